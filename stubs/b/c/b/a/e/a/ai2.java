// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.e.a;

public class ai2 {
    public static final ai2 j = new ai2();
    public final a_2 f = new a_2();

    /** Reads flags. */
    public static class a_2 {
        public <T> T a(i<T> flag) {
            return flag.a;
        }
    }
}
