/*
 * Covers two screens that share static state in ImageHelper. ShareActivity shows
 * ImageHelper.shareBitmap, writes a forShare.jpg copy into Pictures/EditWithBTS, and publishes it
 * as a FileProvider content URI in ImageHelper.shareUri. MyPostActivity lists the image_*.jpg
 * files in that folder and passes a tapped one to ShareActivity through the same field. The
 * pictures differ only in width, so decoding a file and reading its width shows which picture went
 * where. The storage hook runs around every test, so paths and URIs resolve under one root.
 */
package com.valrotec.withbts;

import static com.valrotec.withbts.StartScreenTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.images.ImageHelper;
import b.c.b.a.b.l.AdHelper;
import com.valrotec.withbts.activities.MyPostActivity;
import com.valrotec.withbts.activities.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Share screen and my posts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAndMyPostsTest {

    /**
     * Robolectric keeps the public folders apart from external storage (a device has them inside it), and
     * FileProvider caches its roots (the last test's temp folder) across tests in one JVM.
     */
    @Before
    @After
    public void deviceStorage() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // sCache is a private static map, hence setAccessible and get(null). Clearing it makes the
        // next FileProvider call read its roots afresh.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EditWithBTS");
    }

    private static ShareActivity share(int width) {
        // The bitmap is set before the activity is built, because setup shows it and copies it.
        // Its width marks it.
        ImageHelper.shareBitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    private static void save(String name, int width) throws Exception {
        folder().mkdirs();
        // Only the width identifies the file when it is decoded later.
        try (FileOutputStream out = new FileOutputStream(new File(folder(), name))) {
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static View find(View view, Class<?> type) {
        // Searches depth first, testing the view itself first, and returns the first match or
        // null. The loop guard checks for a ViewGroup, so a leaf ends at once.
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Picture shown, share copy and its content URI, save with toast, chooser with caption, caption off, back. */
    @Test
    public void shareScreenSavesSharesAndCleansUp() throws Exception {
        ShareActivity activity = share(40);
        ImageView view = activity.findViewById(R.id.imgShareView);
        assertSame(ImageHelper.shareBitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        File copy = new File(folder(), "forShare.jpg");
        // Setup has already written forShare.jpg from the 40 px bitmap.
        assertEquals(40, BitmapFactory.decodeFile(copy.getPath()).getWidth());
        Uri uri = ImageHelper.shareUri;
        assertEquals("content", uri.getScheme());
        assertEquals("com.valrotec.withbts.fileprovider", uri.getAuthority());

        activity.findViewById(R.id.relEditSave).performClick();
        assertEquals("Saved to \"EditWithBTS\"", ShadowToast.getTextOfLatestToast());
        // The name pattern skips forShare.jpg, so only the one saved picture is counted.
        File[] saved = folder().listFiles((d, n) -> n.matches("image_\\d+\\.jpg"));
        assertEquals(1, saved.length);
        assertEquals(40, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        activity.findViewById(R.id.imgEditShareMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Status generated from Edit With BTS\n" + ImageHelper.playStoreUrl + "com.valrotec.withbts",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Clicking the box turns the caption off, and the next share carries an empty EXTRA_TEXT.
        activity.shareCheckBox.performClick();
        activity.findViewById(R.id.imgEditShareMore).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("", send.getStringExtra(Intent.EXTRA_TEXT));

        // Back deletes only the share copy; the saved picture stays.
        activity.onBackPressed();
        assertFalse(copy.exists());
        assertTrue(saved[0].exists());
        assertTrue(activity.isFinishing());
    }

    /** A share to one app that is not installed toasts its name; an installed one gets the picture. */
    @Test
    public void shareToOneApp() throws Exception {
        ShareActivity activity = share(20);
        // With activity checks on, starting an intent that nothing resolves fails, so each
        // single-app share takes its not-installed path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int[] ids = {R.id.imgEditShareWhatsapp, R.id.imgEditShareFacebook, R.id.imgEditShareInstagram};
        String[] names = {"Whatsapp", "Facebook", "Instagram"};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(ids[i]).performClick();
            String expected = names[i] + " is not installed.";
            // The toast and the closing of the progress dialog both come later, so each is polled
            // for.
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
            waitFor(() -> !activity.progressDialog.isShowing());
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.whatsapp");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.whatsapp";
        app.activityInfo.name = "Send";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, app);
        activity.findViewById(R.id.imgEditShareWhatsapp).performClick();
        waitFor(() -> !activity.progressDialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", started.getPackage());
        assertEquals(ImageHelper.shareUri, started.getParcelableExtra(Intent.EXTRA_STREAM));
        // The count is still 3: only the three failures showed a toast, and the working share did
        // not.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    /** Two saved pictures newest first; taps open the share screen (second through the interstitial); select and delete. */
    @Test
    public void myPostsOpenSelectAndDelete() throws Exception {
        // Widths 10 and 20 mark the two posts. forShare.jpg is the share copy and must not be
        // listed.
        save("image_1000.jpg", 10);
        save("image_2000.jpg", 20);
        save("forShare.jpg", 30);
        MyPostActivity activity = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        RecyclerView list = activity.postRecycler;
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(activity.imagePaths[0].endsWith("image_2000.jpg"));
        // Resetting the static counter and dialog makes the first tap open directly and the second
        // go through the interstitial.
        ImageHelper.shareOpenCount = 0;
        AdHelper.loadingDialog = null;
        list.getChildAt(0).performClick();
        assertNull(AdHelper.loadingDialog);
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tapped post's file becomes ImageHelper.shareBitmap: row 0 is the 20 px picture and
        // row 1 the 10 px one.
        assertEquals(20, ImageHelper.shareBitmap.getWidth());
        list.getChildAt(1).performClick();
        assertFalse(AdHelper.loadingDialog.isShowing());
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10, ImageHelper.shareBitmap.getWidth());

        // A long click starts selection mode with row 1 selected. Later clicks toggle rows: row 0
        // on gives 2, off again gives 1, and no screen opens.
        list.getChildAt(1).performLongClick();
        assertTrue(activity.selectionMode);
        assertEquals(View.VISIBLE, activity.selectionBar.getVisibility());
        assertEquals(View.GONE, activity.defaultBar.getVisibility());
        TextView count = activity.findViewById(R.id.txtMyPostCount);
        list.getChildAt(0).performClick();
        assertEquals("2 selected", count.getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("1 selected", count.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Delete removes only the selected image_1000 file, drops its path and leaves selection
        // mode.
        activity.findViewById(R.id.btnMyPostDelete).performClick();
        assertFalse(new File(folder(), "image_1000.jpg").exists());
        assertTrue(new File(folder(), "image_2000.jpg").exists());
        assertEquals(1, activity.imagePaths.length);
        assertFalse(activity.selectionMode);
        assertEquals(View.GONE, activity.selectionBar.getVisibility());
    }

    /** The delete help dialog shows again while its box is left unchecked, and no more once checked. */
    @Test
    public void deleteHelpDontShowAgain() throws Exception {
        // Pass 1 leaves the box unchecked, so pass 2 must show the dialog again. Pass 2 checks the
        // box, so the third screen shows none. The choice lasts beyond a single activity instance.
        for (boolean check : new boolean[]{false, true}) {
            Robolectric.buildActivity(MyPostActivity.class).setup();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((CheckBox) find(dialog.getWindow().getDecorView(), CheckBox.class)).setChecked(check);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        Object last = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MyPostActivity.class).setup();
        // No new dialog appeared: the latest one is still the dialog from pass 2.
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
