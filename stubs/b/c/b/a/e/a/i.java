// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.e.a;

/** A flag with its value. */
public class i<T> {
    public final T a;

    public i(T a) {
        this.a = a;
    }
}
