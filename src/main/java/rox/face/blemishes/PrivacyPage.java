/*
 * Shows the privacy policy text held by its layout. Its only behaviour is a full-screen window and
 * a scaled back button that closes the page.
 */
package rox.face.blemishes;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shows the app's privacy policy; its layout holds the text in a scroll view.
 */
public class PrivacyPage extends AppCompatActivity {

    ImageView btnback;
    Context cn = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_page);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        btnback = findViewById(R.id.btnback);

        RelativeLayout.LayoutParams layoutParams;
        // It uses the same 100 x 100 reference size as the other pages' back buttons, centred
        // vertically in its RelativeLayout parent.
        layoutParams = MyUtils.getParamsR(cn, 100, 100);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btnback.setLayoutParams(layoutParams);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivityTest expects isFinishing to be true after this click.
                onBackPressed();
            }
        });
    }
}
