/*
 * Feeds a RecyclerView with ten fixed color strings instead of a caller's list, painting each
 * card_row thumbnail's background with the parsed color. Binding stores the row position as a tag,
 * and the holder's one click listener turns that tag back into the string from colors and hands it
 * to listener.onColorSelected. Unlike the sibling adapters, the listener receives the color text
 * itself rather than a position.
 */
package com.calvofen.book.wigsforwomenhairstyle.b;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blackbox.wigsforwomen.R;

/**
 * Shows its own list of hair colors as swatches and reports a tap with that color's "#RRGGBB"
 * string through onColorSelected.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

    Context context;
    public ColorListener listener;
    /**
     * Every entry must be a form Color.parseColor accepts, or binding that row throws
     * IllegalArgumentException; the ten entries are also the row count.
     */
    private String[] colors = {"#000000", "#3B2219", "#6A4E42", "#A7856A", "#E6BE8A", "#B55239",
            "#8D4A43", "#C71585", "#9370DB", "#4169E1"};

    public interface ColorListener {
        void onColorSelected(String color);
    }

    public ColorAdapter(Context context, ColorListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return colors.length;
    }


    @Override
    public void onBindViewHolder(ColorHolder holder, final int position) {
        // For example "#4169E1" at position 9 becomes the int 0xFF4169E1, fully opaque because the
        // string has no alpha part.
        holder.thumbnail.setBackgroundColor(Color.parseColor(colors[position]));
        // The position is kept as the tag so the click listener can report its color.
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
            // Set once per holder; the tag, not a captured position, tells which row the holder
            // shows at tap time.
            folderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();

                    // The tag indexes colors, which never changes, so it is always in range.
                    listener.onColorSelected(colors[i]);
                }
            });
        }
    }
}
