/*
 * Receives progress; a failure arrives as -1 for all three values.
 */
package ir.syvinix.BasiratFatemi.downloadManiger;

public interface ProgressCallback {
    void onProgress(int percent, int bytesDone, int totalBytes);
}
