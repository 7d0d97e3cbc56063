package ir.syvinix.BasiratFatemi.dashboards;

import android.content.Intent;
import android.view.View;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.activities.ShowTextActivity;

/** Click listener for the about button. */
final class CircularAboutListener implements View.OnClickListener {

  final CircularDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  CircularAboutListener(CircularDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The id extra is the int -1, while the library path sends id as the String "1".
    activity.startActivity(
        new Intent(activity, ShowTextActivity.class)
            .putExtra("id", -1)
            .putExtra("title", activity.getString(R.string.about)));
  }
}
