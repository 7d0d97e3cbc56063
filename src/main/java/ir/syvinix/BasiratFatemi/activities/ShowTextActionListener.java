package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

/**
 * Click listener for the action item in show text activity
 */
final class ShowTextActionListener implements View.OnClickListener {
    final ShowTextActivity activity;

    ShowTextActionListener(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.shareText();
    }
}
