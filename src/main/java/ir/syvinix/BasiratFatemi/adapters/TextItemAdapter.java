/*
 * Feeds a list with string rows and turns each one into either a picture or styled text. getView
 * loads the default shared preferences into a field. It then shows rows containing ".jpg" as an
 * asset image sized from G.screenWidth and sends every other row to bindText, which reads that
 * field. bindText builds spans in layers: search highlights, enlarged clickable parenthesized
 * integers, colored <color> segments, and then a marker such as "#bc" that picks color, alignment
 * and where the shown text starts. search, setSearchText and clearSearch change the highlight term
 * and redraw the list.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.downloadManiger.G;
import ir.syvinix.BasiratFatemi.others.StringUtils;
import ir.syvinix.BasiratFatemi.others.TextClickListener;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class TextItemAdapter
  extends BaseAdapter
{
  Context context;
  TextClickListener clickListener;
  Typeface bodyTypeface;
  SpannableStringBuilder styledText;
  Typeface headerTypeface;
  /**
   * Overwritten by each getView call.
   */
  ItemViewHolder holder;
  String[] items;
  /**
   * An empty value means no highlighting; bindText checks its length.
   */
  String searchText = "";
  SharedPreferences preferences;
  
  public TextItemAdapter(Context context, String[] items)
  {
    this.context = context;
    this.items = items;
    // This is only the initial body font; getView reloads it for every text row from the
    // font_style preference.
    this.bodyTypeface = 
      Typeface.createFromAsset(
      this.context.getAssets(), "font/" + 
      "BNazanin.ttf");
    this.headerTypeface = 
      Typeface.createFromAsset(
      this.context.getAssets(), "font/" + 
      "BZarBd.ttf");
  }
  
  /**
   * Builds the styled text of one row and applies it to the holder's text view. All span offsets
   * refer to the text with the <color> tags removed.
   */
  private void bindText(String itemText, ItemViewHolder holder)
  {
    // The default size sits a third of the way from the minimum dimension to the maximum: with 12
    // and 24 it is (24-12)/3+12 = 16. It is used only when the font_size preference is absent.
    float fontSize = (this.context.getResources().getDimension(R.dimen.font_size_max) - this.context
      .getResources().getDimension(R.dimen.font_size_min)) / 3 + 
      this.context.getResources().getDimension(R.dimen.font_size_min);
    
    // the markup is still needed below to find the colored parts
    String rawText = itemText;
    itemText = itemText.replace("<color>", "").replace("</color>", "");
    
    this.styledText = new SpannableStringBuilder(itemText);
    
    Pair<Integer, Integer> match;
    // The row and the term are both normalized before matching, and each search starts again at
    // the end of the previous match, so successive matches are highlighted. The loop stops once a
    // returned pair has second not greater than first. Offsets found in the normalized text are
    // applied to styledText as they are.
    if (this.searchText.length() > 0)
    {
      int i = 0;
      while ((match = StringUtils.findMatch(TextNormalizer.normalize(itemText), 
        TextNormalizer.normalize(this.searchText), i)).second
        > match.first)
      {
        this.styledText.setSpan(new BackgroundColorSpan(this.context
          .getResources().getColor(R.color.text_color_search_show_text)), 
          match.first, 
          match.second, 
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        
        i = match.second;
      }
    }
    // LinkMovementMethod is what lets the clickable spans respond to taps. It is set only when the
    // view does not already have it.
    if (!(holder.textView.getMovementMethod() instanceof LinkMovementMethod)) {
      holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    ArrayList<Integer> openIndexes = new ArrayList<Integer>();
    ArrayList<Integer> closeIndexes = new ArrayList<Integer>();
    // Scans for parenthesized runs, with start_index jumping to each closing parenthesis. For "ab
    // (12) c" the parentheses sit at 3 and 6, "12" parses as an integer, and the stored range 3..7
    // covers "(12)". A run such as "(x)" is skipped.
    int start_index = -1;
    while (start_index < itemText.length())
    {
      start_index++;
      int open_index;
      if ((open_index = itemText.indexOf("(", start_index)) == -1) {
        break;
      }
      if ((start_index = itemText.indexOf(")", open_index)) == -1) {
        break;
      }
      String comment = itemText.substring(open_index + 1, 
        start_index);
      // Signs are accepted, so "(-5)" counts, but an empty "()" does not.
      if (isInteger(comment))
      {
        openIndexes.add(open_index);
        closeIndexes.add(start_index + 1);
      }
    }
    for (int i = 0; i < openIndexes.size(); i++) {
      if (openIndexes.get(i) >= 0)
      {
        // Each integer run gets three spans over the same range: a 1.5x size, its own color, and a
        // click span carrying the text with its parentheses.
        ClickableTextSpan numberSpan = new ClickableTextSpan(this, 
          itemText.substring(
          openIndexes.get(i), 
          closeIndexes.get(i)));
        
        RelativeSizeSpan known_numbers_size = 
          new RelativeSizeSpan(1.5F);
        
        this.styledText.setSpan(known_numbers_size, 
          openIndexes.get(i), 
          closeIndexes.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        ForegroundColorSpan known_numbers_color = 
          new ForegroundColorSpan(this.context.getResources().getColor(
          R.color.text_color_namade_pavaraghi));
        
        this.styledText.setSpan(known_numbers_color, 
          openIndexes.get(i), 
          closeIndexes.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        this.styledText.setSpan(numberSpan, openIndexes
          .get(i), closeIndexes.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    // Splitting the raw text on every tag gives alternating outside and inside pieces. next_start
    // adds up piece lengths only, so positions land in the tag-free text: "a<color>bc</color>d"
    // gives "a", "bc", "d" and colors 1..3 of "abcd".
    String[] text_parts = rawText.split("<[^>]+>");
    
    int next_start = 0;
    for (int i = 0; i < text_parts.length; i++)
    {
      String part = text_parts[i];
      // split keeps an empty first part before a leading tag, so the tagged parts are the odd ones
      if (i % 2 == 1)
      {
        ForegroundColorSpan in_text_color = 
          new ForegroundColorSpan(this.context.getResources().getColor(
          R.color.text_color_between_text));
        
        this.styledText.setSpan(in_text_color, next_start, next_start + 
          part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      next_start += part.length();
    }
    // The markers are checked in a fixed order, #bc first and #pa last, and only the first one
    // found is handled. Any marker centers the text. Each branch shows styledText from three
    // characters past the marker, which drops the marker and anything before it.
    if ((itemText.indexOf("#bc") >= 0) || (
      (itemText.indexOf("#cc") >= 0) || 
      (itemText.indexOf("#nc") >= 0) || 
      (itemText.indexOf("#em") >= 0) || 
      (itemText.indexOf("#te") >= 0) || 
      (itemText.indexOf("#sa") >= 0) || 
      (itemText.indexOf("#pa") >= 0)))
    {
      holder.textView.setGravity(Gravity.CENTER);
      if (itemText.indexOf("#bc") >= 0)
      {
        // The font_size preference is stored as a string and parsed here, so a non-numeric value
        // throws NumberFormatException.
        float text_size = Float.parseFloat(this.preferences
          .getString("font_size", String.valueOf(fontSize)));
        
        holder.textView.setTextSize(text_size);
        
        RelativeSizeSpan relative_size = 
          new RelativeSizeSpan(1.5F);
        
        // The range starts at index 1, and the shown text always starts later, so all visible text
        // is enlarged.
        this.styledText.setSpan(relative_size, 1, itemText.length(), 
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        holder.textView.setTextColor(this.context.getResources()
          .getColor(R.color.text_color_bc_tag));
        
        holder.textView.setText(this.styledText.subSequence(
          itemText.indexOf("#bc") + 
          3, this.styledText.length()));
      }
      else if (itemText.indexOf("#cc") >= 0)
      {
        float text_size = Float.parseFloat(this.preferences
          .getString("font_size", String.valueOf(fontSize)));
        
        holder.textView.setTextSize(text_size);
        
        holder.textView.setTextColor(this.context.getResources()
          .getColor(R.color.text_color_cc_tag));
        
        holder.textView.setText(this.styledText.subSequence(
          itemText.indexOf("#cc") + 
          3, this.styledText.length()));
      }
      else if (itemText.indexOf("#nc") >= 0)
      {
        float text_size = Float.parseFloat(this.preferences
          .getString("font_size", String.valueOf(fontSize)));
        
        holder.textView.setTextSize(text_size);
        
        holder.textView.setTextColor(this.context.getResources()
          .getColor(R.color.text_color_nc_tag));
        
        holder.textView.setText(this.styledText.subSequence(
          itemText.indexOf("#nc") + 
          3, this.styledText.length()));
      }
      else if (itemText.indexOf("#em") >= 0)
      {
        // The click span receives the text from index 3 onward and covers the range after the
        // marker.
        ClickableTextSpan em_span = 
          new ClickableTextSpan(this, itemText.substring(3, 
          itemText.length()));
        
        this.styledText.setSpan(em_span, itemText.indexOf("#em") + 3, 
          itemText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        float text_size = Float.parseFloat(this.preferences
          .getString("font_size", String.valueOf(fontSize)));
        
        holder.textView.setTextSize(text_size);
        
        holder.textView.setTextColor(this.context.getResources()
          .getColor(R.color.text_color_em_tag));
        
        holder.textView.setText(this.styledText.subSequence(
          itemText.indexOf("#em") + 
          3, this.styledText.length()));
      }
      else if (itemText.indexOf("#te") >= 0)
      {
        ClickableTextSpan te_span = 
          new ClickableTextSpan(this, itemText.substring(3, 
          itemText.length()));
        
        this.styledText.setSpan(te_span, itemText.indexOf("#te") + 3, 
          itemText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        float text_size = Float.parseFloat(this.preferences
          .getString("font_size", String.valueOf(fontSize)));
        
        holder.textView.setTextSize(text_size);
        
        holder.textView.setTextColor(this.context.getResources()
          .getColor(R.color.text_color_te_tag));
        
        holder.textView.setText(this.styledText.subSequence(
          itemText.indexOf("#te") + 
          3, this.styledText.length()));
      }
      else if (itemText.indexOf("#sa") >= 0)
      {
        float text_size = Float.parseFloat(this.preferences
          .getString("font_size", String.valueOf(fontSize)));
        
        holder.textView.setTextSize(text_size);
        
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        
        holder.textView.setTextColor(this.context.getResources()
          .getColor(R.color.text_color_sa_tag));
        
        // The subsequence is turned into a plain string before HTML parsing, so spans set earlier,
        // such as search highlights, do not reach this row. Links in the markup become clickable
        // through the movement method set above.
        holder.textView.setText(Html.fromHtml(this.styledText
          .subSequence(itemText.indexOf("#sa") + 
          3, this.styledText.length()).toString()));
      }
      else if (itemText.indexOf("#pa") >= 0)
      {
        ClickableTextSpan em_span = 
          new ClickableTextSpan(this, itemText.substring(3, 
          itemText.length()));
        
        this.styledText.setSpan(em_span, itemText.indexOf("#pa") + 3, 
          itemText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        float text_size = Float.parseFloat(this.preferences
          .getString("font_size", String.valueOf(fontSize)));
        
        holder.textView.setTextSize(text_size);
        
        holder.textView.setTextColor(this.context.getResources()
          .getColor(R.color.text_color_pa_tag));
        
        holder.textView.setText(this.styledText.subSequence(
          itemText.indexOf("#pa") + 
          3, this.styledText.length()));
      }
    }
    else
    {
      // A row with no marker is centered when it holds a clickable number and right-aligned
      // otherwise.
      if (openIndexes.size() > 0) {
        holder.textView.setGravity(Gravity.CENTER);
      } else {
        holder.textView.setGravity(Gravity.RIGHT);
      }
      float text_size = Float.parseFloat(this.preferences
        .getString("font_size", String.valueOf(fontSize)));
      
      holder.textView.setTextSize(text_size);
      
      holder.textView.setTextColor(this.context.getResources().getColor(
        R.color.text_color_item_text));
      
      holder.textView.setText(this.styledText);
    }
  }
  
  /**
   * Returns true only when the whole string parses as an int. Spaces or values outside the int
   * range give false.
   */
  private static boolean isInteger(String s)
  {
    try
    {
      Integer.parseInt(s);
    }
    catch (NumberFormatException e)
    {
      return false;
    }
    return true;
  }
  
  /**
   * Highlighting turns off at the next redraw.
   */
  public final void clearSearch()
  {
    this.searchText = "";
    notifyDataSetChanged();
  }
  
  public final void setClickListener(TextClickListener clickListener)
  {
    this.clickListener = clickListener;
  }
  
  public final void search(String text)
  {
    setSearchText(text);
  }
  
  /**
   * notifyDataSetChanged makes the list rebind its visible rows, which applies the new highlight.
   */
  public final void setSearchText(String searchText)
  {
    this.searchText = searchText;
    notifyDataSetChanged();
  }
  
  @Override
  public final int getCount()
  {
    return this.items.length;
  }
  
  @Override
  public final Object getItem(int position)
  {
    return this.items[position];
  }
  
  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      LayoutInflater inflater = 
        (LayoutInflater)this.context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
      
      convertView = inflater.inflate(R.layout.item_show_text, null);
    }
    // A new holder is built on every call rather than stored on the view, so the views are looked
    // up each time.
    this.holder = new ItemViewHolder(this, convertView);
    
    // Loaded before either branch because bindText reads font_size from this field.
    this.preferences = PreferenceManager
      .getDefaultSharedPreferences(this.context);
    
    // Directional marks are replaced with spaces before both the ".jpg" test and text binding.
    String item_text = getItem(position).toString()
      .replace('\u200f', ' ').replace('\u200e', 
      ' ');
    // Any row containing ".jpg" is taken, trimmed, as a file name in the imagetext asset folder.
    if (item_text.indexOf(".jpg") >= 0)
    {
      this.holder.imageView.setVisibility(View.VISIBLE);
      this.holder.emptyImageView.setVisibility(View.VISIBLE);
      this.holder.textView.setVisibility(View.GONE);
      try
      {
        InputStream inputstream = this.context.getAssets().open(
          "imagetext/" + item_text.trim());
        
        Drawable image_drawable = Drawable.createFromStream(
          inputstream, null);
        inputstream.close();
        
        ImageView imageView = this.holder.imageView;
        
        BitmapDrawable bitmapDrawable = (BitmapDrawable)image_drawable;
        
        // The long side is G.screenWidth minus a quarter, and the short side is 0.66 of that. With
        // 1080 this gives 810 and 534 (0.66x810 = 534.6, truncated). Bitmaps taller than wide get
        // 534 by 810; all others get 810 by 534.
        LinearLayout.LayoutParams imageParams = (bitmapDrawable
          .getBitmap().getHeight() > bitmapDrawable.getBitmap().getWidth()) ? 
          new LinearLayout.LayoutParams(
          (int)((G.screenWidth - 
          G.screenWidth / 4) * 0.66D), 
          G.screenWidth - 
          G.screenWidth / 4) : new LinearLayout.LayoutParams(
          G.screenWidth - 
          G.screenWidth / 4, 
          (int)((G.screenWidth - 
          G.screenWidth / 4) * 0.66D));
        
        imageView.setLayoutParams(imageParams);
        
        imageView.setImageDrawable(bitmapDrawable);
      }
      catch (IOException e)
      {
        // If the asset cannot be read, the splash drawable is shown in its place.
        this.holder.imageView.setImageResource(R.drawable.splash);
      }
    }
    else
    {
      this.holder.textView.setVisibility(View.VISIBLE);
      this.holder.emptyImageView.setVisibility(View.GONE);
      this.holder.imageView.setVisibility(View.GONE);
      
      // The text font follows the font_style preference, which defaults to BNazanin.ttf, and is
      // loaded from assets again for every text row.
      this.bodyTypeface = 
        Typeface.createFromAsset(this.context.getAssets(), "font/" + 
        this.preferences
        .getString("font_style", "BNazanin.ttf"));
      
      this.holder.textView.setTypeface(this.bodyTypeface);
      
      bindText(item_text, this.holder);
    }
    return convertView;
  }
}
