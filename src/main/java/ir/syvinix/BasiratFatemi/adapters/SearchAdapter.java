/*
 * Builds search result rows. setResults supplies four parallel lists: book id, page index, match
 * start and match end. For each position, getView loads that book's row, cuts out the page and
 * drops image lines, shifting the match offsets to suit. It then highlights the match and shows it
 * with word context on each side, an optional title prefix and an optional address line. When no
 * book ids are set, rows come from plainTexts as ready text.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.others.BookDatabase;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;

public final class SearchAdapter extends BaseAdapter {

    // number of words shown before and after a match
    private static int contextWordCount = 32;

    Context ctx;
    // myFont
    Typeface typeface;

    // نگهداری قسمتی از متن که قرار است در نتایج جستجو و نمایش داده شود
    ArrayList plainTexts;

    // ستون هایی که از پایگاه داده لود شده اند
    ArrayList<Integer> bookIds;
    ArrayList<Integer> pageIndexes;
    ArrayList<Integer> startOffsets;
    ArrayList<Integer> endOffsets;

    SearchViewHolder holder;
    BookDatabase database;

    SharedPreferences spref;

    public SearchAdapter(Context ctx) {
        this.ctx = ctx;
        plainTexts = null;

        // myFont
        String fontName = "BNazanin.ttf";
        typeface = Typeface.createFromAsset(this.ctx.getAssets(), "font/" + fontName);

        this.database = new BookDatabase(ctx);
    }

    /**
     * Nulling plainTexts and startOffsets makes getCount return 0; the other lists are left as
     * they are.
     */
    public final void clearResults() {
        plainTexts = null;
        startOffsets = null;
        notifyDataSetChanged();
    }

    /**
     * The four lists are read at the same position, and getCount uses startOffsets, so the other
     * three must be at least as long as it.
     */
    public final void setResults(ArrayList<Integer> bookId, ArrayList<Integer> pageIndex, ArrayList<Integer> startOffset, ArrayList<Integer> endOffset) {
        this.bookIds = bookId;
        this.pageIndexes = pageIndex;
        this.startOffsets = startOffset;
        this.endOffsets = endOffset;


        // Update
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // startOffsets wins when it is set; otherwise plainTexts gives the count, and with both
        // null the list is empty.
        return (startOffsets == null) ? ((plainTexts == null) ? 0 : plainTexts.size()) : startOffsets.size();
    }

    @Override
    public final Object getItem(int position) {
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_show_search, null);
        }


        // View Holder
        holder = new SearchViewHolder(this, convertView);

        holder.textView.setVisibility(View.VISIBLE);

        // get user preferences
        spref = PreferenceManager.getDefaultSharedPreferences(ctx);

        // set فونت جدول
        holder.textView.setTypeface(typeface);

        // set font size
        float fontSize = (ctx.getResources().getDimension(R.dimen.font_size_max) - ctx.getResources().getDimension(R.dimen.font_size_min)) / 3
                + ctx.getResources().getDimension(R.dimen.font_size_min);
        // The default size lies a third of the way from font_size_min to font_size_max: with min
        // 12 and max 30 it is (30 - 12) / 3 + 12 = 18. The preference is stored as a string, and
        // parseFloat throws if it is not a number.
        String fontSizeText = spref.getString("font_size", String.valueOf(fontSize));

        holder.textView.setTextSize(Float.parseFloat(fontSizeText));


        /**
         * Extracting
         */
        // BOOK_ID
        if (bookIds != null) {

            Cursor crs = database.queryBook(bookIds.get(position));
            crs.moveToFirst();

            String plainText; // متن برای بازیابی

            String exclude[] = {"#bc", "#cc"}; // رشته های کنار گذاشته شده
            String all = spref.getString("search_content", "true").equals("true") ?
                    (crs.getString(3).replace('\u200f', ' ').replace('\u200e', ' ')) : (crs.getString(1));
            String allPage[] = all.split("%");

            // ایندکس صفحه از ArrayList خوانده می شود
            String page;
            // pageIndexes picks the page, then the #bc and #cc markers are removed from it.
            page = allPage[pageIndexes.get(position)].replace(exclude[0], "");
            page = page.replace(exclude[1], "");

            // lines that name a .jpg image are left out, and the match moves back with what is left out before it
            String lines[] = page.split("\r\n");
            String first_page = "";
            // lineStart tracks where the current line begins in the unfiltered page, counting two
            // characters for each \r\n. shift is the filtered position minus the original position
            // of the last kept line that starts at or before the match start.
            int lineStart = 0, shift = 0;

            for (int i = 0; i < lines.length; i++) {
                if ((lines[i].indexOf(".jpg") == -1)) {
                    // Example: lines "x", "A.jpg" and "y" begin at 0, 3 and 10. After the image
                    // line is dropped and the break before it removed, first_page is "x" when "y"
                    // is reached. So shift is 1 - 10 = -9, and a match at 10 moves to 1.
                    if (lineStart <= startOffsets.get(position))
                        shift = first_page.length() - lineStart;
                    first_page += lines[i];
                    // every line except the last is followed by a line break
                    if (i < lines.length - 1)
                        first_page += "\r\n";
                } else { // the line break added before an image line is removed
                    // Removing the break before an image line joins the lines around it, so the
                    // dropped image leaves no empty line behind.
                    int index = first_page.lastIndexOf("\r\n");
                    if (first_page.endsWith("\r\n"))
                        first_page = first_page.substring(0, index);
                }
                lineStart += lines[i].length() + 2;
            }
            int hitStart = startOffsets.get(position) + shift;
            int hitEnd = endOffsets.get(position) + shift;

            SpannableStringBuilder text = SpannableStringBuilder.valueOf(first_page);
            text.setSpan(new BackgroundColorSpan(ctx.getResources().getColor(R.color.text_color_search_search)),
                    hitStart,
                    hitEnd,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            plainText = text.toString();

            // بازیابی کلمه های قبل و بعد از متن جستجو شده
            BreakIterator bi = BreakIterator.getWordInstance(new Locale("ar-AE"));
            bi.setText(text.toString());

            SpannableStringBuilder context = new SpannableStringBuilder();

            int start = hitStart;
            // Steps back over at most contextWordCount boundaries. preceding returns -1 at the
            // start of the text, which ends the walk early. Spaces and punctuation form their own
            // segments, so 32 steps cover fewer than 32 words.
            for (int i = 0; i < contextWordCount; i++) {
                int p = bi.preceding(start);
                if (p == -1)
                    break;

                start = p;
            }

            int end = hitEnd;
            // Steps forward the same way from hitEnd; following returns -1 past the last boundary.
            for (int i = 0; i < contextWordCount; i++) {
                int p = bi.following(end);
                if (p == -1)
                    break;

                end = p;
            }

            // show first which must be displayed
            if (end > start) {
                // A leading "... " shows that text before start was cut off.
                if (start > 0)
                    context.append("... ");

                if (spref.getString("search_title", "true").equals("true")) {
                    // Column 8 must contain at least one '/', since the first two parts are read;
                    // only those two parts go into the prefix.
                    String adressTitle[] = crs.getString(8).split("/");
                    context.append(adressTitle[0] + " / " + adressTitle[1] + " / ");
                }

                int length = context.length();
                context.append(plainText, start, end);
                // The highlight is copied: its offset in context is the prefix length plus the
                // distance from start to the match. With a 4-char "... " and an 8-char title
                // prefix, length is 12, so for start 40 and hitStart 100 the span begins at 12 +
                // 60 = 72.
                TextUtils.copySpansFrom(text, hitStart, hitEnd, BackgroundColorSpan.class, context, length + (hitStart - start));

                if (end < text.length())
                    context.append(" ...");
            }
            // gozineye all!
            if (spref.getString("search_content", "true").equals("true")) {
                // The full column 8 value is appended two lines below the snippet, at 65% size, in
                // the address color and centered.
                Spannable addressSpan = new SpannableString("\n\n" + crs.getString(8));
                float captionSize = 0.65f;
                addressSpan.setSpan(new RelativeSizeSpan(captionSize), 0, addressSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                addressSpan.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.text_color_adress_item_finded_search)), 0, addressSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                addressSpan.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, addressSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                context.append(addressSpan);
            }
            crs.close();


            holder.textView.setText(context);
        } else {
            // Without book ids the row shows the stored text as it is, so plainTexts must then
            // hold an entry for each position.
            holder.textView.setText((CharSequence) plainTexts.get(position));
        }
        return convertView;
    }
}
