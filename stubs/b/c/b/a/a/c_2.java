// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.a;

/** Ad listener. */
public abstract class c_2 {
    /** Ad closed. */
    public void a() {
    }

    /** Ad failed to load. */
    public void b(int errorCode) {
    }

    /** Ad loaded. */
    public void f() {
    }
}
