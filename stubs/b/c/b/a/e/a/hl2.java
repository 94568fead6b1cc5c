// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.e.a;

import b.c.b.a.a.o;

public class hl2 {
    public hl2(o requestConfig) {
    }
}
