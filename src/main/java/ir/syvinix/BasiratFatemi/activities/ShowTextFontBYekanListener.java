/*
 * Stores BYekan.ttf as the font_style preference, then calls clearSearch on the lines adapter.
 * commit writes synchronously, so the value is saved before that call.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

final class ShowTextFontBYekanListener implements View.OnClickListener {
    final ShowTextActivity activity;
    ShowTextFontBYekanListener(ShowTextActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.editor = activity.preferences.edit();
        activity.editor.putString("font_style", "BYekan.ttf");
        activity.editor.commit();
        activity.linesAdapter.clearSearch();
    }
}
