// Stand-in for the sticker widget library (not served): written from this app's callers.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A picture sticker: the drawable at its intrinsic size (200 px a side when it has none). */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int width() {
        int w = drawable.getIntrinsicWidth();
        // The real DrawableSticker returns the intrinsic size as is, with no fallback.
        return w > 0 ? w : 200;
    }

    @Override
    public int height() {
        int h = drawable.getIntrinsicHeight();
        return h > 0 ? h : 200;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, width(), height());
        drawable.draw(canvas);
    }
}
