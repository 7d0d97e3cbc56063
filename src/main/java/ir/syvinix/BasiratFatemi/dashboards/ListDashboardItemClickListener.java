package ir.syvinix.BasiratFatemi.dashboards;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.activities.FehrestActivity;
import ir.syvinix.BasiratFatemi.activities.GalleryActivity;
import ir.syvinix.BasiratFatemi.activities.LibraryActivity;
import ir.syvinix.BasiratFatemi.activities.SearchActivity;
import ir.syvinix.BasiratFatemi.activities.ShowTextActivity;
import ir.syvinix.BasiratFatemi.activities.SoundActivity;
import ir.syvinix.BasiratFatemi.others.BookDatabase;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;

/** Click listener for the list dashboard items. */
final class ListDashboardItemClickListener implements AdapterView.OnItemClickListener {

  final ListDashboardActivity activity;

  /** Creates a new listener for the given activity. */
  ListDashboardItemClickListener(ListDashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // Position is the row index in the adapter, so reordering the list's items changes which
    // action each row triggers.
    switch (position) {
      case 0:
        {
          // When enabled, the child count of BookDatabase.getChildren(1) decides: six or fewer
          // opens LibraryActivity, more shows the book_extra toast; when disabled, FehrestActivity
          // opens with the String id "1".
          if (activity.soundSettings.isEnabled()) {
            // Built only before the static query; the instance is not kept.
            new BookDatabase(activity);
            Cursor cr = BookDatabase.getChildren(1);

            int count = cr.getCount();
            // Closed right after the count so the cursor is released on both branches.
            cr.close();
            if (count <= 6) {
              activity.startActivity(new Intent(activity, LibraryActivity.class));
            } else {
              Toast.makeText(
                      activity.getApplicationContext(),
                      activity.getString(R.string.book_extra),
                      Toast.LENGTH_LONG)
                  .show();
            }
          } else {
            activity.startActivity(new Intent(activity, FehrestActivity.class).putExtra("id", "1"));
          }

          break;
        }
      case 1:
        {
          activity.startActivity(new Intent(activity, SoundActivity.class));
          break;
        }
      case 2:
        {
          activity.startActivity(new Intent(activity, GalleryActivity.class));
          break;
        }
      case 3:
        {
          activity.startActivity(new Intent(activity, SearchActivity.class));
          break;
        }
      case 4:
        {
          if (ListDashboardActivity.getNetworkType(activity) == ListDashboardActivity.TYPE_NONE) {
            ListDashboardActivity.showUpdateDescription(activity, activity.getString(R.string.not_connection));
          } else {
            Intent i =
                new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("bazaar://collection?slug=by_author&aid=sample-publisher"));
            activity.startActivity(i);
          }

          break;
        }
      case 5:
        {
          new TextNormalizer(activity).show();
          break;
        }
      case 6:
        {
          // The id -1 is passed as an int extra together with the about title string.
          activity.startActivity(
              new Intent(activity, ShowTextActivity.class)
                  .putExtra("id", -1)
                  .putExtra("title", activity.getString(R.string.about)));
          break;
        }
    }
  }
}
