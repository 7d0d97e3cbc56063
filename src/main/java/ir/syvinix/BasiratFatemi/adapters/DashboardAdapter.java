/*
 * Supplies an AdapterView with one item per image id. When no view is recycled, getView inflates
 * item_list_dashboard. It then wraps the view in a fresh DashboardViewHolder and sets the image
 * and its content description from the same position in the two parallel arrays.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.syvinix.BasiratFatemi.R;

public final class DashboardAdapter extends BaseAdapter {
    Context ctx;
    int[] imageIds;
    String[] words;

    String fontName;
    Typeface typeface;


    /**
     * The words array must be at least as long as imageIds, because getCount uses imageIds.length
     * and getView indexes both arrays with the same position.
     */
    public DashboardAdapter(Context ctx, int[] imageIds, String[] words) {
        this.ctx = ctx;
        this.imageIds = imageIds;
        this.words = words;

        // لود کردن فونت
        fontName = "BZar.ttf";
        // Loads font/BZar.ttf from the assets once per adapter. createFromAsset throws if the
        // asset is missing.
        typeface = Typeface.createFromAsset(this.ctx.getAssets(), "font/" + fontName);
    }

    @Override
    public final int getCount() {
        return imageIds.length;
    }

    @Override
    public final Object getItem(int position) {
        // No item objects or stable ids are exposed: getItem gives null and getItemId gives 0 for
        // every position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_list_dashboard, null);
        }


        // View Holder
        DashboardViewHolder holder = new DashboardViewHolder(this, view);

        holder.imageView.setImageResource(imageIds[position]);
        holder.imageView.setContentDescription(words[position]);

        return view;
    }
}
