/*
 * On any touch of the bottom-left ring button, drops the center button's background, shows pressed
 * image 5 in it and makes it clickable; returning false lets the touched button still handle its
 * click.
 */
package ir.syvinix.BasiratFatemi.dashboards;

import android.view.MotionEvent;
import android.view.View;

import ir.syvinix.BasiratFatemi.R;

final class TazhibButton5TouchListener implements View.OnTouchListener {
    final TazhibDashboardActivity activity;

    TazhibButton5TouchListener(TazhibDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
    	activity.centerButton.setBackgroundDrawable(null);
        activity.centerButton.setImageResource(R.drawable.btn_button_5_circular_dashboard_pressed);
        activity.centerButton.setClickable(true);
        return false;
    }
}
