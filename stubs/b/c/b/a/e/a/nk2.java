// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.e.a;

public class nk2 {
    public nk2(mk2 manager) {
    }
}
