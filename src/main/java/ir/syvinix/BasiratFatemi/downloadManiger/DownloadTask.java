/*
 * Holds one download's URL, file path and progress counters, shared between the caller and the
 * DownloadWorker thread. Setters return this for chaining, and cancel sets a flag that the worker
 * checks after each read.
 */
package ir.syvinix.BasiratFatemi.downloadManiger;

public final class DownloadTask {
    String url;
    String filePath;
    int totalBytes = 0;
    int bytesDone;
    int percent;
    ProgressCallback progressListener;
    boolean cancelled = false;
    boolean resuming = false;
    /**
     * When set, the worker sleeps 100 ms after each chunk.
     */
    boolean throttled;

    public final DownloadTask setProgressListener(ProgressCallback progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public final DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public final void cancel() {
        cancelled = true;
    }

    public final DownloadTask start() {
        new Thread(new DownloadWorker(this)).start();
        return this;
    }

    public final DownloadTask setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public final String getUrl() {
        return url;
    }
}
