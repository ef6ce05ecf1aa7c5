/*
 * Shows one thumbnail per String in paths, loaded by Glide into a card_row_folder item. Each bind
 * stores the position in the clickable layout's tag. A tap reads that tag back and calls
 * onFolderClick, so the caller receives an index into paths. The list passed in is the one used,
 * so its size at the time getItemCount is called sets how many items appear.
 */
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

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

    Context context;
    public OnItemClickListener listener;
    private ArrayList<String> paths;

    public interface OnItemClickListener {
        void onFolderClick(int position);
    }

    public FolderAdapter(Context context, ArrayList<String> paths, ArrayList<String> folderNames, OnItemClickListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }


    @Override
    public void onBindViewHolder(FolderHolder holder, final int position) {
        // No disk cache strategy is set here, so Glide's default applies to these String sources.
        com.bumptech.glide.Glide.with(context).load(paths.get(position)).into(holder.thumbnail);
        // The position is kept as the tag so the click listener can report it.
        holder.folderLayout.setTag(position);
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_row_folder, parent, false);
        return new FolderHolder(itemView);
    }




    public class FolderHolder extends RecyclerView.ViewHolder {
        /**
         * This field is package-private, unlike thumbnail, so code in the same package can reach
         * the clickable layout directly.
         */
        RelativeLayout folderLayout;
        private ImageView thumbnail;

        public FolderHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.tv_country);
            folderLayout = (RelativeLayout) itemView.findViewById(R.id.relative_folder);
            // listener is read when the tap happens, so replacing the public field redirects later
            // taps, and a null listener throws NullPointerException here.
            folderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the boxed Integer set in onBindViewHolder, and the cast unboxes
                    // it. For example, a holder last bound at index 2 reports 2.
                    int i = (int) v.getTag();

                    listener.onFolderClick(i);
                }
            });
        }
    }
}
