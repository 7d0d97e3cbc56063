/*
 * Ends the search mode of a ShowTextActivity when its close button is clicked: the search field is
 * emptied and hidden, the title and close button are swapped back, isSearching is cleared, the
 * lines adapter drops its search state and the soft keyboard is hidden.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click listener for the close button in search view
 */
final class ClearSearchListener implements View.OnClickListener {
    final ShowTextActivity activity;
    final InputMethodManager inputMethodManager;

    ClearSearchListener(ShowTextActivity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onClick(View v) {
        // A click while search is not active does nothing.
        if (activity.isSearching) {
            activity.searchEdit.setText("");
            activity.searchEdit.setVisibility(View.INVISIBLE);
            activity.titleView.setVisibility(View.VISIBLE);
            activity.closeSearchButton.setVisibility(View.INVISIBLE);
            activity.isSearching = false;
            activity.linesAdapter.clearSearch();

            // The token comes from the search field, which stays attached while it is invisible,
            // so the keyboard opened for it can still be hidden.
            inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        }
    }
}
