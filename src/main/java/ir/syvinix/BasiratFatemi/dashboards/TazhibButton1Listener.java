package ir.syvinix.BasiratFatemi.dashboards;

import android.view.View;

/** Click listener for the first item. */
final class TazhibButton1Listener implements View.OnClickListener {

  final TazhibDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  TazhibButton1Listener(TazhibDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The class number is one-based while openItem takes a zero-based index, so button 1 opens 0.
    activity.openItem(0);
  }
}
