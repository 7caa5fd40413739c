/*
 * Lists the sticker textures found under the "sticker/texture/" asset folder as image cells in a
 * RecyclerView. allPath holds file names relative to that folder. Each bind loads the bitmap
 * through MyUtils.getBitmapFromAsset, shows it, and attaches a click handler. That handler passes
 * the index and the same bitmap to OnItemClickListener, so the caller never needs to reload the
 * asset.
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

public class Ad_StickerTexture extends RecyclerView.Adapter<Ad_StickerTexture.MyHolder> {
    Context cn;
    String[] allPath;
    OnItemClickListener onItemClickListener;

    public Ad_StickerTexture(Context cn, String[] allPath, OnItemClickListener onItemClickListener) {
        this.cn = cn;
        this.allPath = allPath;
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
        // For example, the entry "x.png" maps to "sticker/texture/x.png".
        String path = "sticker/texture/"+ allPath[position];

        // The bitmap is loaded on every bind rather than kept, so scrolling repeats the asset
        // read.
        final Bitmap b = MyUtils.getBitmapFromAsset(cn, path);
        holder.setImage.setImageBitmap(b);

        holder.setImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(position, b);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allPath.length;
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        ImageView setImage;
        public MyHolder(View itemView) {
            super(itemView);
            setImage = itemView.findViewById(R.id.setImage);
        }
    }

    public interface OnItemClickListener{
        /**
         * The listener receives no file name, only the index and the bitmap that was shown.
         */
        void OnItemClick(int pos, Bitmap b);
    }
}
