/*
 * Performs one HTTP download on a background thread, resuming from an existing partial file when
 * possible. Bytes are read in 8 KB chunks and written to the task's file, while bytesDone and
 * percent are updated on the task. Each chunk posts a ProgressNotifier to the main handler. A 404
 * or an I/O error posts a FailureNotifier instead.
 */
package ir.syvinix.BasiratFatemi.downloadManiger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadWorker implements Runnable {
    final DownloadTask task;

    DownloadWorker(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final  void run() {
        try {
            final URL url = new URL(this.task.url);
            final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // data goes to a temporary file with a trailing "0" until the download completes
            if (this.task.filePath.lastIndexOf(0) != this.task.filePath.length() - 1) {
                this.task.filePath = this.task.filePath + "0";
            }


            // Creates the shared save directory, not the file's own parent.
            File file = new File(G.saveDirectory);
            if(!file.exists())
                file.mkdirs();



            file = new File(this.task.filePath);
            if (file.exists()) {
                // A fresh task has totalBytes 0, so any non-empty file resumes: 300000 bytes on
                // disk requests "bytes=300000-" and counts those bytes as done.
                if (file.length() != this.task.totalBytes) {
                    this.task.bytesDone = (int)file.length();
                    urlConnection.setRequestProperty("Range", "bytes=" + file.length() + "-");
                    this.task.totalBytes = (int) file.length();
                    this.task.resuming = true;
                }
            } else {
                // Starting from zero asks for the whole file.
                urlConnection.setRequestProperty("Range", "bytes=" + "0" + "-");
            }

            urlConnection.connect();
            // a server that ignores the range sends the whole file: it replaces the part already here
            if (this.task.resuming && urlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                this.task.resuming = false;
                this.task.bytesDone = 0;
                this.task.totalBytes = 0;
            }
            // Adds the length of what this response sends: 300000 resumed plus 700000 remaining
            // gives 1000000. An unknown length adds -1.
            this.task.totalBytes += urlConnection.getContentLength();
            // Only 404 is handled here; other error codes make getInputStream throw, which reaches
            // the IOException branch.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_NOT_FOUND) {
                final InputStream inputStream = urlConnection.getInputStream();
                final byte[] buffer = new byte[8192];

                FileOutputStream fileOutputStream = null;
                try {
                // Appending keeps the bytes already on disk ahead of the resumed ones.
                if (this.task.resuming) {
                    fileOutputStream = new FileOutputStream(this.task.filePath, true);
                } else {
                    fileOutputStream = new FileOutputStream(this.task.filePath);
                }

                while (true) {
                    final int nRead = inputStream.read(buffer);

                    // A cancelled download stops here and leaves its partial file on disk.
                    if (nRead <= 0 || this.task.cancelled) {
                        break;
                    }

                    fileOutputStream.write(buffer, 0, nRead);
                    this.task.bytesDone += nRead;
                    // Example: 250000 of 1000000 bytes gives 25.
                    this.task.percent = (int) (100.0f * this.task.bytesDone / this.task.totalBytes);
                    if (this.task.progressListener != null) {
                        // bytesDone is captured now, while percent and totalBytes are read from
                        // the task when the notifier runs on the main thread.
                        final int bytesSoFar = this.task.bytesDone;
                        G.mainHandler.post(new ProgressNotifier(this, bytesSoFar));
                    }

                    if (this.task.throttled) {
                        try {
                            Thread.sleep(100l);
                        } catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                }

                // with no length from the server, the end of the stream completes the download
                if (urlConnection.getContentLength() < 0 && !this.task.cancelled) {
                    // Making the totals equal lets the listener treat the download as complete.
                    this.task.totalBytes = this.task.bytesDone;
                    G.mainHandler.post(new ProgressNotifier(this, this.task.bytesDone));
                }

                fileOutputStream.close();
                } finally {
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(fileOutputStream);
                    urlConnection.disconnect();
                }

            } else {
                urlConnection.disconnect();
                G.mainHandler.post(new FailureNotifier(this));
            }

        } catch (MalformedURLException malformedURLException) {
            // A malformed URL is only logged; no failure reaches the listener.
            malformedURLException.printStackTrace();
        } catch (IOException iOException) {
            iOException.printStackTrace();
            // A cancelled task's I/O error is not reported.
            if (!this.task.cancelled)
                G.mainHandler.post(new FailureNotifier(this));
        }

    }
}
