/*
 * Opens the index screen for the book tapped in the library list, passing column 0 of the
 * activity's book cursor at that position as the id.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class LibraryItemClickListener implements AdapterView.OnItemClickListener {
    final LibraryActivity activity;
    LibraryItemClickListener(LibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is used directly as the cursor row, so the list must show the cursor's
        // rows in order.
        activity.bookCursor.moveToPosition(position);
        activity.startActivity(new Intent(activity.getApplicationContext(), FehrestActivity.class).putExtra("id", activity.bookCursor.getString(0)));
    }
}
