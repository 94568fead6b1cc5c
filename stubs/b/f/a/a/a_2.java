// Stand-in for the sticker widget library (not served): written from this app's callers.
package b.f.a.a;

import android.graphics.drawable.Drawable;

/** An icon at a corner of the handled sticker: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
public class a_2 {
    public final Drawable drawable;
    public final int position;
    public h p;

    public a_2(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }
}
