/*
 * Thumbnails come straight from drawable resources. A tap decodes the full resource, keeps it in
 * ImageHelper.overlayBitmap and shows ImageHelper.withAlpha of it at the alpha bar's current
 * progress.
 */
package app.sticker.editor.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import app.sticker.images.ImageHelper;
import com.xw.repo.BubbleSeekBar;

/**
 * Overlay pictures; a tap keeps the picture in ImageHelper.overlayBitmap and shows it at the
 * overlay alpha bar's progress, which the bar then changes.
 */
public class OverlayAdapter extends ItemAdapter {
    final int[] overlays;
    final ImageView overlayImage;
    final BubbleSeekBar alphaSeekBar;

    public OverlayAdapter(Context context, int screenWidth, int[] overlays, ImageView overlayImage, BubbleSeekBar alphaSeekBar) {
        super(context, screenWidth, overlays.length);
        this.overlays = overlays;
        this.overlayImage = overlayImage;
        this.alphaSeekBar = alphaSeekBar;
    }

    @Override
    void bind(View item, int position) {
        ((ImageView) item).setImageResource(overlays[position]);
    }

    @Override
    void onItemClick(int position) {
        // The decoded picture, not the alpha result, is what the shared field keeps, so later
        // alpha changes can start from it again.
        ImageHelper.overlayBitmap = BitmapFactory.decodeResource(context.getResources(), overlays[position]);
        overlayImage.setImageBitmap(ImageHelper.withAlpha(ImageHelper.overlayBitmap, alphaSeekBar.getProgress()));
    }
}
