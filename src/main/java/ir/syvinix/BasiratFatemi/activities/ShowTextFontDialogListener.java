package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

/**
 * Click listener for the change font button in show text activity
 */
final class ShowTextFontDialogListener implements View.OnClickListener {
    /**
     * Opens the font dialog through the static helper, passing the activity given at construction.
     */
    final ShowTextActivity activity;

    ShowTextFontDialogListener(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ShowTextActivity.showFontDialog(activity);
    }
}
