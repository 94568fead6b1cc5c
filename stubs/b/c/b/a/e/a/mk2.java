// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.e.a;

import android.content.Context;

import b.c.b.a.a.o;
import b.c.b.a.a.w.c_2;

/** Shared settings manager of the SDK: one per process. */
public class mk2 {
    private static mk2 g;
    public final Object a_5 = new Object();
    public boolean c;
    public dj2 b_4;
    public final o e = new o();
    public nk2 f;

    public static synchronized mk2 c() {
        if (g == null) g = new mk2();
        return g;
    }

    public void b(Context context) {
        if (b_4 == null) b_4 = new dj2();
    }

    /** SDK version string. */
    public String a() {
        return "0";
    }

    /** Wraps the app's init-status listener. */
    public class a_2 {
        public a_2(c_2 listener, Object unused) {
        }
    }
}
