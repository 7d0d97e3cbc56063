/*
 * Polls one list row's download every 250 ms and updates that row's views. While the file has an
 * entry in G.downloads, it hides the done icon and shows either the arc with the current percent
 * or, at zero percent, a spinning loading icon. Without an entry it hides the arc. It reposts
 * itself on the row's Handler only while the row has a parent and a window token.
 */
package ir.syvinix.BasiratFatemi.sounds;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import ir.syvinix.BasiratFatemi.downloadManiger.G;

final class ProgressUpdater implements Runnable {
    final SoundViewHolder holder;
    final SoundItem item;
    final Animation rotation;
    final Handler handler;

    ProgressUpdater(SoundViewHolder holder, SoundItem item, Animation rotation,
                    Handler handler) {
        this.holder = holder;
        this.item = item;
        this.rotation = rotation;
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (item.path.indexOf("/") > 0) {
            String fn = item.path.substring(item.path.lastIndexOf("/"), item.path.length());
            int pos = G.findDownloadIndex(fn);
            if (pos >= 0) {
                holder.doneIcon.setVisibility(View.GONE);
                // A percent above zero swaps the spinner for the arc; zero keeps the spinner
                // running.
                if (G.downloads.get(pos).computePercent() > 0) {
                    // The spinner is cleared only while visible, so later ticks leave it alone.
                    if (holder.loadingIcon.getVisibility() == View.VISIBLE) {
                        holder.loadingIcon.setVisibility(View.GONE);
                        holder.loadingIcon.clearAnimation();
                    }
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.progress.setProgress(G.downloads.get(pos)
                            .computePercent());
                    if (G.downloads.size() == 0) {
                        NotificationManager notificationManager = (NotificationManager) SoundsAdapter.context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(1);
                    }
                } else {
                    // The animation starts only when the icon is hidden, so it is not restarted on
                    // each tick.
                    if (holder.loadingIcon.getVisibility() == View.GONE) {
                        holder.loadingIcon.startAnimation(rotation);
                        holder.loadingIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.progress.setVisibility(View.GONE);
            }
        } else {
            // A path without a usable slash never shows the done icon.
            holder.doneIcon.setVisibility(View.GONE);
        }
        // Poll the download state again while the row stands in the list of a live screen
        if (holder.root.getParent() != null && holder.root.getWindowToken() != null)
            handler.postDelayed(this, 250);
    }
}
