package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

/**
 * Click listener for second action item in show text activity
 */
final class ShowTextAction2Listener implements View.OnClickListener {
    final ShowTextActivity activity;

    ShowTextAction2Listener(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ShowTextActivity.toggleOrientation(activity);
    }
}
