// Stand-in for the sticker widget library (not served): written from this app's callers.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** What a corner icon does: a on up (a tap), b on down, c on move. */
public interface StickerIconEvent {
    void a(StickerView v, MotionEvent e);

    void b(StickerView v, MotionEvent e);

    void c(StickerView v, MotionEvent e);
}
