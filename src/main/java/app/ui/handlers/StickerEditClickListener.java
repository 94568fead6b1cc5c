/*
 * Handles the confirm button of the edit-text dialog. It writes the typed text into the activity's
 * selected text sticker, the one AddTextClickListener sets. If the photo sticker view has a
 * current sticker, it puts the edited sticker in that sticker's list slot and makes it the current
 * one, then redraws.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valrotec.withbts.activities.EditActivity;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Applies the edited text to the selected text sticker.
 */

public class StickerEditClickListener implements View.OnClickListener {

    public final EditActivity activity;
    public final Dialog dialog;
    public final EditText editText;

    public StickerEditClickListener(final EditActivity act, final Dialog dialog, final EditText edt) {
        this.activity = act;
        this.dialog = dialog;
        this.editText = edt;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // As when adding, only the exact empty string is rejected.
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Add text first.", Toast.LENGTH_SHORT).show();
        } else {

            // selectedTextSticker must already be set, since it is used here without a null check.
            activity.selectedTextSticker.q = editText.getText().toString();


            activity.selectedTextSticker.l();
            StickerView stickerView = activity.photoStickerView;
            Sticker newSticker = activity.selectedTextSticker;
            // Put the edited sticker in place of the handled one, keeping its transform
            if (stickerView.y != null && newSticker != null) {
                newSticker.g.set(stickerView.y.g);
                newSticker.i = stickerView.y.i;
                newSticker.h = stickerView.y.h;
                // The current sticker must be in the list; a -1 index would make set throw.
                int position = stickerView.e_3.indexOf(stickerView.y);
                stickerView.e_3.set(position, newSticker);
                // The edited sticker becomes the current one, so the next edit replaces it in
                // place again.
                stickerView.y = newSticker;
                stickerView.invalidate();
            }


            activity.photoStickerView.invalidate();

            dialog.dismiss();
        }
    }
}
