package app.ui.handlers;

import b.a.b.q;
import b.a.b.u;

import com.valrotec.withbts.activities.StartActivity;

/**
 * Handler for ad list error
 */

public class AdListErrorListener implements q.a_2 {

    public final StartActivity activity;

    public AdListErrorListener(final StartActivity activity) {
        this.activity = activity;
    }


    /**
     * Errors are ignored. homeList and remoteConfig keep whatever they held.
     */
    @Override
    public void a(u error) {

    }
}
