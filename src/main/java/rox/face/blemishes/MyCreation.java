/*
 * Shows the saved creations. Every file in the app-named folder on external storage, created if
 * missing, is listed in a grid through Ad_creation, and tapping a cell opens PreviewPage with that
 * file's absolute path. The listing is rebuilt in onResume as well as onCreate, so files saved or
 * removed elsewhere appear on return. Because onResume follows onCreate, the first listing is
 * built twice. A banner ad is loaded at the top.
 */
package rox.face.blemishes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;

import java.io.File;

import rox.face.blemishes.AdapterFol.Ad_creation;

public class MyCreation extends AppCompatActivity {

    GridView gridView;
    /**
     * Snapshot from listFiles whose order matches the grid positions. listFiles returns null when
     * the folder cannot be read.
     */
    File[] allfiles;
    Ad_creation ad_creation;
    ImageView btnback;
    Context cn = this;

    //Facebook Ad

    private com.facebook.ads.AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);

        initBannerAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();

        String path = Environment.getExternalStorageDirectory().toString();

        File f = new File(path, cn.getString(R.string.app_name));

        if (!f.exists()) {
            f.mkdir();
        }

        allfiles = f.listFiles();

        ad_creation = new Ad_creation(cn, allfiles);
        gridView.setAdapter(ad_creation);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Reads the field at click time. onResume replaces the field and the adapter
                // together, so position i still matches the shown cell.
                String path = allfiles[i].getAbsolutePath();

                Intent i2 = new Intent(cn, PreviewPage.class);
                i2.putExtra("path", path);
                startActivity(i2);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same steps as onCreate, repeated on every return to this screen so the grid reflects the
        // folder's current contents.
        String path = Environment.getExternalStorageDirectory().toString();

        File f = new File(path, cn.getString(R.string.app_name));

        if (!f.exists()) {
            f.mkdir();
        }

        allfiles = f.listFiles();

        ad_creation = new Ad_creation(cn, allfiles);
        gridView.setAdapter(ad_creation);

    }

    void init() {
        gridView = findViewById(R.id.grid);
        btnback = findViewById(R.id.btnback);

        RelativeLayout.LayoutParams layoutParams;
        // Back button sized through MyUtils.getParamsR and vertically centred in its parent.
        layoutParams = MyUtils.getParamsR(cn, 100, 100);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btnback.setLayoutParams(layoutParams);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private void initBannerAd() {

        // Standard 50-height banner added to banner_container and loaded at once.
        adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.loadAd();
    }
}
