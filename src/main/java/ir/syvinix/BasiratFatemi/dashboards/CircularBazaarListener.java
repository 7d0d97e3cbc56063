package ir.syvinix.BasiratFatemi.dashboards;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.syvinix.BasiratFatemi.R;

/** Click listener for the bazaar button. */
final class CircularBazaarListener implements View.OnClickListener {

  final CircularDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  CircularBazaarListener(CircularDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Only NETWORK_NONE blocks the launch; every other type returned by getNetworkType goes on to
    // the view intent.
    if (CircularDashboardActivity.getNetworkType(activity) == CircularDashboardActivity.NETWORK_NONE) {
      CircularDashboardActivity.showUpdateDescription(activity, activity.getString(R.string.not_connection));
    } else {
      Intent i =
          new Intent(
              Intent.ACTION_VIEW,
              Uri.parse("bazaar://collection?slug=by_author&aid=sample-publisher"));
      activity.startActivity(i);
    }
  }
}
