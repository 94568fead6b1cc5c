// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.a;

import b.c.b.a.e.a.jk2;

/** Interstitial ad: loading reports it loaded, showing reports it closed at once. */
public class i {
    public final jk2 a_5 = new jk2();
    public final String d;
    public c_2 c;

    public i(String adUnitId) {
        d = adUnitId;
    }

    public void a(c_2 listener) {
        c = listener;
    }

    /** Loads (nothing is fetched). */
    public void b() {
        a_5.e = new jk2.a_2();
        c.f();
    }

    /** Shows: closed at once. */
    public void e() {
        c.a();
    }
}
