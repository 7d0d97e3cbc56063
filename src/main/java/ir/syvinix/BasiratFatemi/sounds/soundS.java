package ir.syvinix.BasiratFatemi.sounds;

/**
 * Holds the one player of the sounds screen
 */
public final class soundS {
    public static MusicPlayer player;
}
