/*
 * Final UI step of a search, posted from the finally block of SearchThreadRunnable after every
 * run. It publishes the hits, restores the controls and reports the totals.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.View;
import android.widget.Toast;

import ir.syvinix.BasiratFatemi.R;

final class SearchFinishRunnable implements Runnable {
    final SearchThreadRunnable task;
    SearchFinishRunnable(SearchThreadRunnable task) {
        this.task = task;
    }
    @Override
    public final void run() {
        // The error and out-of-memory paths set run_thread to "false" before posting their own
        // cleanup, and this check stops the finish step from repeating that cleanup. A missing key
        // counts as "true".
        if (task.activity.preferences.getString("run_thread", "true").equals("true")) {
            task.activity.resultsAdapter.setResults(task.activity.hitBookIds, task.activity.hitPageIndexes, task.activity.hitStarts, task.activity.hitEnds);
            task.activity.searchButton.setEnabled(true);
            task.activity.searchInput.setEnabled(true);
            task.activity.progressBar.setVisibility(View.INVISIBLE);
            task.activity.itemsCountView.setVisibility(View.INVISIBLE);
            task.activity.itemsCountView.setText("");
            if (task.activity.matchedBookIds.size() > 0) {
                // For example, 12 hits in 3 matched books builds a message from 12, the all-hits
                // text, 3 and the files text.
                Toast.makeText(task.activity.getApplicationContext(), task.activity.hitStarts.size() + " " + task.activity.getString(R.string.search_finded_count_all) + " " + task.activity.matchedBookIds.size() + " " + task.activity.getString(R.string.search_finded_count_files), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(task.activity.getApplicationContext(), task.activity.getString(R.string.search_not_find), Toast.LENGTH_LONG).show();
            }
        }
    }
}
