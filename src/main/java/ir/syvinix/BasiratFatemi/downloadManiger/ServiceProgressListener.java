/*
 * Handles each progress or failure post on the main thread for one download started by
 * DownloadService. It finds the download in G.downloads by URL and updates the shared notification
 * from the head item's percent. On completion it copies the temporary file to its final name,
 * records the sound's availability, drops the download from both queues and starts the next one. A
 * failure drops the download the same way without copying. When nothing is left queued, the
 * service leaves the foreground.
 */
package ir.syvinix.BasiratFatemi.downloadManiger;

import android.widget.Toast;

import ir.syvinix.BasiratFatemi.activities.SoundActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class ServiceProgressListener implements  ProgressCallback {
    final DownloadService service;
    final DownloadTask task;
    final String url;

    ServiceProgressListener(DownloadService service, DownloadTask task, String url) {
        this.service = service;
        this.task = task;
        this.url = url;
    }

    @Override
    public final void onProgress(int percent, int bytesDownloaded, int bytesTotal) {


    // Substring match on the task's URL; -1 if the item is gone.
    int index = G.findDownloadIndex(task.getUrl());

        if (percent ==  -1) {
            Toast.makeText(G.context, "Download Error!", Toast.LENGTH_SHORT).show();
            // Removal by position relies on activeUrls and G.downloads getting entries together in
            // DownloadService, so one index names the same download in both.
            DownloadService.activeUrls.remove(index);
            G.downloads.remove(index);
            service.notificationManager.cancel(service.notificationId);
            if (G.downloads.size() > 0 && DownloadService.activeUrls.size() > 0) {
                // Starting the new head continues the one-at-a-time chain that DownloadService
                // began.
                G.downloads.get(0).task.start();
            } else {
                service.stopForeground(true);
            }




        } else {

            if (index >= 0 && G.downloads.size() >= index) {

                G.downloads.get(index).downloaded = bytesDownloaded;
                G.downloads.get(index).totalSize = bytesTotal;

                // The notification shows the head item's percent, which comes from the fields just
                // set when the head is this download.
                int currentPercent = G.downloads.get(0).computePercent();

                if (bytesDownloaded != bytesTotal) {


                    String titleNow =G.downloads.get(0).title;
                    service.notificationBuilder.setContentTitle(titleNow).setProgress(100, currentPercent, false)
                            .setContentText(currentPercent + "%");

                    service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());
                } else if (bytesDownloaded == bytesTotal) {

                    String titleNow =G.downloads.get(0).title;
                    service.notificationBuilder.setContentTitle(titleNow).setProgress(100, currentPercent, false)
                            .setContentText(currentPercent + "%");

                    service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());

                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    fileName = "/" + fileName;

                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;

                    // copy the finished temporary file to its final name
                    try {
                        inputStream = new FileInputStream(G.saveDirectory + fileName + "0");
                        fileOutputStream = new FileOutputStream(G.saveDirectory + fileName );

                        IoUtils.copy(inputStream, fileOutputStream);
                    } catch (IOException e) {
                        // what was copied is not the sound: it goes, and the sound stays to download
                        e.printStackTrace();
                        new File(G.saveDirectory + fileName).delete();
                        Toast.makeText(G.context, "Download Error!", Toast.LENGTH_SHORT).show();
                    } finally {
                        IoUtils.closeQuietly(inputStream);
                        IoUtils.closeQuietly(fileOutputStream);
                    }

                    // The temporary file is deleted whether or not the copy succeeded.
                    File tempFile = new File(G.saveDirectory + fileName + "0");
                    if(tempFile.exists())
                        tempFile.delete();



                    // This runs before the item is removed, since it needs its soundIndex; the
                    // value is 1 if the final file exists, else 0.
                    SoundActivity.availability.set(G.downloads.get(index).soundIndex, new File(G.saveDirectory + fileName).exists() ? 1 : 0);

                    DownloadService.activeUrls.remove(index);
                    G.downloads.remove(index);



                    if (G.downloads.size() > 0 && DownloadService.activeUrls.size() > 0) {

                        G.downloads.get(0).task.start();

                    } else {

                        service.stopForeground(true);
                    }
                }
            }
        }
    }

}
