package app.ui.handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.valrotec.withbts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission handler activity for check and handling runtime permissions.
 */

public abstract class PermissionActivity extends AppCompatActivity {
    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
        // entry is granted. For example, {0, -1} sums to -1.
        int totalGranted = 0;
        for (final int granted : grantResults) {
            totalGranted += granted;
        }

        // An empty result array, as when the request is interrupted, also sums to 0, so length is
        // checked as well.
        if (grantResults.length > 0 && totalGranted == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        } else {
            try {
                final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.runtime_permission_msg),
                        Snackbar.LENGTH_LONG);
                final String message = getString(R.string.SETTING);
                final View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Opens this app's details page in system settings in a new task, kept out
                        // of history and recents.
                        final Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.setData(Uri.parse("package:" + getPackageName()));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(i);
                    }
                };
                // Assumes the first child of the snackbar view is a SnackbarContentLayout. Any failure
                // while building the snackbar is caught below.
                final SnackbarContentLayout layout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
                final TextView messageView = layout.getActionView();
                if (!TextUtils.isEmpty(message)) {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(message);
                    snackbar.setAction(message, onClickListener);
                } else {
                    messageView.setVisibility(View.GONE);
                    messageView.setOnClickListener(null);
                }
                messageView.setTextColor(Color.GREEN);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.CYAN);

                snackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even if showing the snackbar threw.
            onPermissionDenied(requestCode);
        }
    }

    /**
     * Called with the request code passed to #requestMissingPermissions when all requested
     * permissions have been granted.
     *
     * @param requestCode The request code associated with the permissions requested.
     */
    public abstract void onPermissionGranted(int requestCode);

    /**
     * Called with the request code passed to #requestMissingPermissions when the permissions
     * were not all granted.
     *
     * @param requestCode The request code associated with the permissions requested.
     */
    public abstract void onPermissionDenied(int requestCode);

    /**
     * Requests the permissions not yet granted to this activity from the user.
     *
     * @param permissions A list of permissions required by this activity.
     * @param requestCode The request code to pass through to your #onPermissionGranted callback.
     */
    public void requestMissingPermissions(final String[] permissions,
                                          final int requestCode) {


        // Keeps only the permissions not yet granted, in input order.
        List<String> missingPermissions = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permissions[i]);
            }
        }
        final String[] permission = missingPermissions.toArray(new String[missingPermissions.size()]);
        boolean answeredAllPermissions = false;

        if (permission.length != 0) {
            // Each entry here was just found not granted, so the sum is normally below 0 and the
            // request is sent. onPermissionGranted then comes through onRequestPermissionsResult.
            int isAnyPermissionGranted = 0;
            for (String perm : permission) {
                isAnyPermissionGranted += ContextCompat.checkSelfPermission(this, perm);
                answeredAllPermissions = answeredAllPermissions
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, perm);
            }
            if (isAnyPermissionGranted != 0) {
                ActivityCompat.requestPermissions(this, permission, requestCode);
                return;
            }
        }

        // Reached when nothing is missing, including an empty input array. The callback then runs
        // at once without prompting.
        onPermissionGranted(requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
