// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.e.a;

import android.os.RemoteException;

/** Interstitial's ad manager; e is set once an ad is loaded. */
public class jk2 {
    public a_2 e;

    public static class a_2 {
        public boolean p0() throws RemoteException {
            return true;
        }
    }
}
