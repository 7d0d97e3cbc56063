/*
 * Saves BRoya.ttf as the font_style preference of ShowTextActivity when clicked and clears search
 * in its lines adapter.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

/**
 * Click listener for the Roya font button in show text activity
 */
final class ShowTextFontBRoyaListener implements View.OnClickListener {
    final ShowTextActivity activity;

    ShowTextFontBRoyaListener(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.editor = activity.preferences.edit();
        activity.editor.putString("font_style", "BRoya.ttf");
        // commit writes synchronously, so the value is stored before clearSearch runs.
        activity.editor.commit();
        activity.linesAdapter.clearSearch();
    }
}
