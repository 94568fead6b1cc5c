/*
 * Button handler for MyPostActivity's delete help dialog. The flag is written only as true, so an
 * unchecked box never clears an earlier stored value.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.valrotec.withbts.activities.MyPostActivity;

/**
 * Dismisses the delete help dialog and stores the "delete_image_help" flag when the box is checked.
 */

public class DeleteHelpDialogListener implements DialogInterface.OnClickListener {

    public final MyPostActivity activity;
    public final CheckBox checkBox;

    public DeleteHelpDialogListener(final MyPostActivity activity, final CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        if (checkBox.isChecked()) {
            MyPostActivity.saveBooleanPref(activity.getApplicationContext(), "delete_image_help", true);
        }
        dialog.dismiss();
    }
}
