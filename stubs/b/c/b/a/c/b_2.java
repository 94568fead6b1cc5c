// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.c;

/** Wraps an object passed to the SDK. */
public class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
