/*
 * Shows one library row per cursor row, with a cover picture and a title. getView moves the shared
 * cursor to the row and loads the cover from the assets by list position. If that asset cannot be
 * opened, it falls back to the icon drawable. It then writes the title from column 1 in the BZar
 * font.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.syvinix.BasiratFatemi.R;

import java.io.IOException;
import java.io.InputStream;

public final class LibraryAdapter extends BaseAdapter {

    Context ctx;
    Cursor cursor;
    // myFont
    String fontName;
    Typeface typeface;

    // search
    String query = "";


    public LibraryAdapter(Context ctx, Cursor crs) {

        this.ctx = ctx;
        this.cursor = crs;
        // myFont
        fontName = "BZar.ttf";
        typeface = Typeface.createFromAsset(this.ctx.getAssets(), "font/" + fontName);

    }

    @Override
    public final int getCount() {

        // The cursor must not be null; the count follows its row count.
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
            v = inflater.inflate(R.layout.item_list_library, null);
        }

        // View Holder
        LibraryViewHolder holder = new LibraryViewHolder(this, v);

        // اشاره گر موس بر روی موقعیت مشخص شده، 0 قرار می گیرد
        cursor.moveToPosition(position);

        /**
         * loading image
         */
        try {
            AssetManager am = ctx.getAssets();
            StringBuilder path = new StringBuilder();
            // The cover is picked by list position, not by cursor data: position 0 opens
            // coverimage/cover_image_1.png, and position 4 opens coverimage/cover_image_5.png.
            path.append("coverimage/").append("cover_image").append("_");
            path.append(String.valueOf(position + 1)).append(".png");

            InputStream stream = am.open(path.toString());
            Drawable dr = Drawable.createFromStream(stream, null);
            stream.close();
            holder.coverView.setImageDrawable(dr);
        } catch (IOException ex) {
            // Any IOException, such as a missing cover file, shows the icon drawable instead.
            holder.coverView.setImageResource(R.drawable.icon);
        }

        /**
         * end of load image
         */

        holder.textView.setTypeface(typeface);
        // set book title
        holder.textView.setText(cursor.getString(1).trim().replace('\u200f', ' ').replace('\u200e', ' '));

        // Marks the TextView as selected, which a marquee-ellipsized TextView needs before it
        // scrolls.
        holder.textView.setSelected(true);

        return v;
    }
}
