/*
 * Sets its MusicPlayer's prepared flag when the prepare() from the descriptor constructor
 * completes.
 */
package ir.syvinix.BasiratFatemi.sounds;

import android.media.MediaPlayer;

final class ReadyListener implements MediaPlayer.OnPreparedListener {
    final MusicPlayer owner;

    ReadyListener(MusicPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        owner.prepared = true;
    }
}
