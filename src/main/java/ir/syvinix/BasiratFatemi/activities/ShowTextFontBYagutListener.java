/*
 * Stores BYagut.ttf as the font_style preference, then calls clearSearch on the lines adapter.
 * commit writes synchronously, so the value is saved before that call.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

final class ShowTextFontBYagutListener implements View.OnClickListener {
    final ShowTextActivity activity;
    ShowTextFontBYagutListener(ShowTextActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.editor = activity.preferences.edit();
        activity.editor.putString("font_style", "BYagut.ttf");
        activity.editor.commit();
        activity.linesAdapter.clearSearch();
    }
}
