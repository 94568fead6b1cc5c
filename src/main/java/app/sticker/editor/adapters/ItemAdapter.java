/*
 * Subclasses supply bind and onItemClick and may replace createItem or change width.
 * onCreateViewHolder builds each view in code with width-by-height layout params and 2-pixel
 * margins, and onBindViewHolder binds it and sets a click listener for its position. colorDrawable
 * turns a colour line into the drawable the colour subclasses show.
 */
package app.sticker.editor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the editor's horizontal lists: one item view per entry, made in code and sized from the
 * screen width (a sixth of it, square), with a tap handed to onItemClick.
 */
abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    final int count;
    /**
     * Item size in pixels; a subclass may change it in its constructor, before any view is made.
     */
    int width, height;

    ItemAdapter(Context context, int screenWidth, int count) {
        this.context = context;
        this.count = count;
        // Example: on a 1080-pixel-wide screen each item is 180 by 180.
        width = height = screenWidth / 6;
    }

    abstract void bind(View item, int position);

    abstract void onItemClick(int position);

    /** An ImageView item; lists that show text override this with textItem(). */
    View createItem() {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    TextView textItem(float sp) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setTextSize(sp);
        return text;
    }

    /** A colour line: one colour gives that colour, two or more a top-to-bottom gradient. */
    static Drawable colorDrawable(String line) {
        // Splitting the trimmed line on runs of whitespace gives one colour per part;
        // Color.parseColor throws IllegalArgumentException on any part it cannot read.
        String[] parts = line.trim().split("\\s+");
        if (parts.length == 1) {
            return new ColorDrawable(Color.parseColor(parts[0]));
        }
        int[] colors = new int[parts.length];
        for (int n = 0; n < parts.length; n++) {
            colors[n] = Color.parseColor(parts[n]);
        }
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = createItem();
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
        params.setMargins(2, 2, 2, 2);
        item.setLayoutParams(params);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bind(holder.itemView, position);
        // The position is captured at bind time; each bind sets a new listener in place of the
        // last.
        holder.itemView.setOnClickListener(v -> onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
