// Stand-in for the sticker widget library (not served): written from this app's callers.
package b.f.a.a;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/** What a corner icon does: a on up (a tap), b on down, c on move. */
public interface h {
    void a(StickerView v, MotionEvent e);

    void b(StickerView v, MotionEvent e);

    void c(StickerView v, MotionEvent e);
}
