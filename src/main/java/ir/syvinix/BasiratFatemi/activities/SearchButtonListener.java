/*
 * Drives the search button of ShowTextActivity in two steps. The first click opens the search
 * field and sets isSearching, and later clicks search activity.lines for activity.searchText.
 * Lines and query are compared in normalized form through StringUtils.findMatch. On a hit the
 * lines adapter highlights the query and the list scrolls to the first matching line. A miss or a
 * too-short query ends with a toast, and the keyboard is hidden after every search click.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.others.StringUtils;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;

final class SearchButtonListener implements View.OnClickListener {
    final ShowTextActivity activity;
    final InputMethodManager inputMethodManager;

    SearchButtonListener(ShowTextActivity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onClick(View v) {

        if (activity.isSearching == false) {
            activity.searchEdit.setVisibility(View.VISIBLE);
            activity.titleView.setVisibility(View.INVISIBLE);
            activity.closeSearchButton.setVisibility(View.VISIBLE);
            activity.isSearching = true;
        }
        else {
            // Queries need at least two characters; shorter ones clear the search and only show a
            // hint.
            if (activity.searchText.length() >= 2) {
                int i = 0;
                // i is declared outside the loop so that i equal to lines.length afterwards means
                // no line matched; e.g. with 10 lines and no match, i ends at 10.
                for (i = 0; i < activity.lines.length; i++) {
                    // Only the first value of the returned pair is used, and a negative value
                    // means no match; the query is normalized again for every line.
                    int result = StringUtils.findMatch(
                            TextNormalizer.normalize(activity.lines[i]), TextNormalizer.normalize(activity.searchText), 0).first;

                    if (result >= 0) {
                        activity.linesAdapter.search(activity.searchText);
                        activity.linesList.setSelection(i);

                        break;
                    }
                }

                // On a miss the adapter is given an empty query before the not-found toast.
                if (i == activity.lines.length) {
                    activity.linesAdapter.search("");

                    Toast toast = Toast.makeText(activity.getApplicationContext(),
                            activity.getString(R.string.search_not_find), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
            else {
                activity.linesAdapter.clearSearch();

                // One character gets the minimum-length hint; an empty query gets the enter-a-word
                // hint.
                if (activity.searchText.length() == 1) {
                    Toast toast = Toast.makeText(activity.getApplicationContext(),
                            activity.getString(R.string.enter_word_with_min_two_character),
                            Toast.LENGTH_LONG);
                    toast.show();
                }
                else {
                    Toast toast = Toast.makeText(activity.getApplicationContext(),
                            activity.getString(R.string.enter_word_for_search),
                            Toast.LENGTH_LONG);
                    toast.show();
                }
            }
            inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        }
    }
}
