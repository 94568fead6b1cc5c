/*
 * Parses the ad list reply for the start activity. It stores the "ad_list" array on the activity,
 * reads the "data_main" string of the array's first entry, and shows that string's lines through
 * an ExitAdapter on the home list.
 */
package app.ui.handlers;

import com.android.volley.Response;

import app.ui.adapters.ExitAdapter;
import com.valrotec.withbts.activities.StartActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for ad list response
 */

public class AdListResponseListener implements Response.Listener {

    public final StartActivity activity;

    public AdListResponseListener(final StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject jsonObject = (JSONObject) response;
        try {
            // Stored before the first entry is read, so remoteConfig is set even when that entry
            // or its data_main field is missing.
            activity.remoteConfig = jsonObject
                    .getJSONArray("ad_list");
            try {
                JSONObject adList = activity.remoteConfig
                        .getJSONObject(0);

                String data = adList.getString("data_main");
                // An empty string leaves the home list's current adapter in place.
                if (!data.equals("")) {
                    // Each newline-separated part becomes one list item; for example, "a\nb" gives
                    // two items.
                    String[] dataList = data.split("\n");
                    ExitAdapter ea = new ExitAdapter(activity, dataList);
                    activity.homeList.setAdapter(ea);
                }



            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
