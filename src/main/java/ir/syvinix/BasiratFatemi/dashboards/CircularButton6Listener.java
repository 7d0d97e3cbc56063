package ir.syvinix.BasiratFatemi.dashboards;

import android.view.View;

/** Click listener for the sixth item. */
final class CircularButton6Listener implements View.OnClickListener {

  final CircularDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  CircularButton6Listener(CircularDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Index 6 of the slots 0 through 7, so keep the class number and index equal.
    activity.openBook(6);
  }
}
