/*
 * Backs the sounds list. Each getView inflates a fresh item_sounds row and fills its title. It
 * sets the done icon from whether the file exists in G.saveDirectory and starts a ProgressUpdater
 * that keeps the row in step with the download queue. The static context and refresher are shared
 * with the row listeners, which use them for the notification service and to report a finished
 * cancel.
 */
package ir.syvinix.BasiratFatemi.sounds;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.downloadManiger.CompletionCallback;
import ir.syvinix.BasiratFatemi.downloadManiger.G;

import java.io.File;
import java.util.ArrayList;

public final class SoundsAdapter extends ArrayAdapter<SoundItem> {
    /**
     * Set by the constructor; SoundViewHolder and the listeners read it, so rows can only be built
     * after construction.
     */
    public static Context context;

    public static CompletionCallback refresher;

    public ArrayList<SoundItem> items = new ArrayList<>();

    public SoundsAdapter(Context context, ArrayList<SoundItem> items) {
        super(G.context, R.layout.item_sounds, items);
        SoundsAdapter.context = context;
    }

    @Override
    public final View getView(int position, View rowView, final ViewGroup parent) {
        final SoundItem item = getItem(position);
        // The passed-in rowView is never reused, so each call makes a new row, holder, Handler and
        // poller.
        rowView = G.layoutInflater.inflate(R.layout.item_sounds, parent, false);
        SoundViewHolder holder = new SoundViewHolder(rowView);

        holder.title.setTypeface(holder.typeface);
        holder.title.setText(item.title);
        holder.title.setSelected(true);

        holder.doneIcon.setVisibility(View.GONE);

        final Animation rotation =  AnimationUtils.loadAnimation(context,R.anim.rotate);


        if (item.path.indexOf("/") > 0) {
            String fn = item.path.substring(item.path.lastIndexOf("/"), item.path.length());
            // The done icon shows while the file is not yet saved and hides once it is.
            if (new File(G.saveDirectory + "/" + fn).exists())
                holder.doneIcon.setVisibility(View.GONE);
            else
                holder.doneIcon.setVisibility(View.VISIBLE);
        }

        final Handler handler = new Handler();
        // First poll after 10 ms; ProgressUpdater reschedules itself from there.
        handler.postDelayed(new ProgressUpdater(holder, item, rotation, handler), 10);

        holder.progress.setOnClickListener(new CancelDownloadListener(holder, item));

        holder.loadingIcon.setOnClickListener(new DeleteDownloadListener(holder, item));
        // The arc starts hidden until a poll finds progress above zero.
        holder.progress.setVisibility(View.GONE);
        rowView.setBackgroundResource(R.drawable.item_sounds_background_normal);
        return rowView;
    }
}
