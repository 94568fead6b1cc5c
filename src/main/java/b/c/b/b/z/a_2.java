package b.c.b.b.z;

import android.content.Context;

import com.google.android.material.R.attr;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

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
    this.a = MaterialAttributes.resolveBoolean(context, attr.elevationOverlayEnabled, false);
    this.b_4 = MaterialColors.getColor(context, attr.elevationOverlayColor, 0);
    this.c = MaterialColors.getColor(context, attr.colorSurface, 0);
    this.d = context.getResources().getDisplayMetrics().density;
  }
}
