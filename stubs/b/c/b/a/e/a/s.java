// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.e.a;

import android.content.Context;

/** SDK flags: initialization is available. */
public class s {
    public static final i<Boolean> v2 = new i<>(true);

    public static void a(Context context) {
    }
}
