package ir.syvinix.BasiratFatemi.dashboards;

import android.view.View;

/** Click listener for clearing the image of the center button. */
final class TazhibClearImageListener implements View.OnClickListener {

  final TazhibDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  TazhibClearImageListener(TazhibDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.centerButton.setImageDrawable(null);
    // The button stays unclickable until a button touch listener sets its pressed image and
    // enables it again.
    activity.centerButton.setClickable(false);
  }
}
