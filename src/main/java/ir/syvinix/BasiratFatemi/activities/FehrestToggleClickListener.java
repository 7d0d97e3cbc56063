/*
 * Switches an index screen between its title and a search box. It flips the activity's
 * searchActive flag and swaps the icon between the close and search images.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.View;
import android.widget.ImageView;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.others.BookDatabase;

final class FehrestToggleClickListener implements View.OnClickListener {
    final FehrestActivity activity;
    final ImageView icon;
    FehrestToggleClickListener(FehrestActivity activity, ImageView icon) {
        this.activity = activity;
        this.icon = icon;
    }
    @Override
    public final void onClick(View v) {
        // searchActive alone picks the branch, so it must stay in step with which of titleView and
        // searchEdit is visible.
        if (!activity.searchActive) {
            activity.titleView.setVisibility(View.INVISIBLE);
            activity.searchEdit.setVisibility(View.VISIBLE);
            activity.searchActive = true;
            icon.setImageResource(R.drawable.btn_close_list);
        } else {
            activity.searchEdit.setVisibility(View.INVISIBLE);
            activity.titleView.setVisibility(View.VISIBLE);
            activity.searchActive = false;
            icon.setImageResource(R.drawable.btn_search_list);
            // Leaving search restores the full list for this entry
            activity.cursor = BookDatabase.getChildren(activity.listId);
            activity.adapter.setCursor(activity.cursor);
        }
    }
}
