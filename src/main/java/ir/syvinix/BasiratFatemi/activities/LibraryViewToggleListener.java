/*
 * Each click switches the library between a book list and a cover grid, recording the mode in
 * listMode and updating the button icon.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

import ir.syvinix.BasiratFatemi.R;

final class LibraryViewToggleListener implements View.OnClickListener {
    final LibraryActivity activity;
    LibraryViewToggleListener(LibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // listMode is set true right after showCoverGrid, so true means the cover grid is showing
        // and this click changes to the list.
        if (activity.listMode) {
            activity.changeStateButton.setImageResource(R.drawable.btn_shelf_state);
            activity.showBookList();
            activity.listMode = false;
        } else {
            activity.changeStateButton.setImageResource(R.drawable.btn_list_state);
            activity.showCoverGrid();
            activity.listMode = true;
        }
    }
}
