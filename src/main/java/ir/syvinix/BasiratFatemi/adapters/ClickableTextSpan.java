/*
 * A clickable span that holds the text it covers. A tap either opens the dialer or passes that
 * text to the adapter's click listener.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableTextSpan
  extends ClickableSpan
{
  public String text;
  final TextItemAdapter adapter;
  
  public ClickableTextSpan(TextItemAdapter textItemAdapter, String text)
  {
    this.adapter = textItemAdapter;
    this.text = text;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Text containing the fixed number opens the dialer prefilled with it. NEW_TASK is added
    // because the adapter keeps a plain Context, which need not be an activity.
    if (this.text.indexOf("02555550100") >= 0)
    {
      Intent callIntent = new Intent(Intent.ACTION_DIAL, 
        Uri.parse("tel:02555550100"));
      callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.adapter.context.startActivity(callIntent);
    }
    else
    {
      this.adapter.clickListener.onTextClick(this.text);
    }
  }
}
