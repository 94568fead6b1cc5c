// Stand-in for the sticker widget library (not served): written from this app's callers.
package com.xiaopo.flying.sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;

/** Zoom icon: dragging it scales and rotates the handled sticker about its centre. */
public class ZoomIconEvent implements StickerIconEvent {
    private final Matrix start = new Matrix();
    private float cx, cy, dist, angle;

    @Override
    public void b(StickerView v, MotionEvent e) {
        float[] c = {v.y.width() / 2f, v.y.height() / 2f};
        v.y.g.mapPoints(c);
        cx = c[0];
        cy = c[1];
        start.set(v.y.g);
        dist = (float) Math.hypot(e.getX() - cx, e.getY() - cy);
        angle = (float) Math.toDegrees(Math.atan2(e.getY() - cy, e.getX() - cx));
    }

    @Override
    public void c(StickerView v, MotionEvent e) {
        float dx = e.getX() - cx, dy = e.getY() - cy;
        float scale = (float) Math.hypot(dx, dy) / dist;
        v.y.g.set(start);
        v.y.g.postScale(scale, scale, cx, cy);
        v.y.g.postRotate((float) Math.toDegrees(Math.atan2(dy, dx)) - angle, cx, cy);
        v.invalidate();
    }

    @Override
    public void a(StickerView v, MotionEvent e) {
        if (v.B != null) {
            v.B.onStickerZoomFinished(v.y);
        }
    }
}
