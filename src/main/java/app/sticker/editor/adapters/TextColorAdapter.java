/*
 * Swatches are drawn with the shared colorDrawable, so a multi-colour line shows as a gradient. A
 * tap passes the raw line, not a parsed colour, to onColorSelected.
 */
package app.sticker.editor.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.sticker.images.SelectionListener;

/** Text colour swatches, one per colour line; a tap reports the line. */
public class TextColorAdapter extends ItemAdapter {
    final String[] lines;
    final SelectionListener listener;

    public TextColorAdapter(Context context, String[] lines, int screenWidth, SelectionListener listener) {
        super(context, screenWidth, lines.length);
        this.lines = lines;
        this.listener = listener;
    }

    @Override
    void bind(View item, int position) {
        ((ImageView) item).setImageDrawable(colorDrawable(lines[position]));
    }

    @Override
    void onItemClick(int position) {
        // The listener gets the line unchanged and must parse it itself.
        listener.onColorSelected(lines[position]);
    }
}
