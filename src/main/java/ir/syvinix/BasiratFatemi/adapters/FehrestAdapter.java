/*
 * Shows one row per cursor row, taking the text from column 1 and coloring the first occurrence of
 * the normalized search query inside it. setCursor and setCursorAndQuery swap the data and the
 * query, then call notifyDataSetChanged so the list redraws. getView moves the shared cursor to
 * each requested position before reading from it.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;

public final class FehrestAdapter extends BaseAdapter {

    Context ctx;
    Cursor cursor;
    // myFont
    String fontName;
    Typeface typeface;

    // search
    String query = "";


    public FehrestAdapter(Context ctx, Cursor crs) {

        this.ctx = ctx;
        this.cursor = crs;
        // myFont
        fontName = "BNazanin.ttf";
        typeface = Typeface.createFromAsset(this.ctx.getAssets(), "font/" + fontName);
    }


    public final void setCursor(Cursor crs) {
        setCursorAndQuery(crs, "");
    }

    /**
     * A null cursor keeps the current one, but the query is still replaced and the list is still
     * refreshed.
     */
    public final void setCursorAndQuery(Cursor crs, String query) {
        if (crs != null) {
            this.cursor = crs;
        }
        this.query = query;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A non-null cursor must be set through the constructor or a setter before the list asks
        // for its size.
        return cursor.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_fehrest, null);
        }

        // اشاره گر موس بر روی موقعیت مشخص شده، 0 قرار می گیرد
        cursor.moveToPosition(position);

        // View Holder
        FehrestViewHolder holder = new FehrestViewHolder(this, v);
        // set font
        holder.textView.setTypeface(typeface);

        // متنی که قرار است در لیست ظاهر شود
        Spannable spannable = new SpannableString(cursor.getString(1).trim());

        // highlight search text
        // جستجوی متن
        String dataText = cursor.getString(1).trim().replace('\u200f', ' ').replace('\u200e', ' ');
        int start = dataText.indexOf(TextNormalizer.normalize(query));
        int end = start + query.length();
        if (start >= 0)
            spannable.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.text_color_search_fehrest_list_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.textView.setText(spannable);

        holder.textView.setSelected(true);

        return v;
    }
}
