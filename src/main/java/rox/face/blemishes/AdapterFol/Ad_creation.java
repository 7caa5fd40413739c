/*
 * Lists saved image files in an AdapterView grid, one image cell per File in allFiles. Each cell
 * is sized with getParamsL(467, 425) and loads its picture from the file's absolute path parsed as
 * a Uri.
 */
package rox.face.blemishes.AdapterFol;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import rox.face.blemishes.MyUtils;
import rox.face.blemishes.R;

public class Ad_creation extends BaseAdapter {
    Context cn;
    File[] allFiles;

    public Ad_creation(Context cn, File[] allFiles) {
        this.cn = cn;
        this.allFiles = allFiles;
    }

    @Override
    public int getCount() {
        return allFiles.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object or distinct id. getItem returns null and getItemId returns 0
        // for every row, so callers must go by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(cn).inflate(R.layout.ad_creation, parent, false);
        ImageView setImage = v.findViewById(R.id.setImage);

        LinearLayout.LayoutParams layoutParams = MyUtils.getParamsL(cn, 467, 425);
        setImage.setLayoutParams(layoutParams);

        // For example, a path such as "/x/y.jpg" has no scheme, and the parsed Uri keeps it as a
        // plain path.
        String path = allFiles[position].getAbsolutePath();

        setImage.setImageURI(Uri.parse(path));

        return v;
    }
}
