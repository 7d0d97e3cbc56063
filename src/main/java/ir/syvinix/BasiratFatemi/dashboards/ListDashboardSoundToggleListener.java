/*
 * Toggles the list dashboard's background player: playbackAllowed records whether sound is on, and
 * each click flips it, pausing or starting the shared player and swapping the button image to
 * match.
 */
package ir.syvinix.BasiratFatemi.dashboards;

import android.view.View;

import ir.syvinix.BasiratFatemi.R;

/** Click listener for the toggle sound button. */
final class ListDashboardSoundToggleListener implements View.OnClickListener {

  final ListDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  ListDashboardSoundToggleListener(ListDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (activity.playbackAllowed) {
      activity.player.pause();
      activity.playbackAllowed = false;
      activity.soundButton.setImageResource(R.drawable.btn_sound_off);
    } else {
      // If start throws IllegalStateException, pause is called instead, yet the flag and icon
      // still switch to on.
      try {
        activity.player.start();
      } catch (IllegalStateException e) {
        activity.player.pause();
      }

      activity.playbackAllowed = true;
      activity.soundButton.setImageResource(R.drawable.btn_sound_on);
    }
  }
}
