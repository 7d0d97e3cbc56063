/*
 * Delivers one progress update on the main thread, with bytes fixed when posted and percent and
 * total read from the task when it runs.
 */
package ir.syvinix.BasiratFatemi.downloadManiger;

final class ProgressNotifier implements Runnable {

    final DownloadWorker worker;
    final int bytesDone;

    ProgressNotifier(DownloadWorker worker, int bytesSoFar) {
        this.worker = worker;
        bytesDone = bytesSoFar;
    }

    @Override
    public final void run() {
        worker.task.progressListener.onProgress(worker.task.percent, bytesDone, worker.task.totalBytes);
    }
}
