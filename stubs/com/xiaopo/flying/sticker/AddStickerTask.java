// Stand-in for the sticker widget library (not served): written from this app's callers.
package com.xiaopo.flying.sticker;

/** Adds a sticker to a view once it is laid out. */
public class AddStickerTask implements Runnable {
    private final StickerView view;
    private final Sticker sticker;
    private final int position;

    public AddStickerTask(StickerView view, Sticker sticker, int position) {
        this.view = view;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        view.a(sticker, position);
    }
}
