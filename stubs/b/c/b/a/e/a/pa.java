// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.e.a;

import android.content.Context;

public class pa {
    public static pa b_4;

    public void b(Context context, String appId) {
    }
}
