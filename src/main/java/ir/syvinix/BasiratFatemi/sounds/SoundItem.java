/*
 * Plain holder of one sound's title and the path whose last segment names its file.
 */
package ir.syvinix.BasiratFatemi.sounds;

public final class SoundItem {
    public String title;
    public String path;
}
