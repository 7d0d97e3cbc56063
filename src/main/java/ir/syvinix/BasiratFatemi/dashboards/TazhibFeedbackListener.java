package ir.syvinix.BasiratFatemi.dashboards;

import android.view.View;

import ir.syvinix.BasiratFatemi.others.TextNormalizer;

/** Click listener for the feedback button. */
final class TazhibFeedbackListener implements View.OnClickListener {

  final TazhibDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  TazhibFeedbackListener(TazhibDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // A new instance is built on every click and not kept, so nothing carries between clicks.
    new TextNormalizer(activity).show();
  }
}
