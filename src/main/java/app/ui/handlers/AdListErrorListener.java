/*
 * Volley error callback for the ad list request that keeps the start activity but does nothing
 * with the error, so a failed request leaves the home list unchanged.
 */
package app.ui.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.valrotec.withbts.activities.StartActivity;

/**
 * Handler for ad list error
 */

public class AdListErrorListener implements Response.ErrorListener {

    public final StartActivity activity;

    public AdListErrorListener(final StartActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
