/*
 * Adds nothing to ColorAdapter: the same swatches, taps and blur-bar hiding apply, and
 * colorDrawable turns each multi-colour line into a top-to-bottom gradient.
 */
package app.sticker.editor.adapters;

import android.content.Context;
import android.widget.ImageView;

/**
 * Gradients, one per line of raw "gradient" (two colours a line); shown and applied to the
 * background as ColorAdapter does, which turns a multi-colour line into a gradient.
 */
public class GradientAdapter extends ColorAdapter {
    public GradientAdapter(Context context, String[] lines, int screenWidth, ImageView backgroundImage) {
        super(context, lines, screenWidth, backgroundImage);
    }
}
