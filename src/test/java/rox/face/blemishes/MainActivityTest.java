/*
 * Robolectric tests of the home screen MainActivity. They cover the full-screen window, the banner
 * ad, the more toggle, the share and rate intents, the privacy page, storage permission gating,
 * the gallery pick that leads to BlemishPage, and when the interstitial ad is shown. grantStorage
 * must run before the activity is built, otherwise the activity asks for its permission array at
 * start.
 */
package rox.face.blemishes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Grants the permissions at application level, so checks made by any activity created
     * afterwards pass.
     */
    static void grantStorage() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void homeScreenOpensFullscreenWithBannerAndMoreToggle() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        LinearLayout banner = a.findViewById(R.id.banner_container);
        // The first child of the banner container must be the ads library's AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // laysub starts GONE with the unpressed icon. One click on btnmore shows it and swaps in
        // the pressed icon.
        assertEquals(View.GONE, a.laysub.getVisibility());
        assertEquals(R.drawable.more_unpressed, shadowOf(a.btnmore.getDrawable()).getCreatedFromResId());
        a.btnmore.performClick();
        assertEquals(View.VISIBLE, a.laysub.getVisibility());
        assertEquals(R.drawable.more_pressed, shadowOf(a.btnmore.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareAndRate() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity sa = shadowOf(a);
        a.btnshare.performClick();
        // Share is wrapped in a chooser. The SEND intent is the chooser's EXTRA_INTENT, with the
        // app name in its text and the package id at the end.
        Intent chooser = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Face Blemishes"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=rox.face.blemishes"));

        a.btnrate.performClick();
        Intent rate = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store page for this package through a market URI built from
        // getPackageName.
        assertEquals(Uri.parse("market://details?id=rox.face.blemishes"), rate.getData());
    }

    @Test
    public void privacyPolicyOpensWithItsText() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        a.btnpp.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivacyPage.class.getName(), i.getComponent().getClassName());

        PrivacyPage p = Robolectric.buildActivity(PrivacyPage.class, i).setup().get();
        TextView text = p.findViewById(R.id.txtpp);
        // The text view must show the privacy_policy string resource exactly.
        assertEquals(p.getString(R.string.privacy_policy), text.getText().toString());
        p.btnback.performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void withoutStoragePermissionNothingOpens() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity sa = shadowOf(a);
        // Without grantStorage, the activity requests exactly the permissions in its permission
        // field when it starts.
        assertArrayEquals(a.permission, sa.getLastRequestedPermission().requestedPermissions);

        a.btngallery.performClick();
        // The gallery button then only shows the "Need Permission" toast.
        assertEquals("Need Permission", ShadowToast.getTextOfLatestToast());
        a.btncreation.performClick();
        // Only the permission requests start; neither the picker nor MyCreation opens.
        for (Intent i; (i = sa.getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
        }
    }

    @Test
    public void pickedPhotoOpensBlemishPage() {
        grantStorage();
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity sa = shadowOf(a);
        // With the permissions already granted, no request is made at start.
        assertNull(sa.getLastRequestedPermission());

        a.btngallery.performClick();
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        // The picker is also wrapped in a chooser; its inner intent is PICK for any image type.
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, inner.getAction());
        assertEquals("image/*", inner.getType());

        // A RESULT_OK carrying a content URI must start BlemishPage with that URI as the "uri"
        // string extra, which BlemishPage parses back with Uri.parse.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent next = sa.getNextStartedActivity();
        assertEquals(BlemishPage.class.getName(), next.getComponent().getClassName());
        assertEquals("content://media/1", next.getStringExtra("uri"));
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedWhileNotPaused() throws Exception {
        grantStorage();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // Reflection reads the private interstitialAd field and the listener stored inside the ad
        // object, so the test can fire onAdLoaded itself.
        Field adField = MainActivity.class.getDeclaredField("interstitialAd");
        adField.setAccessible(true);
        InterstitialAd asked = (InterstitialAd) adField.get(a);
        Field listenerField = InterstitialAd.class.getDeclaredField("listener");
        listenerField.setAccessible(true);
        InterstitialAdListener listener = (InterstitialAdListener) listenerField.get(asked);

        final int[] shown = {0};
        // An InterstitialAd subclass whose show only counts calls. It is put into the activity's
        // field, so the test can see whether a load event leads to show.
        InterstitialAd loaded = new InterstitialAd(a, "loaded") {
            @Override
            public boolean show() {
                shown[0]++;
                return true;
            }
        };
        adField.set(a, loaded);
        // A load while the activity is resumed shows the ad once. A load after pause must not call
        // show again.
        listener.onAdLoaded(loaded);
        assertEquals(1, shown[0]);
        c.pause();
        listener.onAdLoaded(loaded);
        assertEquals(1, shown[0]);

        c.resume();
        a.btngallery.performClick();
        ShadowActivity sa = shadowOf(a);
        // Cancelling the picker must leave a different ad object in the field, so a new
        // InterstitialAd replaces the loaded one after the result.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNotSame(loaded, adField.get(a));
    }
}
