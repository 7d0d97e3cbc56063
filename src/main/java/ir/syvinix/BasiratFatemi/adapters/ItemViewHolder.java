/*
 * Looks up the text, image and empty-image views of one inflated row so the adapter can show, hide
 * and fill them. It also keeps the adapter it belongs to.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.R;

public final class ItemViewHolder
{
  TextView textView;
  ImageView imageView;
  View emptyImageView;
  final TextItemAdapter adapter;
  
  public ItemViewHolder(TextItemAdapter textItemAdapter, View view)
  {
    this.adapter = textItemAdapter;
    this.textView = ((TextView)view.findViewById(R.id.item_text));
    this.imageView = ((ImageView)view.findViewById(R.id.image_text));
    this.emptyImageView = view.findViewById(R.id.empty_image_text);
  }
}
