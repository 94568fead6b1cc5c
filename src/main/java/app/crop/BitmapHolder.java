/*
 * Carries one bitmap in a final field, which CropImageView.setImageBitmap reads.
 */
package app.crop;

import android.graphics.Bitmap;

/**
 * Holds the bitmap handed to the crop view.
 */
public class BitmapHolder {
    public final Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
