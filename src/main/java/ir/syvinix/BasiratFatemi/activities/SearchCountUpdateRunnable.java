/*
 * Shows on the search screen how many hits have been found so far, taking the size of hitStarts as
 * the count.
 */
package ir.syvinix.BasiratFatemi.activities;

final class SearchCountUpdateRunnable implements Runnable {
    final SearchActivity activity;
    SearchCountUpdateRunnable(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        activity.itemsCountView.setText(String.valueOf(activity.hitStarts.size()));
    }
}
