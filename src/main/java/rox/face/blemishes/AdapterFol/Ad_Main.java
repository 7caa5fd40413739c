/*
 * Draws a horizontal strip of category labels in which one label at a time is highlighted. The
 * field pos holds the highlighted index. A click stores the new index, calls notifyDataSetChanged
 * so every bound row is rebound with the right background, and then tells OnClickMyListener the
 * index and the category string.
 */
package rox.face.blemishes.AdapterFol;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import rox.face.blemishes.MyUtils;
import rox.face.blemishes.R;

public class Ad_Main extends RecyclerView.Adapter<Ad_Main.MyHolder> {
    Context cn;
    String[] acategory;
    OnClickMyListener onClickListener;
    /**
     * Starts at 0, so the first category is highlighted before any click.
     */
    int pos=0;

    public Ad_Main(Context cn, String[] acategory, OnClickMyListener onClickListener) {
        this.cn = cn;
        this.onClickListener = onClickListener;
        this.acategory = acategory;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(cn).inflate(R.layout.ad_main, parent, false);
        MyHolder mh = new MyHolder(v);
        mh.setPos = v.findViewById(R.id.setPos);

        return mh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        LinearLayout.LayoutParams layoutParams = MyUtils.getParamsL(cn, 280, 90);
        holder.setPos.setLayoutParams(layoutParams);

        // Both branches set a background because rows are recycled. Without the else, a reused row
        // could keep the highlight of the row it showed before.
        if (pos==position){
            holder.setPos.setBackgroundResource(R.drawable.cat_select);
        }else {
            holder.setPos.setBackgroundResource(R.drawable.cat_unselect);
        }

        holder.setPos.setText(acategory[position]);

        holder.setPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is updated before the listener is called, so the listener already sees
                // the new selection if it queries this adapter.
                pos = position;
                // A full refresh is needed because the previously highlighted row must also be
                // redrawn with the unselected background.
                notifyDataSetChanged();
                onClickListener.OnClick(position, acategory[position]);
            }
        });

    }

    @Override
    public int getItemCount() {
        return acategory.length;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView setPos;

        public MyHolder(View itemView) {
            super(itemView);
            setPos = itemView.findViewById(R.id.setPos);
        }
    }

    public interface OnClickMyListener {
        /**
         * The path argument is the category label itself, acategory[position].
         */
        void OnClick(int position, String path);
    }
}
