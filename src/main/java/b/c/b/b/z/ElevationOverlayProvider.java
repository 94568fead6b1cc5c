/*
 * Holds four values the constructor reads once from a Context: the theme's elevation-overlay flag,
 * overlay colour and surface colour, and the display density. Callers read them through the public
 * fields.
 */
package b.c.b.b.z;

import android.content.Context;

import com.google.android.material.R.attr;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/** Elevation overlay settings read from the theme. */
public class ElevationOverlayProvider {

  /** Whether elevation overlays are enabled. */
  public final boolean elevationOverlayEnabled;

  /** Overlay color. */
  public final int elevationOverlayColor;

  /** Surface color. */
  public final int colorSurface;

  /** Display density. */
  public final float displayDensity;

  /** Creates a configuration object for elevation overlays. */
  public ElevationOverlayProvider(Context context) {
    // The theme values and density below are read once; the fields are final, so they keep the
    // values of the context used at construction.
    this.elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, attr.elevationOverlayEnabled, false);
    // MaterialColors.getColor returns the given default, 0, when the theme lacks the attribute, as
    // resolveBoolean falls back to false.
    this.elevationOverlayColor = MaterialColors.getColor(context, attr.elevationOverlayColor, 0);
    this.colorSurface = MaterialColors.getColor(context, attr.colorSurface, 0);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }
}
