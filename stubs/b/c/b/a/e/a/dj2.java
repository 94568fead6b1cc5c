// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.e.a;

import android.os.RemoteException;

import b.c.b.a.c.b_2;

/** Settings calls of the SDK; nothing to set up here. */
public class dj2 {
    public void Q1(mk2.a_2 listener) throws RemoteException {
    }

    public void a2(ua adapterCreator) throws RemoteException {
    }

    public void R() throws RemoteException {
    }

    public void i7(String appId, b_2<?> initTask) throws RemoteException {
    }

    public void Q6(hl2 requestConfig) throws RemoteException {
    }
}
