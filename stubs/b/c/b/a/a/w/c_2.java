// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.a.w;

/** Init-status listener. */
public interface c_2 {
}
