/*
 * Robolectric test of the blemish screen, from image file to hand-off. It writes a skin-coloured
 * 100 x 100 PNG with a dark 3 x 3 spot to the cache directory and opens BlemishPage on that file's
 * URI. It then touches the spot, checks the healed colour and the untouched corner, and checks
 * that Next passes the same bitmap on to EditPage.
 */
package rox.face.blemishes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlemishPageTest {

    @Test
    public void touchOnSpotTakesSkinColourAndNextOpensEditPage() throws Exception {
        int skin = Color.rgb(224, 172, 105);
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(skin);
        // The spot covers 49..51 on both axes, at the photo's centre. The photo is square, so half
        // the shown width finds the centre again after the resize.
        for (int y = 49; y <= 51; y++) {
            for (int x = 49; x <= 51; x++) {
                photo.setPixel(x, y, Color.rgb(60, 30, 20));
            }
        }
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        BlemishPage p = Robolectric.buildActivity(BlemishPage.class,
                new Intent().putExtra("uri", Uri.fromFile(f).toString())).setup().get();
        // Drains the posted resize, so blmBitmap is the view-sized mutable copy before the test
        // reads it.
        EditPageTest.idle();
        Bitmap shown = p.blmBitmap;
        int spot = shown.getWidth() / 2;
        int far = shown.getPixel(3, 3);

        float[] pt = {spot, spot};
        // The image matrix maps bitmap to view coordinates, the reverse of what the touch listener
        // does, so the synthetic touch lands on the spot.
        p.setImage.getImageMatrix().mapPoints(pt);
        EditPageTest.touch(p.setImage, MotionEvent.ACTION_DOWN, pt[0], pt[1]);

        int healed = shown.getPixel(spot, spot);
        // The healed centre must be within 7 of the skin on each channel. The pixel at (3, 3) lies
        // outside the cleared circle and must not change.
        assertTrue(Math.abs(Color.red(healed) - Color.red(skin)) < 8);
        assertTrue(Math.abs(Color.green(healed) - Color.green(skin)) < 8);
        assertTrue(Math.abs(Color.blue(healed) - Color.blue(skin)) < 8);
        assertEquals(far, shown.getPixel(3, 3));

        p.btnnext.performClick();
        // Next must hand over the very bitmap that was edited in place, not a copy.
        assertSame(shown, MainActivity.bitmapNext);
        assertEquals(EditPage.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }
}
