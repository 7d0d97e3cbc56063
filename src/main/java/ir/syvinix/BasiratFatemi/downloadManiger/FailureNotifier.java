/*
 * Reports a failure on the main thread by passing -1 for percent, bytes and total.
 */
package ir.syvinix.BasiratFatemi.downloadManiger;

final class FailureNotifier implements Runnable {
    final DownloadWorker worker;

    FailureNotifier(DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        this.worker.task.progressListener.onProgress(-1, -1, -1);
    }
}
