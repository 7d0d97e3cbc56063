package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

/**
 * Click listener for play button in sound activity
 */
final class SoundPlayClickListener implements View.OnClickListener {
    final SoundActivity activity;

    SoundPlayClickListener(SoundActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards to SoundActivity.play, which starts the current item first and then toggles pause.
     */
    @Override
    public final void onClick(View v) {
        activity.play(v);
    }
}
