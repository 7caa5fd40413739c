/*
 * Robolectric tests of EditPage and PreviewPage, plus static helpers that the other test classes
 * reuse. openEditPage puts a green 200 x 300 bitmap in MainActivity.bitmapNext before building
 * EditPage, as BlemishPage does before starting it. idle drains the main looper so posted layout
 * work has run before any assertion. The tests cover the makeup sticker lists built from the
 * "sticker" assets folder, the sticker drag, flip, zoom and delete handles, and saving the
 * composed picture to a PNG that opens in PreviewPage.
 */
package rox.face.blemishes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.xiaopo.flying.sticker.Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPageTest {

    /**
     * Runs every task queued on the main looper, such as view.post resizes, which would otherwise
     * not run before the test checks the views.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditPage openEditPage() {
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        MainActivity.bitmapNext = photo;
        EditPage e = Robolectric.buildActivity(EditPage.class).setup().get();
        idle();
        return e;
    }

    /**
     * The holder at this position must already be laid out, because a RecyclerView only has
     * holders for attached rows. idle afterwards lets the click's posted effects settle.
     */
    static void clickItem(RecyclerView rv, int position, int viewId) {
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle();
    }

    /**
     * Builds a single-pointer event at time 0 and sends it through normal dispatch, so the view's
     * touch listener or onTouchEvent receives it.
     */
    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void makeupStickersFromAssetFolders() throws Exception {
        EditPage e = openEditPage();
        // Listing "sticker" gives its sub-folder names: rcMain has one category per folder, and
        // rcSub starts with the first folder's file count.
        String[] folders = e.getAssets().list("sticker");
        assertEquals(folders.length, e.rcMain.getAdapter().getItemCount());
        assertEquals(e.getAssets().list("sticker/" + folders[0]).length, e.rcSub.getAdapter().getItemCount());
        // The first category starts selected. Clicking category 1 must move cat_select to it and
        // set item 0 back to cat_unselect.
        assertEquals(R.drawable.cat_select, shadowOf(e.rcMain.getChildAt(0).findViewById(R.id.setPos).getBackground()).getCreatedFromResId());

        clickItem(e.rcMain, 1, R.id.setPos);
        assertEquals(e.getAssets().list("sticker/" + folders[1]).length, e.rcSub.getAdapter().getItemCount());
        assertEquals(R.drawable.cat_unselect, shadowOf(e.rcMain.getChildAt(0).findViewById(R.id.setPos).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.cat_select, shadowOf(e.rcMain.getChildAt(1).findViewById(R.id.setPos).getBackground()).getCreatedFromResId());

        clickItem(e.rcSub, 0, R.id.setImage);
        // One thumbnail tap adds exactly one sticker.
        assertEquals(1, e.stickerView.getStickers().size());

        // The makeup panel starts invisible. btnmakeup shows it and switches its icon to the
        // pressed drawable.
        assertEquals(View.INVISIBLE, e.laySticker.getVisibility());
        e.btnmakeup.performClick();
        assertEquals(View.VISIBLE, e.laySticker.getVisibility());
        assertEquals(R.drawable.mackup_pressed, shadowOf(e.btnmakeup.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stickerHandlesDragDeleteZoomAndFlip() {
        EditPage e = openEditPage();
        clickItem(e.rcSub, 0, R.id.setImage);
        Sticker s = e.stickerView.getCurrentSticker();
        // This is the sticker centre in view coordinates. A drag from it by (20, 10) must move the
        // centre by the same amount, within half a pixel.
        PointF c = s.getMappedCenterPoint();

        touch(e.stickerView, MotionEvent.ACTION_DOWN, c.x, c.y);
        touch(e.stickerView, MotionEvent.ACTION_MOVE, c.x + 20, c.y + 10);
        touch(e.stickerView, MotionEvent.ACTION_UP, c.x + 20, c.y + 10);
        assertEquals(c.x + 20, s.getMappedCenterPoint().x, 0.5f);
        assertEquals(c.y + 10, s.getMappedCenterPoint().y, 0.5f);

        RectF b = s.getMappedBound();
        // The checks below expect the flip handle at the top-right corner, the zoom handle at the
        // bottom-right, and delete at the top-left.
        tap(e.stickerView, b.right, b.top);
        assertTrue(s.isFlippedHorizontally());

        touch(e.stickerView, MotionEvent.ACTION_DOWN, b.right, b.bottom);
        touch(e.stickerView, MotionEvent.ACTION_MOVE, b.right + 20, b.bottom + 20);
        touch(e.stickerView, MotionEvent.ACTION_UP, b.right + 20, b.bottom + 20);
        // Dragging the zoom corner 20 px diagonally must widen the bound by more than 20.
        assertTrue(s.getMappedBound().width() > b.width() + 20);

        // A tap on empty space at (1, 1) clears the selection. Tapping the centre then reselects
        // the same sticker before the delete corner is tapped.
        tap(e.stickerView, 1, 1);
        assertNull(e.stickerView.getCurrentSticker());

        c = s.getMappedCenterPoint();
        tap(e.stickerView, c.x, c.y);
        assertSame(s, e.stickerView.getCurrentSticker());
        b = s.getMappedBound();
        tap(e.stickerView, b.left, b.top);
        assertTrue(e.stickerView.getStickers().isEmpty());
    }

    @Test
    public void saveWritesPhotoWithStickersAndOpensPreview() {
        EditPage e = openEditPage();
        clickItem(e.rcSub, 0, R.id.setImage);
        PointF c = e.stickerView.getCurrentSticker().getMappedCenterPoint();
        // Pixel (48, 48) of the first image in the first sticker folder, read straight from
        // assets, is the colour the saved file should show at the sticker's centre.
        int stickerColor = MyUtils.getImageFromAsset(e, "sticker/" + e.asets[0]).get(0).getPixel(48, 48);

        e.btnsave.performClick();
        Intent i = shadowOf(e).getNextStartedActivity();
        assertEquals(PreviewPage.class.getName(), i.getComponent().getClassName());
        File saved = new File(i.getStringExtra("path"));
        // The file is saved in a "Face Blemishes" folder on external storage and named Img, then
        // digits, then .png. EditPage finishes after starting PreviewPage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Face Blemishes"), saved.getParentFile());
        assertTrue(saved.getName().matches("Img\\d+\\.png"));
        assertTrue(e.isFinishing());

        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The PNG is as wide as stickerView, so view coordinates index it directly: the sticker
        // centre shows the sticker colour, and x = 2 on the same row still shows the green photo.
        assertEquals(e.stickerView.getWidth(), png.getWidth());
        assertEquals(stickerColor, png.getPixel((int) c.x, (int) c.y));
        assertEquals(Color.GREEN, png.getPixel(2, (int) c.y));
    }

    @Test
    public void previewShowsTheImageAtPath() throws Exception {
        // A blank 30 x 20 PNG. An intrinsic width of 30 on the shown drawable confirms that
        // PreviewPage decoded this file.
        File f = new File(Environment.getExternalStorageDirectory(), "shown.png");
        Bitmap b = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreviewPage p = Robolectric.buildActivity(PreviewPage.class,
                new Intent().putExtra("path", f.getAbsolutePath())).setup().get();
        assertEquals(30, p.setImage.getDrawable().getIntrinsicWidth());
        p.btnback.performClick();
        assertTrue(p.isFinishing());
    }
}
