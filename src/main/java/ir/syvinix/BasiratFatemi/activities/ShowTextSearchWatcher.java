/*
 * Keeps the text screen's searchText field equal to the search box on every edit. Only
 * onTextChanged does any work; the before and after hooks are left empty.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class ShowTextSearchWatcher implements TextWatcher {
    final ShowTextActivity activity;

    ShowTextSearchWatcher(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.searchText = s.toString();
    }
}
