// Stand-in for the sticker widget library (not served): written from this app's callers.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers e_3 in order; y is the handled one, shown with a border and icons unless z (locked).
 * Touches select, move and (through the icons) act on stickers; A keeps moved stickers inside the view.
 */
public class StickerView extends FrameLayout {
    public List<Sticker> e_3 = new ArrayList<>();
    public Sticker y;
    public boolean z, A;
    public OnStickerOperationListener B;
    public List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG), iconBack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 15 * getResources().getDisplayMetrics().density;
    private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private BitmapStickerIcon icon;
    private float downX, downY, lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        iconBack.setColor(0x99000000);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /** Adds the sticker centred in the view (any position), scaled down to fit, and makes it the handled one. */
    public StickerView a(Sticker sticker, int position) {
        float w = sticker.width(), h = sticker.height();
        // Scales only down, so the sticker fills the view at most. The real StickerView scales up
        // or down to half the size that would fit.
        float scale = Math.min(1, Math.min(getWidth() / w, getHeight() / h));
        sticker.g.reset();
        sticker.g.postScale(scale, scale);
        // Always centres the sticker and ignores position. The real StickerView places it by the
        // position flags (centre, top, bottom, left, right).
        sticker.g.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        e_3.add(sticker);
        y = sticker;
        invalidate();
        if (B != null) {
            B.onStickerAdded(sticker);
        }
        return this;
    }

    public boolean k(Sticker sticker) {
        boolean had = e_3.remove(sticker);
        if (had) {
            if (y == sticker) {
                y = null;
            }
            if (B != null) {
                B.onStickerDeleted(sticker);
            }
            invalidate();
        }
        return had;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (z) {
            return false;
        }
        float x = e.getX(), ey = e.getY();
        // Only single-pointer actions are handled. The real StickerView also zooms and rotates the
        // handled sticker with a two-finger pinch.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                icon = null;
                if (y != null) {
                    float[] c = y.corners();
                    for (BitmapStickerIcon ic : icons) {
                        if (Math.hypot(c[2 * ic.position] - x, c[2 * ic.position + 1] - ey) <= radius) {
                            icon = ic;
                        }
                    }
                }
                downX = lastX = x;
                downY = lastY = ey;
                if (icon != null) {
                    icon.p.b(this, e);
                    return true;
                }
                Sticker hit = null;
                for (Sticker s : e_3) {
                    if (s.contains(x, ey)) {
                        hit = s;
                    }
                }
                if (hit == null) {
                    return false;
                }
                y = hit;
                invalidate();
                if (B != null) {
                    B.onStickerTouchedDown(hit);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (icon != null) {
                    icon.p.c(this, e);
                } else if (y != null) {
                    y.g.postTranslate(x - lastX, ey - lastY);
                    if (A) {
                        RectF r = new RectF(0, 0, y.width(), y.height());
                        y.g.mapRect(r);
                        y.g.postTranslate(r.left < 0 ? -r.left : Math.min(0, getWidth() - r.right),
                                r.top < 0 ? -r.top : Math.min(0, getHeight() - r.bottom));
                    }
                    invalidate();
                }
                lastX = x;
                lastY = ey;
                return true;
            case MotionEvent.ACTION_UP:
                boolean tap = Math.hypot(x - downX, ey - downY) < slop;
                // The real StickerView calls every icon's up handler on any up, not only after a
                // tap.
                if (icon != null) {
                    // the zoom icon finishes on every up, the others act on a tap
                    if (tap || icon.p instanceof ZoomIconEvent) {
                        icon.p.a(this, e);
                    }
                } else if (y != null && B != null) {
                    if (tap) {
                        B.onStickerClicked(y);
                    } else {
                        B.onStickerDragFinished(y);
                    }
                }
                icon = null;
                invalidate();
                return true;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : e_3) {
            s.draw(canvas);
        }
        if (z || y == null) {
            return;
        }
        float[] c = y.corners();
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, border);
        for (BitmapStickerIcon ic : icons) {
            float cx = c[2 * ic.position], cy = c[2 * ic.position + 1];
            canvas.drawCircle(cx, cy, radius, iconBack);
            ic.drawable.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
            ic.drawable.draw(canvas);
        }
    }

    /** Sticker events. */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker s);

        void onStickerClicked(Sticker s);

        void onStickerDeleted(Sticker s);

        void onStickerDragFinished(Sticker s);

        void onStickerTouchedDown(Sticker s);

        void onStickerZoomFinished(Sticker s);

        void onStickerFlipped(Sticker s);
    }
}
