package ir.syvinix.BasiratFatemi.dashboards;

import android.content.Intent;
import android.view.View;

import ir.syvinix.BasiratFatemi.activities.SoundActivity;

/** Click listener for the sound button. */
final class GridDashboardSoundListener implements View.OnClickListener {

  final GridDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  GridDashboardSoundListener(GridDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // It is started from the activity itself, so no new-task flag is needed on the intent.
    activity.startActivity(new Intent(activity, SoundActivity.class));
  }
}
