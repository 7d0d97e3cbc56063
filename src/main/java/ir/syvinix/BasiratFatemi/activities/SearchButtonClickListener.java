/*
 * Checks the search box before searching. Two or more characters start the activity's search,
 * while shorter input clears the old results and shows a message; the keyboard is hidden in every
 * case.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import ir.syvinix.BasiratFatemi.R;

final class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // The length is measured on the raw text, so two spaces, for example, count as two
        // characters and start a search.
        if (activity.searchInput.getText().toString().length() > 1){
            activity.startSearch();
        } else {
            // Results are cleared first, so a query that is too short leaves an empty list rather
            // than the previous hits.
            activity.resultsAdapter.clearResults();
            if (activity.searchInput.getText().toString().length() == 1) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.enter_word_with_min_two_character),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.enter_word_for_search),
                        Toast.LENGTH_LONG).show();
            }
        }

        // This runs after both branches, so the keyboard closes whether or not a search began.
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        mgr.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
    }
}
