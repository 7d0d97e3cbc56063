/*
 * Opens the entry in cursor row 4, the fifth child of the root node, when the bottom-left ring
 * button is clicked.
 */
package ir.syvinix.BasiratFatemi.dashboards;

import android.view.View;

final class TazhibButton5Listener implements View.OnClickListener {
    final TazhibDashboardActivity activity;

    TazhibButton5Listener(TazhibDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	activity.openItem(4);
    }
}
