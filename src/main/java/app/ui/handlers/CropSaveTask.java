/*
 * Finishes a crop. It compresses the given bitmap at quality 90 in the activity's output format to
 * its output URI. It then returns a result intent holding the image path and the current display
 * rotation in degrees, recycles the bitmap, and closes the activity with a slide animation.
 * Without an output URI it only logs, sets no result and still finishes.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import b.c.b.a.b.l.AdHelper;
import com.valrotec.withbts.R;
import com.valrotec.withbts.activities.CropImage;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the cropped bitmap to the output URI and finishes the activity.
 */

public class CropSaveTask implements Runnable {

    public final Bitmap bitmap;
    public final CropImage cropImage;

    public CropSaveTask(final CropImage cropImage,final Bitmap bitmap) {
        this.cropImage = cropImage;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        if (cropImage.outputUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = cropImage.contentResolver.openOutputStream(cropImage.outputUri);
                // A null stream skips the write, yet the code still goes on to set RESULT_OK.
                if (outputStream != null) {
                    bitmap.compress(cropImage.outputFormat, 90, outputStream);
                }
            } catch (IOException e) {
                Log.e("CropImage", "Cannot open file: " + cropImage.outputUri, e);
                cropImage.setResult(Activity.RESULT_CANCELED);
                // On an open failure the activity ends canceled and returns before the bitmap is
                // recycled; the finally block still closes the stream.
                cropImage.finish();
                return;
            } finally {
                AdHelper.closeQuietly(outputStream);
            }
            Bundle extras = new Bundle();
            // The output URI string is used as the intent's action.
            Intent intent = new Intent(cropImage.outputUri.toString());
            intent.putExtras(extras);
            intent.putExtra("image-path", cropImage.imagePath);




            int orientationInDegrees = 0;
            // Maps the rotation constant to degrees, for example ROTATION_90 to 90; any other
            // value leaves 0.
            switch (cropImage.getWindowManager()
                    .getDefaultDisplay()
                    .getRotation()) {
                case Surface.ROTATION_0:
                    orientationInDegrees = 0;
                    break;
                case Surface.ROTATION_90:
                    orientationInDegrees = 90;
                    break;
                case Surface.ROTATION_180:
                    orientationInDegrees = 180;
                    break;
                case Surface.ROTATION_270:
                    orientationInDegrees = 270;
                    break;
            }

            intent.putExtra("orientation_in_degrees", orientationInDegrees);
            cropImage.setResult(Activity.RESULT_OK, intent);
        } else {
            Log.e("CropImage", "not defined image url");
        }
        // The task owns the bitmap from here on, so callers must not use it after posting this
        // task.
        bitmap.recycle();

        cropImage.finish();
        cropImage.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);


    }
}
