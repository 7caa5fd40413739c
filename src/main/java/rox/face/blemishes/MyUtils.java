package rox.face.blemishes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Helpers shared by the screens and adapters. Sizes given to getParamsL and getParamsR are for a
 * 1080 x 1920 screen and are scaled to the real one.
 */
public class MyUtils {

    /**
     * True when every permission is granted. When one is not and the context is an Activity, the
     * missing ones are asked for.
     */
    public static boolean checkPermission(Context cn, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(cn, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty() && cn instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) cn, missing.toArray(new String[0]), 1);
        }
        return missing.isEmpty();
    }

    public static void Toast(Context cn, String text) {
        android.widget.Toast.makeText(cn, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void share(Context cn) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, cn.getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, cn.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + cn.getPackageName());
        cn.startActivity(Intent.createChooser(i, "Share"));
    }

    public static void rate(Context cn) {
        cn.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cn.getPackageName())));
    }

    public static LinearLayout.LayoutParams getParamsL(Context cn, int w, int h) {
        DisplayMetrics dm = cn.getResources().getDisplayMetrics();
        return new LinearLayout.LayoutParams(dm.widthPixels * w / 1080, dm.heightPixels * h / 1920);
    }

    public static RelativeLayout.LayoutParams getParamsR(Context cn, int w, int h) {
        DisplayMetrics dm = cn.getResources().getDisplayMetrics();
        return new RelativeLayout.LayoutParams(dm.widthPixels * w / 1080, dm.heightPixels * h / 1920);
    }

    /**
     * The bitmap scaled, keeping its aspect ratio, to the largest size that fits in w x h.
     */
    public static Bitmap getBitmapResize(Context cn, Bitmap bitmap, int w, int h) {
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        int newW = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int newH = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, newW, newH, true);
    }

    public static Bitmap getBitmapFromAsset(Context cn, String path) {
        try {
            InputStream is = cn.getAssets().open(path);
            Bitmap b = BitmapFactory.decodeStream(is);
            is.close();
            return b;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every image of the assets folder, in the order that the folder lists them.
     */
    public static ArrayList<Bitmap> getImageFromAsset(Context cn, String folder) {
        ArrayList<Bitmap> allBit = new ArrayList<>();
        try {
            for (String name : cn.getAssets().list(folder)) {
                allBit.add(getBitmapFromAsset(cn, folder + "/" + name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return allBit;
    }

    /**
     * A small swatch filled with the colour, given as "#RRGGBB".
     */
    public static Bitmap getColorBit(String color) {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.parseColor(color));
        return b;
    }
}
