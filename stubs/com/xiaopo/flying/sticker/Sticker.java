// Stand-in for the sticker widget library (not served): written from this app's callers.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** A sticker: own bounds 0..width, 0..height, placed in the view by matrix g; h, i flip it horizontally, vertically. */
public abstract class Sticker {
    public Matrix g = new Matrix();
    public boolean h, i;

    public abstract int width();

    public abstract int height();

    /** Draws the content in the sticker's own bounds. */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(g);
        canvas.scale(h ? -1 : 1, i ? -1 : 1, width() / 2f, height() / 2f);
        drawContent(canvas);
        canvas.restore();
    }

    /** Corners in view coords as x, y pairs: top-left, top-right, bottom-left, bottom-right. */
    public float[] corners() {
        float[] p = {0, 0, width(), 0, 0, height(), width(), height()};
        g.mapPoints(p);
        return p;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        g.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= width() && p[1] <= height();
    }
}
