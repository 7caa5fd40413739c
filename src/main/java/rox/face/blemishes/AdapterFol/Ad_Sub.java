/*
 * Shows every sticker image from one asset folder, "sticker/" plus folderName, in a RecyclerView.
 * The constructor loads all the bitmaps at once into allBit, so binding only looks them up by
 * position. getItemCount is the number of bitmaps loaded, not the number of files requested. A tap
 * sends the index and that bitmap to OnClickMyListener.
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
import android.widget.LinearLayout;

import java.util.ArrayList;

import rox.face.blemishes.MyUtils;
import rox.face.blemishes.R;

public class Ad_Sub extends RecyclerView.Adapter<Ad_Sub.MyHolder> {
    Context cn;
    String folderName;
    /**
     * The initial empty list is replaced in the constructor by the result of
     * MyUtils.getImageFromAsset. All the bitmaps stay in memory for as long as the adapter lives.
     */
    ArrayList<Bitmap> allBit = new ArrayList<>();
    OnClickMyListener onClickListener;

    public Ad_Sub(Context cn, String folderName, OnClickMyListener onClickListener) {
        this.cn = cn;
        this.onClickListener = onClickListener;
        this.folderName = folderName;

        // The folder is resolved relative to the asset root: for example, folderName "hats" reads
        // "sticker/hats".
        allBit = MyUtils.getImageFromAsset(cn, "sticker/"+folderName);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(cn).inflate(R.layout.ad_sub, parent,false);
        MyHolder mh = new MyHolder(v);
        mh.setImage = v.findViewById(R.id.setImage);
        return mh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // The outer container laybg is sized with getParamsL(176, 175) and the image inside it
        // with getParamsL(125, 125). The new params object is assigned to a separate view each
        // time, so reusing the variable is harmless.
        LinearLayout.LayoutParams layoutParams = MyUtils.getParamsL(cn, 176, 175);
        holder.laybg.setLayoutParams(layoutParams);

        layoutParams = MyUtils.getParamsL(cn, 125, 125);
        holder.setImage.setLayoutParams(layoutParams);

        // The position must be below allBit.size(). RecyclerView keeps it in range because
        // getItemCount reports that size.
        final Bitmap b = allBit.get(position);
        holder.setImage.setImageBitmap(b);

        holder.setImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.OnClick(position, b);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids change if the list order changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return allBit.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        ImageView setImage;
        LinearLayout laybg;

        public MyHolder(View itemView) {
            super(itemView);
            setImage = itemView.findViewById(R.id.setImage);
            laybg = itemView.findViewById(R.id.laybg);
        }
    }

    public interface OnClickMyListener{
        void OnClick(int position, Bitmap b);
    }
}
