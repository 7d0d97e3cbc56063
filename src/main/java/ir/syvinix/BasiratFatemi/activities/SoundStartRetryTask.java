package ir.syvinix.BasiratFatemi.activities;

import android.os.Handler;

import ir.syvinix.BasiratFatemi.sounds.soundS;

// Retries starting playback every half second, up to four times, until the player is ready.
final class SoundStartRetryTask implements Runnable {
    final SoundActivity activity;
    final Handler handler;
    SoundStartRetryTask(SoundActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
    @Override
    public final void run() {
        // After four unready checks the task stops reposting and startRetries stays at 4, because
        // only a successful start sets it back to 0. A null player, or one already playing, ends
        // the task without a retry.
        if (activity.startRetries < 4) {
            if (soundS.player != null && !soundS.player.isPlaying()) {
                if (soundS.player.prepared) {
                    activity.startRetries = 0;
                    soundS.player.play();
                } else {
                    activity.startRetries++;
                    handler.postDelayed(this, 500);
                }
            }
        }
    }
}
