// Stand-in for the sticker widget library (not served): written from this app's callers.
package b.f.a.a;

import com.xiaopo.flying.sticker.StickerView;

/** Adds a sticker to a view once it is laid out. */
public class i implements Runnable {
    private final StickerView view;
    private final g sticker;
    private final int position;

    public i(StickerView view, g sticker, int position) {
        this.view = view;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        view.a(sticker, position);
    }
}
