package ir.syvinix.BasiratFatemi.dashboards;

import android.content.Intent;
import android.view.View;

import ir.syvinix.BasiratFatemi.activities.GalleryActivity;

/** Click listener for the gallery button. */
final class CircularGalleryListener implements View.OnClickListener {

  final CircularDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  CircularGalleryListener(CircularDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // It is started from the activity itself, so the new screen joins its task without a new-task
    // flag.
    activity.startActivity(new Intent(activity, GalleryActivity.class));
  }
}
