/*
 * Looks up the item_dashboard_img ImageView in an inflated dashboard row and keeps it, together
 * with its adapter, for DashboardAdapter.getView.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.view.View;
import android.widget.ImageView;

import ir.syvinix.BasiratFatemi.R;

public final class DashboardViewHolder {
    final DashboardAdapter adapter;

    ImageView imageView;

    public DashboardViewHolder(DashboardAdapter da, View v) {
        adapter = da;

        imageView = (ImageView) v.findViewById(R.id.item_dashboard_img);
    }
}
