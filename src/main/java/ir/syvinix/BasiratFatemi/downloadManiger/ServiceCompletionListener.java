/*
 * Leaves the foreground state and removes the service notification when completion fires with
 * G.downloads empty; otherwise does nothing.
 */
package ir.syvinix.BasiratFatemi.downloadManiger;

final class ServiceCompletionListener implements CompletionCallback {


    final DownloadService service;

    ServiceCompletionListener(DownloadService service) {
        this.service = service;
    }



    @Override
    public void onComplete() {
        if (G.downloads.size() == 0) {
            service.stopForeground(true);
        }
    }
}
