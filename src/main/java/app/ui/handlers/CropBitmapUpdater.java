/*
 * Bridges a worker thread and the crop activity's UI handler. It posts a bitmap swap and view
 * reset to the handler, blocks on a one-count latch until that post has run, then calls
 * onCropReady, so the callback sees the updated view. It must not run on the handler's own thread,
 * or the wait would never end.
 */
package app.ui.handlers;

import android.graphics.Bitmap;

import app.crop.BitmapHolder;
import com.valrotec.withbts.activities.CropImage;

import java.util.concurrent.CountDownLatch;

/**
 * Swaps the crop view's bitmap on the UI thread, then runs the crop-ready callback.
 */

public class CropBitmapUpdater implements Runnable {
    public final CropImage cropImage;

    public CropBitmapUpdater(final CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public void run() {
        final CountDownLatch latch = new CountDownLatch(1);
        // Captured before posting; the swap below happens only if currentBitmap was replaced in
        // between. In that case the view gets the captured bitmap, the replacing bitmap is
        // recycled, and the field is set back.
        final Bitmap bitmap = cropImage.currentBitmap;
        cropImage.handler.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != cropImage.currentBitmap && bitmap != null) {

                    cropImage.cropView.setImageBitmap(new BitmapHolder(bitmap), true);
                    cropImage.currentBitmap.recycle();
                    cropImage.currentBitmap = bitmap;
                }
                // The view is reset only when its scale is exactly 1.
                if (cropImage.cropView.getScale() == 1F) {
                    cropImage.cropView.resetView(true, true);
                }
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt becomes an unchecked exception, so onCropReady is not called.
            throw new RuntimeException(e);
        }
        cropImage.onCropReady.run();
    }
}
