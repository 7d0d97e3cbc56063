/*
 * Finds the title TextView and the cover ImageView in a library row and keeps them, with the
 * owning LibraryAdapter, for LibraryAdapter.getView to fill.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.R;

public final class LibraryViewHolder {
    final LibraryAdapter adapter;

    TextView textView;
    ImageView coverView;

    public LibraryViewHolder(LibraryAdapter la, View v) {
        adapter = la;
        // اتصال به فهرست کتاب
        textView = (TextView) v.findViewById(R.id.fehrest_list_library);
        coverView = (ImageView) v.findViewById(R.id.book_cover_list_library);
    }
}
