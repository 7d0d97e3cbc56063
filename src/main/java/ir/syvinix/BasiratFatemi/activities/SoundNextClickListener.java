package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

/**
 * Click listener for next button in sound activity
 */
final class SoundNextClickListener implements View.OnClickListener {
    final SoundActivity activity;

    SoundNextClickListener(SoundActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards to SoundActivity.next, which ignores clicks until playback has started.
     */
    @Override
    public final void onClick(View v) {
        activity.next(v);
    }
}
