/*
 * Drives the app's start screen. onCreate runs a one-time setup block under a lock, loads a
 * banner, calls ImageHelper.fetchImageList and queues a Volley GET whose results go to listener
 * objects built with this activity. The Start and My Post buttons record pendingAction and ask for
 * storage permission with request code 100. onPermissionGranted then reads pendingAction to pick
 * the next screen, opened through an interstitial helper. Back opens an exit dialog whose list
 * comes from remoteConfig when it is set.
 */
package com.valrotec.withbts.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import app.ui.adapters.ExitAdapter;
import app.ui.handlers.AdListErrorListener;
import app.ui.handlers.AdListResponseListener;
import app.ui.handlers.PermissionActivity;
import app.ui.handlers.RateAppListener;
import app.ui.handlers.StartExitListener;
import app.sticker.images.ImageHelper;
import b.c.b.a.a.o;
import b.c.b.a.a.w.c_2;
import b.c.b.a.b.l.AdHelper;
import b.c.b.a.e.a.ai2;
import b.c.b.a.e.a.dj2;
import b.c.b.a.e.a.hl2;
import b.c.b.a.e.a.lk2;
import b.c.b.a.e.a.mk2;
import b.c.b.a.e.a.nk2;
import b.c.b.a.e.a.ok2;
import b.c.b.a.e.a.pa;
import b.c.b.a.e.a.s;
import b.c.b.a.e.a.ua;
import b.c.b.a.e.a.xm;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valrotec.withbts.R;
import com.valrotec.withbts.utils.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends PermissionActivity {

    public ListView homeList;
    public JSONArray remoteConfig = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start_activity);
        // The same appType object is passed to both the a_2 callback and the ok2 task below.
        c_2 appType = new c_2() {};
        mk2 instance = mk2.c();
        // The block runs only while instance.c is false and sets it true partway through. Later
        // onCreate calls, such as after recreation, skip the setup. A RemoteException thrown
        // before that assignment leaves c false, so the next onCreate retries.
        synchronized (instance.a_5) {
            if (!instance.c) {
                try {
                    // The static pa.b_4 is created lazily on first use and then reused.
                    if (pa.b_4 == null) {
                        pa.b_4 = new pa();
                    }
                    pa.b_4.b(this, null);
                    instance.b(this);
                    instance.c = true;
                    instance.b_4.Q1(instance.new a_2(appType, null));
                    instance.b_4.a2(new ua());
                    instance.b_4.R();
                    dj2 settingManager = instance.b_4;
                    lk2 initTask = new lk2(instance, this);
                    settingManager.i7(null, new b.c.b.a.c.b_2<>(initTask));
                    // This runs only when at least one of e.a or e.b differs from -1. A
                    // RemoteException here is logged and setup continues.
                    if (instance.e.a != -1 || instance.e.b != -1) {
                        o requestConfig = instance.e;
                        try {
                            instance.b_4.Q6(new hl2(requestConfig));
                        } catch (RemoteException e) {
                            AdHelper.logWarning("Unable to set request configuration parcel.", e);
                        }
                    }
                    s.a(this);
                    b.c.b.a.e.a.i<Boolean> initFlag = s.v2;
                    // This branch runs only when the initFlag lookup is false and instance.a()
                    // does not end with "0". It then assigns instance.f and posts an ok2 carrying
                    // appType to xm.b_4.
                    if (!ai2.j.f.a(initFlag).booleanValue() && !instance.a().endsWith("0")) {
                        AdHelper.logInfo("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        instance.f = new nk2(instance);
                        xm.b_4.post(new ok2(instance, appType));
                    }
                } catch (RemoteException e2) {
                    AdHelper.logError("MobileAdsSettingManager initialization failed", e2);
                }
            }
        }
        AdHelper.loadBanner(StartActivity.this,
                findViewById(R.id.adView));
        homeList = findViewById(R.id.lstHome);
        // Starts the image list fetch before the network request is queued.
        ImageHelper.fetchImageList();
        JsonObjectRequest listStringRequest = new JsonObjectRequest(Request.Method.GET,
                "http://content.example/get_edit_with_kpop.php", (JSONObject) null,
                new AdListResponseListener(this),
                new AdListErrorListener(this));
        // The request is handled asynchronously on the shared AppController queue. onCreate
        // returns before any response, and the listeners report back through this activity.
        AppController.getInstance().addToRequestQueue(listStringRequest);
    }

    public void onResume() {
        super.onResume();

    }

    /**
     * super is not called, so back never closes the screen directly. Leaving goes through the
     * dialog's buttons, each given the dialog so it can be handled.
     */
    public void onBackPressed() {

        final Dialog exitDialog = new Dialog(StartActivity.this, R.style.Dialog_No_Border);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutFactory = LayoutInflater.from(StartActivity.this);
        View exitDialogView = layoutFactory.inflate(R.layout.exit_app_dialog, null);

        ListView exitListView = exitDialogView.findViewById(R.id.listExitApp);

        if (remoteConfig != null) {
            try {
                String remoteExitStr = remoteConfig.getJSONObject(0).getString("data_exit");
                // An empty data_exit leaves the list without an adapter. Otherwise each line
                // becomes a row, so "a\nb" gives two entries. A JSONException from a missing index
                // or key is only logged, and the dialog still opens.
                if (!remoteExitStr.equals("")) {
                    String[] exitListData = remoteExitStr.split("\n");
                    ExitAdapter exitAdapter = new ExitAdapter(StartActivity.this, exitListData);
                    exitListView.setAdapter(exitAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Button exitYesButton = exitDialogView.findViewById(R.id.txtExitYes);
        exitYesButton.setOnClickListener(new StartExitListener(StartActivity.this, exitDialog));

       Button exitRateButton = exitDialogView.findViewById(R.id.txtExitRate);
        exitRateButton.setOnClickListener(new RateAppListener(StartActivity.this, exitDialog));

        exitDialog.setContentView(exitDialogView);
        exitDialog.show();
    }

    // Handling Click Event
    public void onClickOp(View view) {
        // Dispatches on the clicked view's id. Ids not listed fall through and do nothing.
        final String appPackageName = getPackageName();
        switch (view.getId()) {
            case R.id.txtStart:
                // pendingAction is recorded before the permission request so onPermissionGranted
                // knows which screen to open. Request code 100 must match the check there.
                pendingAction = 1;
                requestMissingPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                break;

            case R.id.txtMyPost:
                pendingAction = 2;
                requestMissingPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                break;

            case R.id.txtAppRate:
                // Rate and share use the same store URL for this package, e.g.
                // ...details?id=com.valrotec.withbts.
                String storeURL = ImageHelper.playStoreUrl + appPackageName;
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW);
                rateAppIntent.setData(Uri.parse(storeURL));
                startActivity(rateAppIntent);
                break;

            case R.id.txtAppShare:
                String appShareURL = ImageHelper.playStoreUrl + appPackageName;
                String shareBody = getResources().getString(R.string.app_name);
                Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
                shareAppIntent.setType("text/plain");
                shareAppIntent.putExtra(Intent.EXTRA_TEXT, appShareURL);
                shareAppIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                startActivity(Intent.createChooser(shareAppIntent, "Share Via"));
                break;
        }
    }

    /**
     * Value 1 opens the editor. Every other value, including the default 0 and 2 from My Post,
     * takes the else branch to MyPostActivity.
     */
    public int pendingAction = 0;

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 100) {
            Intent nextActivity;
            if (pendingAction == 1) {
                nextActivity = new Intent(StartActivity.this, EditActivity.class);
                // The editor's default background bitmap is placed in the shared ImageHelper field
                // before the editor starts.
                ImageHelper.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.defalt_b);
            } else {
                nextActivity = new Intent(StartActivity.this, MyPostActivity.class);
            }
            // Navigation waits on AdHelper.startAfterInterstitial, which receives the intent and
            // the ad unit id string.
            AdHelper.startAfterInterstitial(nextActivity, StartActivity.this, getString(R.string.INTRESTITIAL_1_ID));
        }
    }

    /**
     * Denial does nothing, and pendingAction keeps its value until the next button press
     * overwrites it.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }


}
