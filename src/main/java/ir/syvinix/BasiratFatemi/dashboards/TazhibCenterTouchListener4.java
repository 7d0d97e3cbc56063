package ir.syvinix.BasiratFatemi.dashboards;

import android.view.MotionEvent;
import android.view.View;

import ir.syvinix.BasiratFatemi.R;

final class TazhibCenterTouchListener4 implements View.OnTouchListener {
    final TazhibDashboardActivity activity;

    TazhibCenterTouchListener4(TazhibDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent options) {
    	activity.centerButton.setBackgroundDrawable(null);
        activity.centerButton.setImageResource(R.drawable.btn_button_4_circular_dashboard_pressed);
        activity.centerButton.setClickable(true);
        return false;
    }
}
