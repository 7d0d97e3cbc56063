/*
 * Toggles the dashboard's looping sound. When playbackAllowed is true it pauses the player and
 * shows the off icon; otherwise it restarts the player and shows the on icon. onStart and onResume
 * read the same flag, so a sound turned off stays off across pauses.
 */
package ir.syvinix.BasiratFatemi.dashboards;

import android.view.View;

import ir.syvinix.BasiratFatemi.R;

final class TazhibSoundToggleListener implements View.OnClickListener {
    final TazhibDashboardActivity activity;

    TazhibSoundToggleListener(TazhibDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.playbackAllowed) {
            activity.player.pause();
            activity.playbackAllowed = false;
            activity.soundButton.setImageResource(R.drawable.btn_sound_off);
        } else {
            try {
                activity.player.start();
            } catch (IllegalStateException exc) {
                activity.player.pause();
            }
            // The flag and the on icon are set even when start threw and the player was paused
            // instead.
            activity.playbackAllowed = true;
            activity.soundButton.setImageResource(R.drawable.btn_sound_on);
        }
    }
}
