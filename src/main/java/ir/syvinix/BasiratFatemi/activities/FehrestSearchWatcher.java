/*
 * Filters the list of a FehrestActivity as the user types. Each text change replaces the
 * activity's cursor and hands the new cursor to its adapter. Only onTextChanged does any work; the
 * other two callbacks are empty.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.text.Editable;
import android.text.TextWatcher;

import ir.syvinix.BasiratFatemi.others.TextNormalizer;

final class FehrestSearchWatcher implements TextWatcher {
    final FehrestActivity activity;

    FehrestSearchWatcher(FehrestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Refreshes the cursor and the list
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A non-empty query searches the Title column under the current listId using the
        // normalized text, while the adapter gets the raw text; clearing the field falls back to
        // all children of listId.
        if (s.length() > 0) {
            activity.cursor = activity.dbHelper.searchCursor(TextNormalizer.normalize(s.toString()), "Title", activity.listId);
            activity.adapter.setCursorAndQuery(activity.cursor, s.toString());
        }
        else {
            activity.cursor = activity.dbHelper.getChildren(activity.listId);
            activity.adapter.setCursor(activity.cursor);
        }
    }
}
