/*
 * Robolectric test of the saved-images screen: it follows the launch from MainActivity's creation
 * button, puts PNG files in the external "Face Blemishes" folder, and checks that MyCreation's
 * grid counts them, shows an AdView first in its banner, rereads the folder on resume, opens
 * PreviewPage with the tapped file's path, and finishes on back.
 */
package rox.face.blemishes;

import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    @Test
    public void gridListsSavedFilesAndOpensPreview() throws Exception {
        MainActivityTest.grantStorage();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.btncreation.performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MyCreation.class.getName(), open.getComponent().getClassName());

        // The file is made after the launch intent is taken but before MyCreation is built, so the
        // first listing holds exactly one entry.
        File folder = new File(Environment.getExternalStorageDirectory(), "Face Blemishes");
        folder.mkdirs();
        new File(folder, "Img1.png").createNewFile();
        ActivityController<MyCreation> c = Robolectric.buildActivity(MyCreation.class, open).setup();
        MyCreation m = c.get();
        assertEquals(1, m.gridView.getAdapter().getCount());
        LinearLayout banner = m.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // A second file added between pause and resume must raise the count to 2, so the listing
        // has to be rebuilt on resume, not only at creation.
        c.pause();
        new File(folder, "Img2.png").createNewFile();
        c.resume();
        assertEquals(2, m.gridView.getAdapter().getCount());

        m.gridView.performItemClick(null, 1, 1);
        Intent preview = shadowOf(m).getNextStartedActivity();
        assertEquals(PreviewPage.class.getName(), preview.getComponent().getClassName());
        // Compared with allfiles[1] rather than Img2.png, so the check holds whatever order the
        // activity lists the files in.
        assertEquals(m.allfiles[1].getAbsolutePath(), preview.getStringExtra("path"));

        m.btnback.performClick();
        assertTrue(m.isFinishing());
    }
}
