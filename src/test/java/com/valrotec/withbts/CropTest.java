/*
 * Drives the crop screen two ways. Through the editor, a picked file goes to CropImage under
 * request code 3, and the saved result becomes ImageHelper.backgroundBitmap. Directly, touch
 * gestures go to CropImageView, and its crop rectangle is checked in bitmap pixels. The crop
 * helper waits for a non-empty frame before anything else, because both Save and dragging act on
 * that frame.
 */
package com.valrotec.withbts;

import static com.valrotec.withbts.StartScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import app.crop.CropImageView;
import app.sticker.images.ImageHelper;
import com.valrotec.withbts.activities.CropImage;
import com.valrotec.withbts.activities.EditActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Own photo as background, picked, cropped in CropImage, then shown with the blur bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    private static CropImage crop(Intent intent) throws Exception {
        CropImage c = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // Polls until the frame has a positive width; a click or drag any earlier would act on an
        // empty rectangle.
        waitFor(() -> c.cropView.crop.width() > 0);
        return c;
    }

    /** Pick a 300x200 picture, Save crops its centred 200x200 square into the background; Discard keeps it. */
    @Test
    public void pickedPhotoIsCroppedIntoBackground() throws Exception {
        // The editor is opened with a background already in the static field, as the start screen
        // leaves one there before opening it.
        ImageHelper.backgroundBitmap = BitmapFactory.decodeResource(
                RuntimeEnvironment.getApplication().getResources(), R.drawable.defalt_b);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        edit.onCategorySelected(0);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // Category 0 asks for a gallery pick. Joining the action and the request code into one
        // string checks both with one assert.
        assertEquals(Intent.ACTION_PICK + 0, pick.intent.getAction() + pick.requestCode);
        // The source is 300x200: red, with a green band at x 50..250 drawn through the clip. A
        // centred 200x200 square spans exactly x 50..250, so every pixel of the result is green,
        // corners included. Any other offset would bring red into a corner.
        Bitmap src = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(src);
        canvas.drawColor(Color.RED);
        canvas.clipRect(50, 0, 250, 200);
        canvas.drawColor(Color.GREEN);
        File pic = new File(edit.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the pick under request code 0 makes the editor start the crop screen for its
        // own photoFile, with request code 3.
        edit.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        assertEquals(edit.photoFile.getPath(), started.intent.getStringExtra("image-path"));

        CropImage c = crop(started.intent);
        c.findViewById(R.id.btnCropSave).performClick();
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        Intent result = shadowOf(c).getResultIntent();
        assertEquals(edit.photoFile.getPath(), result.getStringExtra("image-path"));
        // Passing the crop result back under request code 3 replaces the background with the
        // 200x200 crop and shows it. It also shows the blur bar with its progress at 0.
        edit.onActivityResult(3, Activity.RESULT_OK, result);
        Bitmap bg = ImageHelper.backgroundBitmap;
        assertEquals(200, bg.getWidth());
        assertEquals(200, bg.getHeight());
        for (int p : new int[]{bg.getPixel(0, 0), bg.getPixel(199, 199)}) {
            assertTrue(Color.green(p) > 200 && Color.red(p) < 50);
        }
        assertSame(bg, ((BitmapDrawable) edit.backgroundImage.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, EditActivity.blurLayout.getVisibility());
        assertEquals(0, EditActivity.blurSeekBar.getProgress());

        // A second crop screen is built from the same intent to check Discard. It returns
        // RESULT_CANCELED, and passing that back leaves the same background object in place.
        c = crop(started.intent);
        c.findViewById(R.id.btnCropDiscard).performClick();
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
        edit.onActivityResult(3, Activity.RESULT_CANCELED, shadowOf(c).getResultIntent());
        assertSame(bg, ImageHelper.backgroundBitmap);
    }

    /** Dragging the 2:1 frame moves it within the bitmap; a corner resizes it at 2:1, at least 32 px, inside the bitmap. */
    @Test
    public void frameMovesAndResizesWithinRules() throws Exception {
        // A blank 400x300 picture. With a 2:1 aspect, the largest frame is 400x200, centred at y
        // 50..250.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImage c = crop(new Intent().putExtra("image-path", pic.getPath()).putExtra("aspectX", 2).putExtra("aspectY", 1));
        CropImageView v = c.cropView;
        assertEquals(new RectF(0, 50, 400, 250), v.crop);
        // s and ox, oy map bitmap pixels to view pixels, for an image fitted whole and centred in
        // the view. Every drag point below is given in bitmap pixels and converted this way.
        float s = Math.min(v.getWidth() / 400f, v.getHeight() / 300f);
        float ox = (v.getWidth() - 400 * s) / 2, oy = (v.getHeight() - 300 * s) / 2;
        // Each drag presses at (d0, d1) and moves and lifts at (d2, d3). Drag 0 moves the frame by
        // (100, 100); x cannot move at full width, and y stops at the bottom, giving 100..300.
        // Drag 1 pulls the top-left corner to (300, 200) against the fixed corner (400, 300) and
        // ends at 200x100. Drag 2 cannot grow below y 300, so the frame stays. Drag 3 gives the
        // 32x16 minimum. Drag 4 gives the largest 2:1 fit, 400x200.
        float[][] drags = {{200, 150, 300, 250}, {0, 100, 300, 200}, {200, 300, -500, 900},
                {200, 200, 399, 299}, {368, 284, -500, -500}};
        RectF[] frames = {new RectF(0, 100, 400, 300), new RectF(200, 200, 400, 300), new RectF(200, 200, 400, 300),
                new RectF(368, 284, 400, 300), new RectF(0, 100, 400, 300)};
        for (int i = 0; i < drags.length; i++) {
            float[] d = drags[i];
            for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // DOWN uses the start point, while MOVE and UP both use the end point, so each
                // drag is one single move.
                int k = a == MotionEvent.ACTION_DOWN ? 0 : 2;
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, ox + d[k] * s, oy + d[k + 1] * s, 0));
            }
            assertEquals("drag " + i, frames[i], v.crop);
        }
        // a touch outside the frame and its corners is not taken
        assertFalse(v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ox + 10 * s, oy + 10 * s, 0)));
    }
}
