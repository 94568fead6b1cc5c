// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.e.a;

import android.content.Context;

public class lk2 {
    public lk2(mk2 manager, Context context) {
    }
}
