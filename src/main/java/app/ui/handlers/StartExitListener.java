/*
 * Exit button handler for a StartActivity dialog. It closes the dialog first and then finishes the
 * activity.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import com.valrotec.withbts.activities.StartActivity;

public class StartExitListener implements View.OnClickListener {

    public final StartActivity activity;
    public final Dialog dialog;

    public StartExitListener(final StartActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish keeps the dialog window from outliving the activity.
        dialog.dismiss();
        activity.finish();
    }
}
