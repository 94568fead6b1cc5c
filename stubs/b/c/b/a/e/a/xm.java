// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public class xm {
    public static final Handler b_4 = new Handler(Looper.getMainLooper());
}
