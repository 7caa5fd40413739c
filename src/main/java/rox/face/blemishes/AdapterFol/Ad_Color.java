/*
 * Shows each color string as a bitmap tile in a RecyclerView and reports taps back through
 * OnItemClickListener. onBindViewHolder builds the bitmap from allcolors[position] with
 * MyUtils.getColorBit and attaches a click handler that captures that same bitmap and position.
 * The listener therefore receives exactly the tile that was shown, together with the raw color
 * string.
 */
package rox.face.blemishes.AdapterFol;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import rox.face.blemishes.MyUtils;
import rox.face.blemishes.R;

public class Ad_Color extends RecyclerView.Adapter<Ad_Color.MyHolder> {
    Context cn;
    /**
     * One entry per item: its length is the item count, and each entry is handed to
     * MyUtils.getColorBit and later to the listener.
     */
    String[] allcolors;
    OnItemClickListener onItemClickListener;

    public Ad_Color(Context cn, String[] allcolors, OnItemClickListener onItemClickListener) {
        this.cn = cn;
        this.allcolors = allcolors;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(cn).inflate(R.layout.ad_grid, parent, false);
        MyHolder mh = new MyHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // The bitmap is rebuilt on every bind, not cached, so a row that scrolls back into view
        // builds a new one.
        final Bitmap b = MyUtils.getColorBit(allcolors[position]);
        holder.setImage.setImageBitmap(b);

        holder.setImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. It is declared final so the
                // anonymous listener can read it.
                onItemClickListener.ItemClick(position, allcolors[position], b);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allcolors.length;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView setImage;
        public MyHolder(View itemView) {
            super(itemView);
            setImage = itemView.findViewById(R.id.setImage);
        }
    }

    /**
     * Implemented by the caller. It gets the index, the color string and the bitmap that was
     * displayed for it.
     */
    public interface OnItemClickListener{
        void ItemClick(int position, String clr, Bitmap b);
    }
}
