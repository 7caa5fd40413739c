/*
 * Feeds a grid of texture images from the "texture/" asset folder to an AdapterView. getView
 * inflates a cell, sizes it with getParamsL(208, 208) and shows the decoded asset. getItem
 * resolves the same path separately and returns a bitmap, so a caller can fetch the chosen texture
 * by position. Each of these calls loads the asset through MyUtils.getBitmapFromAsset again.
 */
package rox.face.blemishes.AdapterFol;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import rox.face.blemishes.MyUtils;
import rox.face.blemishes.R;

public class Ad_Texture extends BaseAdapter {
    Context cn;
    String[] allPath;

    public Ad_Texture(Context cn, String[] allPath) {
        this.cn = cn;
        this.allPath = allPath;
    }

    @Override
    public int getCount() {
        return allPath.length;
    }

    @Override
    public Bitmap getItem(int position) {
        // For example, the entry "t1.jpg" resolves to "texture/t1.jpg". getView builds the same
        // path, so both give the same image.
        String path = "texture/"+allPath[position];
        Bitmap b = MyUtils.getBitmapFromAsset(cn, path);
        return b;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and the convertView argument is not used.
        View v = LayoutInflater.from(cn).inflate(R.layout.ad_grid, parent,false);
        ImageView setImage = v.findViewById(R.id.setImage);
        LinearLayout.LayoutParams layoutParams = MyUtils.getParamsL(cn, 208, 208);
        setImage.setLayoutParams(layoutParams);

        String path = "texture/"+allPath[position];
        Bitmap b = MyUtils.getBitmapFromAsset(cn, path);
        setImage.setImageBitmap(b);

        return v;
    }
}
