package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

/**
 * Click listener for previous button in sound activity
 */
final class SoundPrevClickListener implements View.OnClickListener {
    final SoundActivity activity;

    SoundPrevClickListener(SoundActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards to SoundActivity.prev, which wraps to the last available item.
     */
    @Override
    public final void onClick(View v) {
        activity.prev(v);
    }
}
