/*
 * Per-download record holding the title, paths, sound index and the byte counts that progress
 * reporting fills in.
 */
package ir.syvinix.BasiratFatemi.downloadManiger;

public final class DownloadItem {
    public String url;
    public String title;
    public String filePath;
    public String sourcePath;
    public int soundIndex;
    public int percent;
    public double totalSize;
    public double downloaded;
    public DownloadTask task;

    /**
     * Example: 512 of 2048 bytes gives 25.
     */
    public final int computePercent() {
        percent = (int) (100.0f * (float) downloaded / totalSize);
        return percent;
    }
}
