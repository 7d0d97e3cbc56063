/*
 * Opens the index screen for the fourth book. It moves the shared book cursor to zero-based row 3,
 * which must exist, and passes column 0 as the id.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.content.Intent;
import android.view.View;

final class LibraryItemFourClickListener implements View.OnClickListener {
    final LibraryActivity activity;
    LibraryItemFourClickListener(LibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.bookCursor.moveToPosition(3);
        activity.startActivity(new Intent(activity, FehrestActivity.class).putExtra("id", activity.bookCursor.getString(0)));
    }
}
