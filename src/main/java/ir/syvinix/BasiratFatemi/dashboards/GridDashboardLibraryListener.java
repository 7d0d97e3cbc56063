/*
 * Handles the grid dashboard's book button: with settings enabled it counts the rows
 * BookDatabase.getChildren(1) returns and opens LibraryActivity only for six or fewer, otherwise
 * FehrestActivity opens for id "1".
 */
package ir.syvinix.BasiratFatemi.dashboards;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.activities.FehrestActivity;
import ir.syvinix.BasiratFatemi.activities.LibraryActivity;
import ir.syvinix.BasiratFatemi.others.BookDatabase;

/** Click listener for the book button. */
final class GridDashboardLibraryListener implements View.OnClickListener {

  final GridDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  GridDashboardLibraryListener(GridDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (activity.settings.isEnabled()) {
      // Constructed just before the static query; the instance itself is not kept.
      new BookDatabase(activity);
      Cursor cr = BookDatabase.getChildren(1);

      int count = cr.getCount();
      cr.close();
      // The cursor is already closed here; 6 rows opens LibraryActivity, 7 shows the book_extra
      // toast.
      if (count <= 6) {
        activity.startActivity(new Intent(activity, LibraryActivity.class));
      } else {
        Toast.makeText(
                activity.getApplicationContext(), activity.getString(R.string.book_extra), Toast.LENGTH_LONG)
            .show();
      }
    } else {
      // The id goes as a String extra here, not an int.
      activity.startActivity(new Intent(activity, FehrestActivity.class).putExtra("id", "1"));
    }
  }
}
