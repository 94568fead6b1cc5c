/*
 * Wraps one Context in a public, mutable field that the constructor sets.
 */
package app.sticker.images;

import android.content.Context;

public class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
