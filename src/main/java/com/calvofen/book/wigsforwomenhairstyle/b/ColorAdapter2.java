package com.calvofen.book.wigsforwomenhairstyle.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blackbox.wigsforwomen.R;

import java.util.ArrayList;

/**
 * Shows a list of Integer items as images and reports taps by adapter position through
 * onItemClick4.
 */
public class ColorAdapter2 extends RecyclerView.Adapter<ColorAdapter2.ColorHolder> {

    Context context;
    public OnItemClickListener listener;
    /**
     * This is held by reference, not copied, so caller changes to the list change what is shown.
     */
    private ArrayList<Integer> items;

    public interface OnItemClickListener {
        void onItemClick4(int position);
    }

    public ColorAdapter2(Context context, OnItemClickListener listener, ArrayList<Integer> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(ColorHolder holder, final int position) {
        com.bumptech.glide.Glide.with(context).load(items.get(position)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(holder.thumbnail);
        // The position is kept as the tag so the click listener can report it.
        holder.folderLayout.setTag(position);
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_row, parent, false);
        return new ColorHolder(itemView);
    }




    public class ColorHolder extends RecyclerView.ViewHolder {
        private RelativeLayout folderLayout;
        private ImageView thumbnail;

        public ColorHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.tv_country);
            folderLayout = (RelativeLayout) itemView.findViewById(R.id.relative_folder);
            // The listener is set once per holder; it reads the position from the tag because the
            // holder is rebound to other rows.
            folderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onBindViewHolder always stores an Integer here before the row is shown.
                    int i = (int) v.getTag();

                    listener.onItemClick4(i);
                }
            });
        }
    }
}
