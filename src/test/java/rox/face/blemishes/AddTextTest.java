/*
 * Robolectric tests for the AddText screen, opened for result from a real EditPage. openAddText
 * builds EditPage with EditPageTest.openEditPage, clicks its text button, and starts AddText from
 * the captured intent. It then drains the main looper so that posted sizing work has run. The
 * tests drive the font, colour, shadow, texture and opacity controls, then check both the EditText
 * preview and the TextSticker that Done places on EditPage.
 */
package rox.face.blemishes;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextTest {

    EditPage editPage;

    AddText openAddText() {
        editPage = EditPageTest.openEditPage();
        editPage.btntext.performClick();
        // The intent that EditPage started for result is replayed into a new AddText, so AddText
        // sees the same extras EditPage sent.
        AddText t = Robolectric.buildActivity(AddText.class,
                shadowOf(editPage).getNextStartedActivityForResult().intent).setup().get();
        EditPageTest.idle();
        return t;
    }

    static void tap(AddText t, int viewId) {
        t.findViewById(viewId).performClick();
        EditPageTest.idle();
    }

    static void touchPalette(AddText t, float x, float y) {
        EditPageTest.touch(t.colorpellete, MotionEvent.ACTION_DOWN, x, y);
    }

    @Test
    public void doneAddsStyledTextStickerToEditPage() {
        AddText t = openAddText();
        t.editText.setText("Hello");

        // Picks font grid item 1. The check below builds that cell's view afresh and expects the
        // select drawable as its background.
        t.gridView.performItemClick(null, 1, 1);
        assertNotNull(t.selectedTypeface);
        assertEquals(R.drawable.select, shadowOf(t.gridView.getAdapter().getView(1, null, t.gridView)
                .findViewById(R.id.setText).getBackground()).getCreatedFromResId());

        tap(t, R.id.btncolor);
        // A touch at 11/12 of the width and half the height lands in the palette's last band,
        // magenta. Progress 128 then sets the alpha, giving argb(128, 255, 0, 255).
        touchPalette(t, t.colorpellete.getWidth() * 11 / 12f, t.colorpellete.getHeight() / 2f);
        t.seekBar.setProgress(128);
        assertEquals(Color.argb(128, 255, 0, 255), t.editText.getCurrentTextColor());

        tap(t, R.id.btnshadow);
        // After btnshadow, the same seek bar sets the shadow offset: progress 4 gives dx 4, and
        // the sticker checks below expect dy 4 as well.
        t.seekBar.setProgress(4);
        // Colour item 3 is expected to give a blue shadow.
        EditPageTest.clickItem(t.recycleColor, 3, R.id.setImage);
        assertEquals(Color.BLUE, t.editText.getShadowColor());
        assertEquals(4f, t.editText.getShadowDx(), 0f);

        tap(t, R.id.btntexture);
        EditPageTest.clickItem(t.recycleTexture, 0, R.id.setImage);
        // Progress 100 here sets the opacity of the texture picked from item 0.
        t.seekBar.setProgress(100);

        t.btndone.performClick();
        assertTrue(t.isFinishing());
        TextSticker s = (TextSticker) editPage.stickerView.getCurrentSticker();
        assertEquals("Hello", s.getText());
        assertEquals(Color.argb(128, 255, 0, 255), s.getTextColor());
        assertEquals(Color.BLUE, s.getShadowColor());
        assertEquals(4f, s.getShadowDx(), 0f);
        assertEquals(4f, s.getShadowDy(), 0f);
        // The sticker must carry the exact Typeface object chosen in the font grid, not a copy.
        assertSame(t.selectedTypeface, s.getTypeface());
        // The sticker's drawable holds the textured background: alpha about 100 (within 2), and
        // RGB close to orignalBit's pixel, compared as one packed number with a tolerance.
        Bitmap bg = ((BitmapDrawable) s.getDrawable()).getBitmap();
        assertEquals(100, Color.alpha(bg.getPixel(1, 1)), 2);
        assertEquals(t.orignalBit.getPixel(1, 1) & 0xFFFFFF, bg.getPixel(1, 1) & 0xFFFFFF, 0x030303);
    }

    @Test
    public void paletteTouchPicksTheBandUnderTheFinger() {
        AddText t = openAddText();
        tap(t, R.id.btncolor);
        int w = t.colorpellete.getWidth();
        int h = t.colorpellete.getHeight();
        touchPalette(t, w * 11 / 12f, h / 2f);
        assertEquals(Color.MAGENTA, t.editText.getCurrentTextColor());
        touchPalette(t, w / 12f, h / 2f);
        assertEquals(Color.RED, t.editText.getCurrentTextColor());
        // A touch past the right and bottom edges is expected to give the last band, magenta, even
        // though the previous pick was red.
        touchPalette(t, w + 20, h + 20);
        assertEquals(Color.MAGENTA, t.editText.getCurrentTextColor());
    }

    @Test
    public void opacitySlidersKeepTheColourAndTheUntouchedTexture() {
        AddText t = openAddText();
        tap(t, R.id.btncolor);
        // Colour item 4 is red. Sliding to 60 and then to 200 must give alpha 200 on the same red,
        // so opacity is applied to the base colour and is not compounded.
        EditPageTest.clickItem(t.recycleColor, 4, R.id.setImage);
        t.seekBar.setProgress(60);
        t.seekBar.setProgress(200);
        assertEquals(Color.argb(200, 255, 0, 0), t.editText.getCurrentTextColor());

        tap(t, R.id.btntexture);
        t.gridTexture.performItemClick(null, 0, 0);
        Bitmap texture = t.orignalBit;
        t.seekBar.setProgress(60);
        t.seekBar.setProgress(200);
        // orignalBit must stay the same object at full alpha while selectedbg carries the opacity,
        // so each slide starts again from the untouched texture.
        assertSame(texture, t.orignalBit);
        assertEquals(255, Color.alpha(texture.getPixel(1, 1)));
        assertEquals(200, Color.alpha(t.selectedbg.getPixel(1, 1)), 2);
    }

    @Test
    public void doneWithEmptyTextKeepsTheScreenOpen() {
        AddText t = openAddText();
        // With no text entered, Done neither finishes the screen nor adds a sticker to EditPage.
        t.btndone.performClick();
        assertFalse(t.isFinishing());
        assertTrue(editPage.stickerView.getStickers().isEmpty());
    }
}
