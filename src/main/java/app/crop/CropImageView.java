/*
 * Maps a bitmap into the view through one Matrix, which fit() scales so the whole bitmap shows and
 * resetView centres. The crop frame is kept in bitmap pixels. Touches are mapped back through the
 * inverted matrix before moveFrame or resizeFrame change the frame, and onDraw maps the frame
 * forward to draw the dim and the outline. setCropAspect reads the bitmap's size, so it must run
 * after a bitmap is set, and it replaces any earlier frame.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop frame (in bitmap pixels, kept inside the bitmap)
 * over a dimmed outside. Dragging inside the frame moves it; dragging a corner resizes it at the
 * frame's aspect, the opposite corner staying put.
 */
public class CropImageView extends View {
    static final int MOVE = 4;
    /**
     * Lower bound on the frame width in bitmap pixels during a resize; when the room left before
     * the bitmap's edge is smaller, the room wins.
     */
    static final float MIN_SIZE = 32F;

    public Bitmap bitmap;
    public final RectF crop = new RectF();
    // Bitmap to view; fitScale is its scale when the bitmap is fitted to the view.
    final Matrix matrix = new Matrix();
    float fitScale = 1F;
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    int aspectX = 1, aspectY = 1;
    // -1 none, 0..3 a corner (bit 0 right, bit 1 bottom), MOVE the whole frame.
    int mode = -1;
    float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(BitmapHolder holder, boolean reset) {
        bitmap = holder.bitmap;
        if (reset) {
            fit();
        }
    }

    /** The user's zoom over the fitted scale. */
    public float getScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X] / fitScale;
    }

    /** Centres the shown bitmap on the chosen axes. */
    public void resetView(boolean horizontal, boolean vertical) {
        if (bitmap == null) return;
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(r);
        matrix.postTranslate(horizontal ? (getWidth() - r.width()) / 2 - r.left : 0,
                vertical ? (getHeight() - r.height()) / 2 - r.top : 0);
        invalidate();
    }

    /** Sets the largest frame of aspect x:y that fits the bitmap, centred. */
    public void setCropAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        // w is the bitmap width or the width the full height allows at x:y, whichever is less;
        // example: 4000x3000 at 1:1 gives w = h = 3000 and the frame (500, 0, 3500, 3000).
        float w = Math.min(bw, bh * x / y), h = w * y / x;
        crop.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
        invalidate();
    }

    /** The frame in bitmap pixels. */
    public Rect getCropRect() {
        // Each edge is rounded on its own, so the width can differ by one from the float frame's.
        return new Rect(Math.round(crop.left), Math.round(crop.top), Math.round(crop.right), Math.round(crop.bottom));
    }

    /** Moves the frame by dx, dy bitmap pixels, stopping at the bitmap's edges. */
    void moveFrame(float dx, float dy) {
        dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
        dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
        crop.offset(dx, dy);
    }

    /** Drags corner to (x, y) in bitmap pixels, keeping the aspect, a minimum size and the bitmap's bounds. */
    void resizeFrame(int corner, float x, float y) {
        boolean right = (corner & 1) != 0, bottom = (corner & 2) != 0;
        float ax = right ? crop.left : crop.right, ay = bottom ? crop.top : crop.bottom;
        // The larger of the dragged width and the dragged height turned into a width wins;
        // dragging past the anchor makes it negative, and the clamp below lifts it to MIN_SIZE.
        float w = Math.max(right ? x - ax : ax - x, (bottom ? y - ay : ay - y) * aspectX / aspectY);
        float roomX = right ? bitmap.getWidth() - ax : ax, roomY = bottom ? bitmap.getHeight() - ay : ay;
        w = Math.min(Math.max(w, MIN_SIZE), Math.min(roomX, roomY * aspectX / aspectY));
        float h = w * aspectY / aspectX;
        // Example at 1:1 on 4000x3000 with frame (500, 0, 3500, 3000): dragging the bottom-right
        // corner to (3000, 2000) gives w = max(2500, 2000) = 2500, within room 3000, so the frame
        // becomes (500, 0, 3000, 2500).
        crop.set(right ? ax : ax - w, bottom ? ay : ay - h, right ? ax + w : ax, bottom ? ay + h : ay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null) return false;
        float[] p = {e.getX(), e.getY()};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        // p now holds the touch in bitmap pixels, the space of the frame and of lastX and lastY.
        inverse.mapPoints(p);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested first, in view pixels, so a touch near a corner resizes even
                // when it is also inside the frame.
                mode = hitCorner(e.getX(), e.getY());
                if (mode < 0 && crop.contains(p[0], p[1])) mode = MOVE;
                // Returning false on the down touch means the view gets no further events for that
                // gesture.
                if (mode < 0) return false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) moveFrame(p[0] - lastX, p[1] - lastY);
                else if (mode >= 0) resizeFrame(mode, p[0], p[1]);
                invalidate();
                break;
            default:
                mode = -1;
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }

    /** The corner of the frame within 24dp of the view point (x, y), or -1. */
    int hitCorner(float x, float y) {
        float slop = 24 * getResources().getDisplayMetrics().density;
        RectF r = new RectF();
        matrix.mapRect(r, crop);
        for (int c = 0; c < 4; c++) {
            // Corners are tried top-left, top-right, bottom-left, bottom-right; on a small frame
            // the first one in reach on both axes wins.
            if (Math.abs(x - ((c & 1) != 0 ? r.right : r.left)) < slop && Math.abs(y - ((c & 2) != 0 ? r.bottom : r.top)) < slop) {
                return c;
            }
        }
        return -1;
    }

    void fit() {
        // Before layout the width is 0 and nothing happens; onSizeChanged calls this again once
        // the size is known.
        if (bitmap == null || getWidth() == 0) return;
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        fitScale = Math.min(getWidth() / bw, getHeight() / bh);
        matrix.setScale(fitScale, fitScale);
        resetView(true, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, paint);
        RectF r = new RectF();
        matrix.mapRect(r, crop);
        canvas.save();
        // Clipping out the frame dims only the outside; save and restore lift the clip so the
        // outline is drawn whole.
        canvas.clipRect(r, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        canvas.drawRect(r, paint);
    }
}
