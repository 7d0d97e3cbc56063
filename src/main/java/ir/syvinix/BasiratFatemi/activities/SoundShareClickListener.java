package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

/**
 * Click listener for share button in sound activity
 */
final class SoundShareClickListener implements View.OnClickListener {
    final SoundActivity activity;

    SoundShareClickListener(SoundActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards to shareCurrent. Its checked exceptions arrive here unchecked and are not caught.
     */
    @Override
    public final void onClick(View v) {
        activity.shareCurrent();
    }
}
