/*
 * Toggles the gallery dashboard's background player: playerReady records whether sound is on, and
 * each click flips it, pausing or starting the shared player and swapping the button image to
 * match.
 */
package ir.syvinix.BasiratFatemi.dashboards;

import android.view.View;

import ir.syvinix.BasiratFatemi.R;

/** Click listener for the toggle sound button. */
final class GalleryDashboardSoundToggleListener implements View.OnClickListener {

  final GalleryDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  GalleryDashboardSoundToggleListener(GalleryDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (activity.playerReady) {
      activity.player.pause();
      activity.playerReady = false;
      activity.soundButton.setImageResource(R.drawable.btn_sound_off);
    } else {
      // If start throws IllegalStateException, pause is called instead, yet the flag and icon
      // still switch to on.
      try {
        activity.player.start();
      } catch (IllegalStateException e) {
        activity.player.pause();
      }

      activity.playerReady = true;
      activity.soundButton.setImageResource(R.drawable.btn_sound_on);
    }
  }
}
