/*
 * Looks up the views of one inflated item_sounds row and loads the title typeface. SoundsAdapter
 * builds one per getView call, and the listeners and ProgressUpdater share it to switch the row's
 * icons and arc.
 */
package ir.syvinix.BasiratFatemi.sounds;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.progress.ArcProgress;

final class SoundViewHolder {
    public ViewGroup root;
    public TextView title;
    public ArcProgress progress;
    public ImageView doneIcon;
    public ImageView loadingIcon;
    String fontName;
    Typeface typeface;

    public SoundViewHolder(View rowView) {
        root = (ViewGroup) rowView.findViewById(R.id.root);
        title = (TextView) rowView.findViewById(R.id.txtRowTitle);
        progress = (ArcProgress) rowView.findViewById(R.id.arcProgress1);
        doneIcon = (ImageView) rowView.findViewById(R.id.imageView1);
        loadingIcon = (ImageView) rowView.findViewById(R.id.loading_arc);

        fontName = "BNazanin.ttf";
        // Needs SoundsAdapter.context, set by the adapter's constructor; the font is read again
        // for every row.
        typeface = Typeface.createFromAsset(SoundsAdapter.context.getAssets(), "font/"+fontName);

    }
}
