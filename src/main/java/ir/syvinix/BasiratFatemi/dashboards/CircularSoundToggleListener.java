/*
 * Toggles the looping background sound of a CircularDashboardActivity by pausing or restarting its
 * player, and keeps the activity's playerReady flag and the sound icon in step with that choice.
 */
package ir.syvinix.BasiratFatemi.dashboards;

import android.view.View;

import ir.syvinix.BasiratFatemi.R;

final class CircularSoundToggleListener implements View.OnClickListener {
    final CircularDashboardActivity activity;

    CircularSoundToggleListener(CircularDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.playerReady) {
            activity.player.pause();
            activity.playerReady = false;
            activity.soundButton.setImageResource(R.drawable.btn_sound_off);
        } else {
            try {
                activity.player.start();
            } catch (IllegalStateException exc) {
                activity.player.pause();
            }
            // The flag and the on icon are set even when start threw and the player was paused
            // instead.
            activity.playerReady = true;
            activity.soundButton.setImageResource(R.drawable.btn_sound_on);
        }
    }
}
