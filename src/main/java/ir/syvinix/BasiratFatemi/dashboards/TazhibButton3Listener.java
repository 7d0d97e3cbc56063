package ir.syvinix.BasiratFatemi.dashboards;

import android.view.View;

/** Click listener for the third item. */
final class TazhibButton3Listener implements View.OnClickListener {

  final TazhibDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  TazhibButton3Listener(TazhibDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The class number is one-based while openItem takes a zero-based index, so button 3 opens 2.
    activity.openItem(2);
  }
}
