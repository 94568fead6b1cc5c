// Stand-in for the ads SDK (not served): no ad is ever fetched.
package b.c.b.a.e.a;

import b.c.b.a.a.w.c_2;

public class ok2 implements Runnable {
    public ok2(mk2 manager, c_2 listener) {
    }

    @Override
    public void run() {
    }
}
