// Stand-in for the sticker widget library (not served): written from this app's callers.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/** An icon at a corner of the handled sticker: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
public class BitmapStickerIcon {
    public final Drawable drawable;
    public final int position;
    public StickerIconEvent p;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }
}
