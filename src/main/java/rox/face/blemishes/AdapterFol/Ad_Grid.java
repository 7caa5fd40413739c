/*
 * Supplies the font picker rows for an AdapterView. Each row is a TextView whose typeface is
 * loaded from the "fonts/" asset folder, and whose background marks the one row whose index equals
 * selected. Nothing in this class changes selected after construction.
 */
package rox.face.blemishes.AdapterFol;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import rox.face.blemishes.MyUtils;
import rox.face.blemishes.R;

public class Ad_Grid extends BaseAdapter {
    Context cn;
    String[] allpath;
    /**
     * Index of the highlighted row. A value outside 0..length-1 leaves every row with the
     * unselected background.
     */
    int selected;

    public Ad_Grid(Context cn, String[] allpath, int selected) {
        this.cn = cn;
        this.allpath = allpath;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return allpath.length;
    }

    @Override
    public Object getItem(int position) {
        // Callers get null here, so they must look fonts up by position in their own copy of
        // allpath.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(cn).inflate(R.layout.ad_fontstyle, parent, false);
        TextView setText = v.findViewById(R.id.setText);

        LinearLayout.LayoutParams layoutParams = MyUtils.getParamsL(cn, 331, 129);
        setText.setLayoutParams(layoutParams);

        // Names are relative to the asset root: for example, "a.ttf" becomes "fonts/a.ttf".
        String path = "fonts/" + allpath[position];

        if (position == selected){
            setText.setBackgroundResource(R.drawable.select);
        }else {
            setText.setBackgroundResource(R.drawable.unselect);
        }

        // Typeface.createFromAsset throws a RuntimeException if the asset cannot be loaded as a
        // font, so every name in allpath must exist under fonts/.
        Typeface t = Typeface.createFromAsset(cn.getAssets(), path);
        setText.setTypeface(t);
        return v;
    }
}
