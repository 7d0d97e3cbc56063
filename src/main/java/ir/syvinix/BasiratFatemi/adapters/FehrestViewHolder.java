/*
 * Finds the fehrest_list_text TextView in a row view and keeps it, with its FehrestAdapter, for
 * use in getView.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.view.View;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.R;

public final class FehrestViewHolder {
    final FehrestAdapter adapter;

    TextView textView;

    public FehrestViewHolder(FehrestAdapter fa, View v) {
        adapter = fa;
        // اتصال به فهرست کتاب
        textView = (TextView) v.findViewById(R.id.fehrest_list_text);
    }
}
