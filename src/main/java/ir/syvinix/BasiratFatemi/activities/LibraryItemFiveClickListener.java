/*
 * Opens the index screen for the fifth book. It moves the shared book cursor to zero-based row 4,
 * which must exist, and passes column 0 as the id.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.content.Intent;
import android.view.View;

final class LibraryItemFiveClickListener implements View.OnClickListener {
    final LibraryActivity activity;
    LibraryItemFiveClickListener(LibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.bookCursor.moveToPosition(4);
        activity.startActivity(new Intent(activity, FehrestActivity.class).putExtra("id", activity.bookCursor.getString(0)));
    }
}
