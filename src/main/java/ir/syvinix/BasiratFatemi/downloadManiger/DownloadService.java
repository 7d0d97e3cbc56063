/*
 * Starts downloads from intents that carry a url extra, and keeps the service in the foreground
 * while they run. For each new URL it records the URL in activeUrls and copies the template
 * G.defaultItem into a new DownloadItem. It then points a DownloadTask at the save directory and
 * appends the item to G.downloads. ServiceProgressListener later uses the notification fields set
 * here to update progress and to start the next queued task.
 */
package ir.syvinix.BasiratFatemi.downloadManiger;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.activities.SoundActivity;
import ir.syvinix.BasiratFatemi.sounds.SoundsAdapter;

import java.util.ArrayList;

public class DownloadService extends Service {

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;

    /**
     * URLs accepted so far, in the same order as their items in G.downloads; removal goes by
     * position.
     */
    public static ArrayList activeUrls = new ArrayList();
    public static ArrayList pendingDownloads = new ArrayList();
    int notificationId = 1;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart can deliver a null intent, which is skipped here.
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {

            String url = intent.getStringExtra("url");

            DownloadTask task = new DownloadTask();

            ProgressCallback progressListener = new ServiceProgressListener(this, task, url);

            // A URL already accepted adds no task, item or notification.
            if (activeUrls.indexOf(url) < 0) {

                activeUrls.add(url);


                String fileName = url.substring(url.lastIndexOf("/"),url.length());


                DownloadItem item = new DownloadItem();

                // Only the url comes from the intent; title, paths and sound index are copied from
                // G.defaultItem as it stands now.
                item.url = G.defaultItem.url;
                item.title = G.defaultItem.title;
                item.filePath = G.defaultItem.filePath;
                item.sourcePath = G.defaultItem.sourcePath;
                item.soundIndex = G.defaultItem.soundIndex;


                final String filePath = G.saveDirectory + fileName ;

                task.setUrl(url).setFilePath(filePath).setProgressListener(progressListener);
                // only the first queued download starts right away; the rest follow one by one
                if (activeUrls.size() == 1)
                    task.start();

                item.task = task;
                G.downloads.add(item);


                final Context context = getApplicationContext();
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationBuilder = new NotificationCompat.Builder(context);

                // The title is the head of G.downloads, not necessarily the item just added.
                String titleNow =G.downloads.get(0).title;
                notificationBuilder.setContentTitle(titleNow)
                .setContentText("Download in progress").setSmallIcon(R.drawable.icon);

                notificationBuilder.setProgress(100, 0, false);

                notificationBuilder.setAutoCancel(false);
                Intent notificationIntent = new Intent(context, SoundActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent, 0);
                notificationBuilder.setContentIntent(pi);
                Notification notification = notificationBuilder.build();
                notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
                // Every download shares notificationId, so one notification is shown and updated.
                startForeground(notificationId, notification);

            }
        }


        // Runs on every start command, replacing the refresher with a listener bound to this
        // service.
        SoundsAdapter.refresher = new ServiceCompletionListener(this);

        return Service.START_STICKY;
    }

}
