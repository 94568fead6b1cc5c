/*
 * Extends c_2 with three overrides. a() and b(int) do the same thing: close AdHelper.loadingDialog
 * if it is showing, start the stored intent from the stored context, then apply the push-left
 * slide animations. f() reads a boolean from adManager.e.p0() and calls AdHelper.interstitial.e()
 * only when that value is true. Both fields are public and are set by the constructor.
 */
package app.sticker.images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import b.c.b.a.a.c_2;
import b.c.b.a.b.l.AdHelper;
import b.c.b.a.e.a.jk2;

import com.valrotec.withbts.R;

public class ActivityLauncher extends c_2 {

    public Intent intent;
    public Context context;

    public ActivityLauncher(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void a() {

        if(AdHelper.loadingDialog.isShowing()) AdHelper.loadingDialog.dismiss();

        // The context must be an Activity, because the next line casts it; the transition set
        // there applies to the launch made on this line.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    @Override
    public void b(int position) {
        // Same steps as a(); position is not used.
        if(AdHelper.loadingDialog.isShowing()) AdHelper.loadingDialog.dismiss();
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    @Override
    public void f() {
        jk2 adManager = AdHelper.interstitial.a_5;
        boolean loaded = false;
        // Ask the remote ad service whether the ad is ready; failures count as not ready.
        try {
            if (adManager.e != null) {
                loaded = adManager.e.p0();
            }
        } catch (RemoteException e) {
            AdHelper.logWarning("#007 Could not call remote method.", e);
        }
        // A null adManager.e also leaves loaded false, so AdHelper.interstitial.e() is skipped.
        if (loaded) {
            AdHelper.interstitial.e();
        }
    }
}
