/*
 * Each swatch and the background drawable come from colorDrawable of the same line, so they look
 * alike. A tap also hides EditActivity's static blur bar, which ImageAdapter shows again.
 */
package app.sticker.editor.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valrotec.withbts.activities.EditActivity;

/**
 * Colour swatches, one per line of raw "color"; a tap makes that colour the editor background.
 * Blur applies to pictures only, so its bar is hidden.
 */
public class ColorAdapter extends ItemAdapter {
    final String[] lines;
    final ImageView backgroundImage;

    public ColorAdapter(Context context, String[] lines, int screenWidth, ImageView backgroundImage) {
        super(context, screenWidth, lines.length);
        this.lines = lines;
        this.backgroundImage = backgroundImage;
    }

    @Override
    void bind(View item, int position) {
        ((ImageView) item).setImageDrawable(colorDrawable(lines[position]));
    }

    @Override
    void onItemClick(int position) {
        // colorDrawable builds a new drawable on each call, so the background never shares the
        // swatch's instance.
        backgroundImage.setImageDrawable(colorDrawable(lines[position]));
        EditActivity.blurLayout.setVisibility(View.GONE);
    }
}
