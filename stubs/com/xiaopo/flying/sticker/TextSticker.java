// Stand-in for the sticker widget library (not served): written from this app's callers.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** A text sticker: text q in paint m, alignment p, line spacing t (multiplier) and u (extra); l() lays it out again. */
public class TextSticker extends Sticker {
    private static final int PAD = 16;
    public String q = "";
    public TextPaint m = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Layout.Alignment p = Layout.Alignment.ALIGN_NORMAL;
    public float t = 1, u;
    private StaticLayout layout;

    public TextSticker(Context context) {
        m.setTextSize(32 * context.getResources().getDisplayMetrics().scaledDensity);
        l();
    }

    public TextSticker l() {
        // Sizes the sticker to the text. The real TextSticker keeps its bounds and shrinks the
        // text size to fit them.
        int w = (int) Math.ceil(Layout.getDesiredWidth(q, m));
        layout = new StaticLayout(q, m, w, p, t, u, false);
        return this;
    }

    @Override
    public int width() {
        return layout.getWidth() + 2 * PAD;
    }

    @Override
    public int height() {
        return layout.getHeight() + 2 * PAD;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.translate(PAD, PAD);
        layout.draw(canvas);
    }
}
