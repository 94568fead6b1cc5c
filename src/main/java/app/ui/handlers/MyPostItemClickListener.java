/*
 * Handles taps on a post in MyPostActivity's list. Outside selection mode it decodes the tapped
 * post's image file and hands it to ShareActivity through ImageHelper.shareBitmap, routing every
 * second open through an interstitial ad. In selection mode, which MyPostItemLongClickListener
 * turns on, a tap toggles that item's selection instead. Any exception is logged and the tap does
 * nothing more.
 */
package app.ui.handlers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.images.ImageHelper;
import b.c.b.a.b.l.AdHelper;
import com.valrotec.withbts.R;
import com.valrotec.withbts.activities.MyPostActivity;
import com.valrotec.withbts.activities.ShareActivity;

import java.io.File;
import java.io.FileInputStream;

/**
 * Item click listener
 */

public class MyPostItemClickListener implements View.OnClickListener {

    public final MyPostActivity.MyPostAdapter adapter;
    public final MyPostActivity.MyPostAdapter.PostHolder holder;

    public MyPostItemClickListener(final MyPostActivity.MyPostAdapter adapter, final MyPostActivity.MyPostAdapter.PostHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        try {
            if (!adapter.activity.selectionMode) {


                // The position is read at tap time; if it is -1, the array lookup throws and the
                // outer catch stops the tap.
                String path = adapter.activity.imagePaths[holder.getAdapterPosition()];
                Bitmap toRender = null;
                try {

                    File imgFile = new File(path);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoded as full 32-bit color.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // If decoding fails or the file is missing, toRender stays null, and
                    // ShareActivity still opens with a null picture.
                    try (FileInputStream imgStream = new FileInputStream(imgFile)) {
                        toRender = BitmapFactory.decodeStream(imgStream, null, options);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bitmap goes through a shared static field, not the intent extras, so it must
                // be set before the activity starts.
                ImageHelper.shareBitmap = toRender;
                Intent intent = new Intent(adapter.activity, ShareActivity.class);
                // The shared counter grows on every tap. Even counts go through the interstitial, odd
                // counts start ShareActivity directly. For example, tap 1 opens directly and tap 2
                // goes through the interstitial.
                ImageHelper.shareOpenCount++;
                if (ImageHelper.shareOpenCount % 2 == 0) {
                    AdHelper.startAfterInterstitial(intent, adapter.activity, adapter.activity.getString(R.string.INTRESTITIAL_1_ID));
                } else {
                    adapter.activity.startActivity(intent);
                }



            } else {
                final RecyclerView.ViewHolder viewHolder = adapter.activity.postRecycler.findContainingViewHolder(view);
                // A view outside any holder gives -1, which is passed on to toggleItemSelection
                // unchanged.
                final int position = viewHolder != null ? viewHolder.getAdapterPosition() : -1;
                MyPostActivity.toggleItemSelection(adapter.activity, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
