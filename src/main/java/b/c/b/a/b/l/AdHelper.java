/*
 * Static helpers for ads and I/O. startAfterInterstitial shows a loading dialog, keeps it and a
 * new b.c.b.a.a.i built from the ad unit id in static fields, hands that object an
 * ActivityLauncher for the intent and then calls its b(). The other helpers load a banner, close a
 * Closeable while ignoring IOException, and log under one tag.
 */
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
public class AdHelper {

    private static final String TAG = "Ads";

    public static Dialog loadingDialog;
    /**
     * Static, so each call replaces the previous dialog and object, and only the latest can be
     * reached.
     */
    public static b.c.b.a.a.i interstitial;

    /**
     * Shows the loading dialog and loads an interstitial. ActivityLauncher shows it once loaded
     * and opens the intent when it closes or fails.
     */
    public static void startAfterInterstitial(Intent intent, Activity activity, String adUnitId) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        loadingDialog = dialog;
        loadingDialog.show();
        interstitial = new b.c.b.a.a.i(adUnitId);
        interstitial.a(new ActivityLauncher(intent, activity));
        interstitial.b();
    }

    public static void loadBanner(Activity activity, AdView adView) {
        adView.loadAd();
    }

    /**
     * Null is skipped; only IOException is swallowed, so runtime exceptions from close still
     * propagate.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    public static void logWarning(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }
}
