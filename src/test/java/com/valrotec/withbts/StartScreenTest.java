/*
 * Opens StartActivity, waits until its remote list has loaded, and checks what the start screen
 * does with it. That covers the home list, the exit dialog on back, and the intents for the
 * editor, my posts, store rating, sharing and the settings page. The other test classes also use
 * waitFor, which idles the main looper while it polls so that posted results get delivered. Two
 * tests build the activity with create() only and feed it directly, without waiting for the load.
 */
package com.valrotec.withbts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import app.sticker.images.ImageHelper;
import app.ui.handlers.AdListResponseListener;
import b.c.b.a.b.l.AdHelper;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.valrotec.withbts.activities.EditActivity;
import com.valrotec.withbts.activities.MyPostActivity;
import com.valrotec.withbts.activities.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Start screen jobs and the theme's elevation overlay settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 20 s, idling the looper and sleeping 20 ms between checks. If the
        // condition is already true it returns at once; if it never becomes true, the final assert
        // fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private StartActivity start(boolean storageGranted) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        if (storageGranted) {
            // The permission is granted before the activity exists, so Start can go straight on
            // instead of asking for it.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Both values are filled by the remote load, and the tests read them straight afterwards.
        waitFor(() -> activity.remoteConfig != null && ImageHelper.imageList.length() > 0);
        return activity;
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Only visible TextViews count, one text per line, so hidden ones leave nothing in the
        // output.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The README's start command: the home list arrives from the server; prints the screen, writes its PNG. */
    @Test
    public void startScreenShowsHomeListFromServer() throws Exception {
        StartActivity activity = start(false);
        ListView home = activity.findViewById(R.id.lstHome);
        String dataMain = activity.remoteConfig.getJSONObject(0).getString("data_main");
        // data_main holds one home item per line, so the adapter has one row per line and its
        // first row is the first line.
        assertEquals(dataMain.split("\n").length, home.getAdapter().getCount());
        assertEquals(dataMain.split("\n")[0], home.getAdapter().getItem(0));
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Start screen texts:\n" + texts);
        assertTrue(texts.toString().contains(dataMain.split("\n")[0]));
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory. It is written for a person to look at,
        // and nothing reads it back.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen picture: " + png.getAbsolutePath());
    }

    /** An empty data_main leaves the list without adapter. */
    @Test
    public void emptyHomeDataLeavesListEmpty() throws Exception {
        // Only create() runs, so the listener below is the only thing that delivers a response,
        // one whose data_main and data_exit are empty.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().get();
        new AdListResponseListener(activity).onResponse(
                new JSONObject("{\"ad_list\":[{\"data_main\":\"\",\"data_exit\":\"\"}]}"));
        assertNull(activity.homeList.getAdapter());
        assertNotNull(activity.remoteConfig);
    }

    /** Start with the permission granted opens the editor through the interstitial flow. */
    @Test
    public void startOpensEditorWithDefaultBackground() throws Exception {
        StartActivity activity = start(true);
        // The field is cleared, so the assert below shows that Start put a default background
        // there.
        ImageHelper.backgroundBitmap = null;
        activity.findViewById(R.id.txtStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(ImageHelper.backgroundBitmap);
        // The interstitial flow created AdHelper.loadingDialog and closed it again before the
        // editor started.
        assertFalse(AdHelper.loadingDialog.isShowing());
    }

    /** My posts opens the my-posts screen. */
    @Test
    public void myPostsOpensMyPostScreen() throws Exception {
        StartActivity activity = start(true);
        activity.findViewById(R.id.txtMyPost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyPostActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rate opens the store page, share opens the chooser with the store link. */
    @Test
    public void rateAndShareTheApp() throws Exception {
        StartActivity activity = start(false);
        activity.findViewById(R.id.txtAppRate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(ImageHelper.playStoreUrl + "com.valrotec.withbts", rate.getDataString());
        activity.findViewById(R.id.txtAppShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ImageHelper.playStoreUrl + "com.valrotec.withbts", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static View findSnackbar(View view) {
        // Searches depth first and returns the first SnackbarContentLayout, or null when there is
        // none.
        if (view instanceof SnackbarContentLayout) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findSnackbar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A refused permission shows the snackbar whose SETTING action opens the app's settings page. */
    @Test
    public void refusedPermissionOffersSettings() throws Exception {
        StartActivity activity = start(false);
        activity.findViewById(R.id.txtStart).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 100 with the result -1, the value of PackageManager.PERMISSION_DENIED,
        // reports a refusal.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        SnackbarContentLayout bar = (SnackbarContentLayout) findSnackbar(activity.getWindow().getDecorView());
        assertEquals("SETTING", bar.getActionView().getText().toString());
        bar.getActionView().performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.valrotec.withbts", settings.getDataString());
    }

    /** Back, then the exit dialog's list and both buttons shown with a real size; returns the dialog. */
    private static Dialog exitDialog(StartActivity activity, int lines) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView exitList = dialog.findViewById(R.id.listExitApp);
        assertEquals(lines, exitList.getAdapter().getCount());
        View window = dialog.getWindow().getDecorView();
        System.out.println("Exit dialog with " + lines + " lines: " + window.getWidth() + "x" + window.getHeight());
        // The dialog must take at least 90% of the screen's width.
        assertTrue(window.getWidth() >= activity.getWindow().getDecorView().getWidth() * 0.9);
        for (View v : new View[]{exitList, dialog.findViewById(R.id.txtExitYes), dialog.findViewById(R.id.txtExitRate)}) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + v.getWidth() + "x" + v.getHeight());
            // The list and both buttons must each be visible and at least their minimum height, so
            // a long list cannot squeeze the buttons out.
            assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getHeight() >= v.getMinimumHeight());
        }
        return dialog;
    }

    /** A finger tap in the middle of the view, sent to its window. */
    private static void tap(View v) {
        int[] at = new int[2];
        // The position in the window plus half the size gives the centre in window coordinates,
        // which is what the root view expects.
        v.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
            // Dispatching through the root instead of calling performClick means the tap lands
            // only if the view really lies under that point.
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back shows the exit dialog with the remote exit list (also a long one); Rate opens the store, Exit finishes. */
    @Test
    public void backShowsExitDialog() throws Exception {
        StartActivity activity = start(false);
        String dataExit = activity.remoteConfig.getJSONObject(0).getString("data_exit");
        Dialog dialog = exitDialog(activity, dataExit.split("\n").length);
        // Rate opens the store but leaves the app running.
        tap(dialog.findViewById(R.id.txtExitRate));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
        // remoteConfig is edited in place, and the next back press reads the longer list. With the
        // three-line data_exit that the 8 below requires, 3 + 3 + 2 gives 8 lines.
        activity.remoteConfig.getJSONObject(0).put("data_exit", dataExit + "\n" + dataExit + "\nOne more\nAnd the last");
        dialog = exitDialog(activity, 8);
        tap(dialog.findViewById(R.id.txtExitYes));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    /** The elevation overlay settings come from the app theme. */
    @Test
    public void elevationOverlaySettingsFromTheme() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().get();
        b.c.b.b.z.ElevationOverlayProvider settings = new b.c.b.b.z.ElevationOverlayProvider(activity);
        assertFalse(settings.elevationOverlayEnabled);
        assertEquals(Color.BLACK, settings.elevationOverlayColor);
        assertEquals(Color.WHITE, settings.colorSurface);
        // The density must match the display's exactly, with a delta of 0.
        assertEquals(activity.getResources().getDisplayMetrics().density, settings.displayDensity, 0f);
    }
}
