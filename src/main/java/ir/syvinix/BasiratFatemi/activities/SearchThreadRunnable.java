/*
 * Runs SearchActivity.runSearch and sends the outcome to the UI thread. An exception or an
 * OutOfMemoryError sets the run_thread preference to "false" and posts the matching cleanup. The
 * finish step is posted in every case and checks that flag.
 */
package ir.syvinix.BasiratFatemi.activities;

final class SearchThreadRunnable implements Runnable {
    final SearchActivity activity;
    SearchThreadRunnable(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        try {
            SearchActivity.runSearch(activity);
        } catch (Exception e) {
            e.printStackTrace();
            // commit writes synchronously, so the flag is stored before any runnable is posted.
            activity.editor = activity.preferences.edit();
            activity.editor.putString("run_thread", "false");
            activity.editor.commit();
            activity.runOnUiThread(new SearchErrorRunnable(this));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            activity.editor = activity.preferences.edit();
            activity.editor.putString("run_thread", "false");
            activity.editor.commit();
            activity.runOnUiThread(new SearchOutOfMemoryRunnable(this));
        } finally {
            // Posted after any error runnable on the same UI queue, so that runnable runs first.
            activity.runOnUiThread(new SearchFinishRunnable(this));
        }
    }
}
