package b.c.b.a.b.l;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

import app.sticker.images.ActivityLauncher;

import com.google.android.gms.ads.AdView;

/**
 * Ad helpers: interstitial before the next screen, banner, quiet close and logging.
 */
public class d_2 {

    private static final String TAG = "Ads";

    public static Dialog j;
    public static b.c.b.a.a.i i;

    /**
     * Shows the loading dialog and loads an interstitial. ActivityLauncher shows it once loaded
     * and opens the intent when it closes or fails.
     */
    public static void k(Intent intent, Activity activity, String adUnitId) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        j = dialog;
        j.show();
        i = new b.c.b.a.a.i(adUnitId);
        i.a(new ActivityLauncher(intent, activity));
        i.b();
    }

    public static void H(Activity activity, AdView adView) {
        adView.loadAd();
    }

    public static void h(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    public static void q2(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void h2(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void l2(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void D2(String msg) {
        Log.i(TAG, msg);
    }
}
