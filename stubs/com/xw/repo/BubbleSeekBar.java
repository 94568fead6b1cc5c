// Stand-in for the seek bar library (not served): written from this app's callers.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A plain SeekBar whose listener k hears each progress change (a) and the end of tracking (b). */
public class BubbleSeekBar extends SeekBar {

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangedListener(final k listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.a(BubbleSeekBar.this, progress, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Listener c is never called. The real bar reports through it when the finger
                // lifts.
                listener.b(BubbleSeekBar.this, getProgress(), getProgress(), true);
            }
        });
    }

    public interface k {
        void a(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void b(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void c(BubbleSeekBar bar, int progress, float progressFloat);
    }
}
