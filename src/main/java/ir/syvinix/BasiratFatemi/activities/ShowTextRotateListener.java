package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

/**
 * Click listener for the rotate button in show text activity
 */
final class ShowTextRotateListener implements View.OnClickListener {
    /**
     * Turns the screen through the static helper, passing the activity given at construction.
     */
    final ShowTextActivity activity;

    ShowTextRotateListener(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ShowTextActivity.toggleOrientation(activity);
    }
}
