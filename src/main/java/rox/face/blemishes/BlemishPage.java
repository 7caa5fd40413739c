package rox.face.blemishes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Blemish remover. It shows the image picked in MainActivity; a touch on a spot paints it over
 * with the skin around it. Next hands the result to EditPage through MainActivity.bitmapNext.
 */
public class BlemishPage extends AppCompatActivity {

    Bitmap blmBitmap;
    ImageView setImage;
    ImageView btnback, btnnext;
    LinearLayout laybtns;
    /**
     * Radius, in bitmap pixels, of the spot that one touch clears: 30 on a 1080 wide screen.
     */
    int radius;
    Context cn = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blemish_page);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();

        radius = getResources().getDisplayMetrics().widthPixels * 30 / 1080;

        try {
            InputStream is = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("uri")));
            blmBitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }

        // Posted so it runs after layout, when setImage has its real size, as in EditPage.
        setImage.post(new Runnable() {
            @Override
            public void run() {
                blmBitmap = MyUtils.getBitmapResize(cn, blmBitmap, setImage.getWidth(), setImage.getHeight())
                        .copy(Bitmap.Config.ARGB_8888, true);
                setImage.setImageBitmap(blmBitmap);
            }
        });

        setImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The picture is centred in the view: the inverse image matrix maps the touch
                    // from view to bitmap pixels.
                    float[] pt = new float[]{event.getX(), event.getY()};
                    Matrix inverse = new Matrix();
                    setImage.getImageMatrix().invert(inverse);
                    inverse.mapPoints(pt);
                    removeBlemish((int) pt[0], (int) pt[1]);
                    setImage.invalidate();
                }
                return true;
            }
        });
    }

    void init() {
        setImage = findViewById(R.id.setImage);
        btnback = findViewById(R.id.btnback);
        btnnext = findViewById(R.id.btnnext);
        laybtns = findViewById(R.id.laybtns);

        resize();

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.bitmapNext = blmBitmap;
                startActivity(new Intent(cn, EditPage.class));
            }
        });
    }

    void resize() {
        RelativeLayout.LayoutParams layr;

        layr = MyUtils.getParamsR(cn, 100, 100);
        layr.addRule(RelativeLayout.CENTER_VERTICAL);
        layr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnnext.setLayoutParams(layr);

        layr = MyUtils.getParamsR(cn, 100, 100);
        layr.addRule(RelativeLayout.CENTER_VERTICAL);
        btnback.setLayoutParams(layr);

        laybtns.setLayoutParams(MyUtils.getParamsL(cn, 1080, 200));
    }

    /**
     * Each pixel within radius of (cx, cy) takes the average colour of the ring of pixels just
     * outside it, so a dark spot on even skin takes the skin's colour and the rest stays as it was.
     */
    void removeBlemish(int cx, int cy) {
        int ring = radius + 2;
        long r = 0, g = 0, b = 0;
        int count = 0;
        for (int y = Math.max(0, cy - ring); y <= Math.min(blmBitmap.getHeight() - 1, cy + ring); y++) {
            for (int x = Math.max(0, cx - ring); x <= Math.min(blmBitmap.getWidth() - 1, cx + ring); x++) {
                int d = (x - cx) * (x - cx) + (y - cy) * (y - cy);
                if (d > radius * radius && d <= ring * ring) {
                    int pixel = blmBitmap.getPixel(x, y);
                    r += Color.red(pixel);
                    g += Color.green(pixel);
                    b += Color.blue(pixel);
                    count++;
                }
            }
        }
        if (count == 0) {
            return;
        }
        int avg = Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
        for (int y = Math.max(0, cy - radius); y <= Math.min(blmBitmap.getHeight() - 1, cy + radius); y++) {
            for (int x = Math.max(0, cx - radius); x <= Math.min(blmBitmap.getWidth() - 1, cx + radius); x++) {
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= radius * radius) {
                    blmBitmap.setPixel(x, y, avg);
                }
            }
        }
    }
}
