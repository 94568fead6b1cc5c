// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.a;

/** Request configuration; -1 means unset. */
public class o {
    public int a = -1;
    public int b = -1;
}
