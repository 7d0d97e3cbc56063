/*
 * Handles a tap on an index row. It reads the row's id from the activity's cursor, counts that
 * entry's children in the database, and opens either a nested index or the text screen.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import ir.syvinix.BasiratFatemi.others.BookDatabase;

final class FehrestItemClickListener implements AdapterView.OnItemClickListener {
    final FehrestActivity activity;
    FehrestItemClickListener(FehrestActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The activity's cursor must be the one backing the list, so that position selects the
        // tapped row. Column 0 holds the entry id.
        activity.cursor.moveToPosition(position);
        final int entryId = Integer.parseInt(activity.cursor.getString(0));
        // Entries with children open another index, leaves open the text
        Cursor children = BookDatabase.getChildren(entryId);
        final int childCount = children.getCount();
        // The child cursor is closed straight after counting, because only its size is used.
        children.close();
        if (childCount > 0) {
            // The nested index receives the id as a string extra, while the text screen below
            // receives it as an int.
            activity.startActivity(new Intent(activity.getApplicationContext(), FehrestActivity.class).putExtra("id", activity.cursor.getString(0)));
        } else {
            activity.startActivity(new Intent(activity.getApplicationContext(), ShowTextActivity.class).putExtra("id", entryId));
        }
    }
}
