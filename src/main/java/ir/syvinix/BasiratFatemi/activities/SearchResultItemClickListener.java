/*
 * Opens the text screen at a tapped search hit, passing its book id, page number, start offset and
 * the query.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;
    SearchResultItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Find the book the clicked hit belongs to from the per-book hit counts
        int i = 0;
        // hitCounts holds one count for each entry of hitPageBookIds, and the running sum stops at
        // the entry that owns position. For example, with counts 3 and 2, positions 0 to 2 stop at
        // i 0, and positions 3 and 4 stop at i 1.
        int foundSum = 0;
        while (i < activity.hitPageBookIds.size()) {
            foundSum += activity.hitCounts.get(i);
            if (foundSum > position) {
                break;
            }
            i++;
        }

        activity.startActivity(new Intent(activity.getApplicationContext(), ShowTextActivity.class)
                .putExtra("id",
                        activity.hitPageBookIds.get(i))
                .putExtra("pageNumber",
                        activity.hitPageIndexes.get(position) + 1)
                .putExtra("startIndex",
                        activity.hitStarts.get(position))
                .putExtra("searchedWord",
                        activity.query));
    }
}
