package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

/**
 * Click listener for first action item in show text activity
 */
final class ShowTextAction1Listener implements View.OnClickListener {
    final ShowTextActivity activity;

    ShowTextAction1Listener(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ShowTextActivity.showFontDialog(activity);
    }
}
