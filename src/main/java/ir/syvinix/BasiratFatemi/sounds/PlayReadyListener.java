/*
 * Sets its MusicPlayer's prepared flag once the prepare() started by play() completes.
 */
package ir.syvinix.BasiratFatemi.sounds;

import android.media.MediaPlayer;

final class PlayReadyListener implements MediaPlayer.OnPreparedListener {
    final MusicPlayer owner;

    PlayReadyListener(MusicPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        owner.prepared = true;
    }
}
