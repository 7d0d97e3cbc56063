/*
 * Wraps one MediaPlayer for a single sound, loaded from either an asset range or a file
 * descriptor, and tracks in prepared whether start() may be called. The asset constructor prepares
 * synchronously and sets the flag itself, while the descriptor constructor leaves it to
 * ReadyListener. stop() always releases the underlying player, and play() prepares again whenever
 * prepared is false.
 */
package ir.syvinix.BasiratFatemi.sounds;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

public final class MusicPlayer implements MediaPlayer.OnCompletionListener {
    /**
     * Set by the asset constructor and both prepared listeners, cleared by stop(); read by
     * isPlaying() and play().
     */
    public boolean   prepared = false;
    MediaPlayer player;

    public MusicPlayer(AssetFileDescriptor assetDescriptor) {
        player = new MediaPlayer();
        try {
            player.setDataSource(
                    assetDescriptor.getFileDescriptor(),
                    assetDescriptor.getStartOffset(),
                    assetDescriptor.getLength());
            // prepare() blocks until the data is ready, so the flag can be set right after it.
            player.prepare();
            prepared = true;
            player.setOnCompletionListener(this);
        } catch (Exception ex) {
            // The native player is released before failing, and any load error surfaces as an
            // unchecked exception.
            player.release();
            throw new RuntimeException("Couldn't load music, uh oh!");
        }
    }
    public MusicPlayer(FileDescriptor fd) {
        player = new MediaPlayer();
        try {
            player.setDataSource(fd);
            // The listener goes in before prepare() so that onPrepared can set the flag.
            player.setOnPreparedListener(new ReadyListener(this));
            player.prepare();
            player.setOnCompletionListener(this);
        } catch (Exception ex) {
            player.release();
            throw new RuntimeException("Couldn't load music, uh oh!");
        }
    }

    public final void pause() {
        player.pause();
    }

    public final void seekTo(int msec) {
        player.seekTo(msec);
    }

    public final boolean isPlaying() {
        // Answers false instead of querying a player that is missing or not prepared.
        if (player != null && prepared)
            return player.isPlaying();
        else return false;

    }

    public final int getDuration() {
        return player.getDuration();
    }
    public final int getPosition() {
        return player.getCurrentPosition();
    }
    public final void stop() {
        // Only a playing player is rewound and stopped and has its flag cleared; release() runs
        // either way.
        if (player.isPlaying()) {
            player.seekTo(0);
            player.pause();
            player.stop();
            synchronized (this) {
                prepared = false;
            }
        }
        player.release();
    }

    public final String getPositionText() {
        // Whole seconds split into mm:ss, e.g. 125400 ms gives 125 s, 2 min and 5 s, "02:05";
        // minutes go past 59 uncapped.
        int elapsed = player.getCurrentPosition() / 1000;
        int mins = elapsed / 60;
        int secs = elapsed - mins * 60;
        return String.format("%02d:%02d", mins, secs);
    }
    public final String getDurationText() {
        int elapsed = player.getDuration() / 1000;
        int mins = elapsed / 60;
        int secs = elapsed - mins * 60;
        return String.format("%02d:%02d", mins, secs);
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // a finished player stays prepared: start() plays it again from the beginning
    }

    public final void play() {
        // Returning early keeps a second play() from restarting playback.
        if (player.isPlaying())
            return;

        try {
            synchronized (this) {
                // After the flag was cleared, prepare() runs again and PlayReadyListener sets the
                // flag.
                if (!prepared) {
                    player.setOnPreparedListener(new PlayReadyListener(this));
                    player.prepare();
                }
                player.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



}
