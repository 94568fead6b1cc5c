package b.c.b.b.z;

import android.content.Context;

import b.c.b.a.b.l.d_2;
import b.c.b.b.b_2;

/** Elevation overlay settings read from the theme. */
public class a_2 {

  /** Whether elevation overlays are enabled. */
  public final boolean a;

  /** Overlay color. */
  public final int b_4;

  /** Surface color. */
  public final int c;

  /** Display density. */
  public final float d;

  /** Creates a configuration object for elevation overlays. */
  public a_2(Context context) {
    // The theme values and density below are read once; the fields are final, so they keep the
    // values of the context used at construction.
    this.a = d_2.O(context, b_2.elevationOverlayEnabled, false);
    this.b_4 = d_2.p(context, b_2.elevationOverlayColor, 0);
    this.c = d_2.p(context, b_2.colorSurface, 0);
    this.d = context.getResources().getDisplayMetrics().density;
  }
}
