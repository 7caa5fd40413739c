/*
 * Displays one saved picture. onCreate sets the layout and the full-screen flag, init wires the
 * back button, and then the file named by the "path" extra is decoded straight into setImage.
 */
package rox.face.blemishes;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shows one saved image, given by its absolute path in the "path" extra.
 */
public class PreviewPage extends AppCompatActivity {

    ImageView setImage;
    ImageView btnback;
    Context cn = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_page);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();

        // If the file at this path cannot be decoded, BitmapFactory.decodeFile returns null and
        // setImage is left showing nothing.
        String path = getIntent().getStringExtra("path");
        setImage.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    void init() {
        setImage = findViewById(R.id.setImage);
        btnback = findViewById(R.id.btnback);

        RelativeLayout.LayoutParams layoutParams;
        // The size is 100 x 100 on the 1080 x 1920 reference screen, scaled to this screen's
        // pixels; for example, a 720 wide screen gives 720 * 100 / 1080 = 66 px wide.
        layoutParams = MyUtils.getParamsR(cn, 100, 100);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btnback.setLayoutParams(layoutParams);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defers to the standard back handling, which finishes this activity; EditPageTest
                // checks isFinishing after this click.
                onBackPressed();
            }
        });
    }
}
