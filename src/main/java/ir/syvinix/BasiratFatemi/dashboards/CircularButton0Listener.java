package ir.syvinix.BasiratFatemi.dashboards;

import android.view.View;

/** Click listener for the zeroth item. */
final class CircularButton0Listener implements View.OnClickListener {

  final CircularDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  CircularButton0Listener(CircularDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The class number equals the zero-based index passed, and the siblings cover 0 through 7.
    activity.openBook(0);
  }
}
