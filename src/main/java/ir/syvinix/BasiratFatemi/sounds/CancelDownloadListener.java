/*
 * Cancels a row's queued download when its progress arc is clicked. It finds the entry in
 * G.downloads by the file name taken from item.path, cancels its task, shows the done icon and
 * hides the arc. It then drops the task's URL from DownloadService.activeUrls, removes the entry
 * and starts the task now at the head of the list. Once the queue is empty it clears notification
 * 1, and it always calls SoundsAdapter.refresher.
 */
package ir.syvinix.BasiratFatemi.sounds;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import ir.syvinix.BasiratFatemi.downloadManiger.G;
import ir.syvinix.BasiratFatemi.downloadManiger.DownloadService;

final class CancelDownloadListener implements View.OnClickListener {
    final SoundViewHolder holder;
    final SoundItem item;

    CancelDownloadListener(SoundViewHolder holder, SoundItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Only a path whose first slash is past index 0 is handled; one starting with "/" or with
        // no slash does nothing.
        if (item.path.indexOf("/") > 0) {
            // fn keeps the slash: for "a/b/c.mp3" lastIndexOf gives 3, so fn is "/c.mp3".
            String fn = item.path.substring(item.path.lastIndexOf("/"), item.path.length());
            final int pos = G.findDownloadIndex(fn);
            if (pos >= 0) {
                G.downloads.get(pos).task.cancel();
                holder.doneIcon.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
                // The URL is read through the entry, so this must run before the entry is removed
                // below.
                DownloadService.activeUrls.remove(DownloadService.activeUrls
                        .indexOf(G.downloads.get(pos).task.getUrl()));
                G.downloads.remove(pos);
                if (G.downloads.size() > 0) {
                    G.downloads.get(0).task.start();
                }
                if (G.downloads.size() == 0) {
                    NotificationManager notificationManager = (NotificationManager) SoundsAdapter.context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(1);
                }

                SoundsAdapter.refresher.onComplete();
            }
        }
    }
}
