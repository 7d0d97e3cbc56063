package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

/**
 * Click listener for the share button in show text activity
 */
final class ShowTextShareListener implements View.OnClickListener {
    /**
     * Sharing is left to the activity; this listener keeps no other state.
     */
    final ShowTextActivity activity;

    ShowTextShareListener(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.shareText();
    }
}
