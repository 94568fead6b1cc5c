/*
 * Handles the rate button of a StartActivity dialog. It dismisses the dialog and opens a view
 * intent for the store page of this app.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.sticker.images.ImageHelper;
import com.valrotec.withbts.activities.StartActivity;

public class RateAppListener implements View.OnClickListener {

    public final StartActivity activity;
    public final Dialog dialog;

    public RateAppListener(final StartActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
        // The URL is the shared prefix followed directly by the package name, with no separator
        // added.
        String RateAppUrl = ImageHelper.playStoreUrl + appPackageName;

        Intent RateAppintent = new Intent(Intent.ACTION_VIEW);
        RateAppintent.setData(Uri.parse(RateAppUrl));
        activity.startActivity(RateAppintent);
    }
}
