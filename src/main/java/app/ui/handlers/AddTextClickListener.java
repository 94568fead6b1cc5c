/*
 * Handles the confirm button of the add-text dialog. It turns the typed text into a white,
 * centered text sticker, adds it to the photo sticker view either at once or after layout, and
 * marks it as the activity's selected text sticker. It then switches the edit screen to its text
 * tab and text options panel.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.valrotec.withbts.R;
import com.valrotec.withbts.activities.EditActivity;
import com.xiaopo.flying.sticker.AddStickerTask;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

public class AddTextClickListener implements View.OnClickListener {

    public final EditActivity activity;
    public final Dialog dialog;
    public final EditText editText;

    public AddTextClickListener(final EditActivity act, final Dialog dialog, final EditText edt) {
        this.activity = act;
        this.dialog = dialog;
        this.editText = edt;
    }


    @Override
    public void onClick(View v) {
        // Dismissed before the empty check, so the dialog closes even when nothing was typed.
        dialog.dismiss();
        // Only the exact empty string is rejected; text made only of spaces still becomes a
        // sticker.
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Add text first.", Toast.LENGTH_SHORT).show();
        } else {


            String text = editText.getText().toString();
            TextSticker textSticker = new TextSticker(activity);
            textSticker.q = text;
            // The typeface is loaded from assets again on every confirmed click.
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Signika-Regular.otf");
            textSticker.m.setTypeface(typeface);
            textSticker.m.setColor(Color.WHITE);
            textSticker.p = Layout.Alignment.ALIGN_CENTER;
            textSticker.l();
            StickerView photoView = activity.photoStickerView;
            // Add at once when laid out, otherwise after layout
            if (ViewCompat.isLaidOut(photoView)) {
                photoView.a(textSticker, 1);
            } else {
                photoView.post(new AddStickerTask(photoView, textSticker, 1));
            }
            activity.stickerView.z = true;
            activity.stickerView.invalidate();
            activity.photoStickerView.z = false;
            activity.photoStickerView.invalidate();
            // StickerEditClickListener later writes edited text into this sticker, so it must be
            // set before the edit dialog can be used.
            activity.selectedTextSticker = textSticker;

            // Other sticker options and panels are hidden first, so only the text layout and text
            // options stay visible after the tab switch.
            activity.hideStickerOptions();
            activity.hideAllPanels();
            activity.editTabBar.setSelectedItemId(R.id.tab_edit_Text);
            activity.textLayout.setVisibility(View.VISIBLE);

            activity.photoStickerView.z = false;
            activity.photoStickerView.invalidate();
            activity.relTextOption.setVisibility(View.VISIBLE);
            activity.txtTextOption.setVisibility(View.INVISIBLE);
            // The font list is shown only when the text tab bar already has the font item
            // selected; otherwise it keeps its current visibility.
            if (activity.textTabBar.getSelectedItemId() == R.id.navigation_text_font) {
                activity.textFontRecycler.setVisibility(View.VISIBLE);
            }

            dialog.dismiss();
        }
    }


}
