package ir.syvinix.BasiratFatemi.dashboards;

import android.view.View;

final class TazhibOpenItem4Listener implements View.OnClickListener {
    final TazhibDashboardActivity activity;

    TazhibOpenItem4Listener(TazhibDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	activity.openItem(4);
    }
}
