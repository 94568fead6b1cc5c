/*
 * Thumbnails are set from drawable resource ids. A tap decodes the full resource, shows it on the
 * background view, stores it in ImageHelper.backgroundBitmap, then shows EditActivity's static
 * blur bar at zero.
 */
package app.sticker.editor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import app.sticker.images.ImageHelper;
import com.valrotec.withbts.activities.EditActivity;

/**
 * Background pictures; a tap sets the picture as the background the way a crop result does, with
 * the blur bar shown and reset.
 */
public class ImageAdapter extends ItemAdapter {
    final int[] images;
    final ImageView backgroundImage;

    public ImageAdapter(Context context, int screenWidth, int[] images, ImageView backgroundImage) {
        super(context, screenWidth, images.length);
        this.images = images;
        this.backgroundImage = backgroundImage;
    }

    @Override
    void bind(View item, int position) {
        ((ImageView) item).setImageResource(images[position]);
    }

    @Override
    void onItemClick(int position) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), images[position]);
        backgroundImage.setImageBitmap(bitmap);
        // Shared through a static field, so any reader of ImageHelper.backgroundBitmap now gets
        // this picture in place of any earlier one.
        ImageHelper.backgroundBitmap = bitmap;
        EditActivity.blurLayout.setVisibility(View.VISIBLE);
        // Progress 0 matches the unblurred picture just set.
        EditActivity.blurSeekBar.setProgress(0);
    }
}
