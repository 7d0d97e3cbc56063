/*
 * Cleans up the UI after runSearch throws an exception. It shows the stop message, gives the hits
 * gathered so far to the results adapter, re-enables the button and input, and hides the progress
 * and count views.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.View;
import android.widget.Toast;

import ir.syvinix.BasiratFatemi.R;

final class SearchErrorRunnable implements Runnable {
    final SearchThreadRunnable task;
    SearchErrorRunnable(SearchThreadRunnable task) {
        this.task = task;
    }
    @Override
    public final void run() {
        Toast.makeText(task.activity.getApplicationContext(),
                task.activity.getString(R.string.stop_searching),
                Toast.LENGTH_LONG).show();

        // The four hit lists are passed together, so entry n in each must describe the same hit.
        task.activity.resultsAdapter.setResults(task.activity.hitBookIds, task.activity.hitPageIndexes, task.activity.hitStarts, task.activity.hitEnds);
        task.activity.searchButton.setEnabled(true);
        task.activity.searchInput.setEnabled(true);
        task.activity.progressBar.setVisibility(View.INVISIBLE);
        task.activity.itemsCountView.setVisibility(View.INVISIBLE);
        task.activity.itemsCountView.setText("");
    }
}
