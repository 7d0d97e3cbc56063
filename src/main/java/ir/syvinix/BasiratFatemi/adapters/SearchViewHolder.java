/*
 * Finds the item_search TextView in a search row view and keeps it, with its SearchAdapter, for
 * SearchAdapter.getView.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.view.View;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.R;

public final class SearchViewHolder {
    final SearchAdapter adapter;

    TextView textView;

    public SearchViewHolder(SearchAdapter sa, View v) {
        adapter = sa;
        // اتصال به نمایش نتایج جستجو
        textView = (TextView) v.findViewById(R.id.item_search);
    }
}
