/*
 * On every touch event of the view it is attached to, clears the center button's background, shows
 * the button_3 pressed image on it and makes it clickable.
 */
package ir.syvinix.BasiratFatemi.dashboards;

import android.view.MotionEvent;
import android.view.View;

import ir.syvinix.BasiratFatemi.R;

/** Touch listener for the button. */
final class TazhibButton3TouchListener implements View.OnTouchListener {
  
  final TazhibDashboardActivity activity;
  
  /** Creates a new listener for the given activity. */
  TazhibButton3TouchListener(TazhibDashboardActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    activity.centerButton.setBackgroundDrawable(null);
    activity.centerButton.setImageResource(R.drawable.btn_button_3_circular_dashboard_pressed);
    activity.centerButton.setClickable(true);
    // Returning false leaves the event unconsumed, so the view's normal handling, including its
    // click listener, still runs.
    return false;
  }
}
