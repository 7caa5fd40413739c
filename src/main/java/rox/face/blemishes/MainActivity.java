/*
 * Provides the home screen. It shows a rectangle banner ad, loads an interstitial that shows
 * itself as soon as it loads unless the screen is paused, and asks for storage permissions.
 * Picking a gallery image opens BlemishPage with the image URI as a string, and the creations
 * button opens MyCreation, both only when permissions are granted. A "more" toggle reveals share,
 * rate and privacy buttons. Whenever the user returns from the gallery picker or MyCreation, a new
 * interstitial is built and loaded, because onPause destroys the previous one.
 */
package rox.face.blemishes;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;

public class MainActivity extends AppCompatActivity {

    ImageView btngallery, btncreation;
    ImageView btnmore;
    ImageView btnshare, btnrate, btnpp;
    LinearLayout laysub;
    Context cn = this;
    /**
     * Request code for the gallery pick. MyCreation uses the literal 123.
     */
    int REQGAL = 10;

    /**
     * Both storage permissions are checked before picking an image or opening saved creations.
     */
    String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static handoff read by EditPage when it starts. It is not assigned in this class.
     */
    public static Bitmap bitmapNext;

//   Facebook Ad

    private com.facebook.ads.AdView adView;

    private com.facebook.ads.InterstitialAd interstitialAd;

    //Check Pause

    private boolean isPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Ads are set up right after setContentView, since initBannerAd needs banner_container to
        // be in the view tree.
        initBannerAd();
        initFulScreenAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();

        // Called at startup with its result ignored. The click handlers call it again and go on
        // only when it returns true.
        MyUtils.checkPermission(cn, permission);

        btngallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyUtils.checkPermission(cn, permission)) {

                    // ACTION_PICK limited to images, wrapped in a chooser titled "Pick".
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setType("image/*");
                    startActivityForResult(Intent.createChooser(i, "Pick"), REQGAL);

                } else {
                    MyUtils.Toast(cn, "Need Permission");
                }
            }
        });

        btncreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyUtils.checkPermission(cn, permission)) {

                    startActivityForResult(new Intent(cn, MyCreation.class), 123);
                } else {
                    MyUtils.Toast(cn, "Need Permission");
                }
            }
        });

        btnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (laysub.getVisibility() == View.VISIBLE) {
                    laysub.setVisibility(View.GONE);
                    btnmore.setImageResource(R.drawable.more_unpressed);
                } else {
                    laysub.setVisibility(View.VISIBLE);
                    btnmore.setImageResource(R.drawable.more_pressed);
                }
            }
        });

        // Runs the toggle once at start, flipping laysub from its layout visibility and setting
        // the matching icon.
        btnmore.performClick();

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.share(cn);
            }
        });

        btnrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.rate(cn);
            }
        });

        btnpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(cn, PrivacyPage.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick with data opens BlemishPage, passing the URI as the "uri" string
        // extra.
        if (requestCode == REQGAL && resultCode == RESULT_OK) {

            if (data != null) {
                Uri uri = data.getData();

                Intent i = new Intent(cn, BlemishPage.class);
                i.putExtra("uri", uri.toString());
                startActivity(i);
            }
        }

        // Any return from MyCreation (any result code) or from the gallery builds a new
        // interstitial. A cancelled pick counts too.
        if (requestCode == 123) {
            initFulScreenAd();
        } else if (requestCode == REQGAL) {
            initFulScreenAd();
        }
    }

    void init() {
        btngallery = findViewById(R.id.btngallery);
        btncreation = findViewById(R.id.btnCreation);
        btnmore = findViewById(R.id.btnmore);
        btnshare = findViewById(R.id.btnshare);
        btnrate = findViewById(R.id.btnrate);
        btnpp = findViewById(R.id.btnpp);
        laysub = findViewById(R.id.laysub);
        resize();
    }

    /**
     * All sizes go through MyUtils.getParamsL. The share, rate and privacy buttons share one
     * params object, so they always get identical sizes.
     */
    void resize() {
        LinearLayout.LayoutParams layoutParams;

        layoutParams = MyUtils.getParamsL(cn, 90, 90);
        btnmore.setLayoutParams(layoutParams);

        layoutParams = MyUtils.getParamsL(cn, 391, 405);
        laysub.setLayoutParams(layoutParams);

        layoutParams = MyUtils.getParamsL(cn, 290, 60);
        btnshare.setLayoutParams(layoutParams);
        btnrate.setLayoutParams(layoutParams);
        btnpp.setLayoutParams(layoutParams);

        layoutParams = MyUtils.getParamsL(cn, 872, 236);
        btngallery.setLayoutParams(layoutParams);
        btncreation.setLayoutParams(layoutParams);
    }

    @Override
    protected void onPause() {
        isPause = true;
        if (interstitialAd != null) {
            // The interstitial is destroyed when the screen leaves the foreground.
            // onActivityResult creates a new one on return from the picker or MyCreation.
            interstitialAd.destroy();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * Each call replaces the field with a new interstitial and starts loading it. Only onAdLoaded
     * acts: it shows the ad when the screen is not paused. The other callbacks are empty.
     */
    private void initFulScreenAd() {

        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), getResources().getString(R.string.facebook_fullscreen_id));

        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                if (!isPause) {
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    private void initBannerAd() {

        // Rectangle banner placed in banner_container and loaded at once.
        adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_bigbanner_id), AdSize.RECTANGLE_HEIGHT_250);

        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(adView);

        adView.loadAd();
    }

}
