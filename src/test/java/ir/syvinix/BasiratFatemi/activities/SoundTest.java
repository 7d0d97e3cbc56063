/*
 * Tests the sound screen and its download service against a local HttpServer. The server streams
 * the bytes in served, answers paths in failing with their status after 300 ms, and sends 404 for
 * anything else. choose clicks a row and then hands each service intent the app started to one
 * DownloadService, built on first use, with start ids in order. awaitDownloads polls until
 * G.downloads is empty and watches a row's arc along the way. Files are then checked in
 * G.saveDirectory, where a name with a trailing 0 is a partial download. pending walks the main
 * looper's message queue by reflection to count posted runnables by class name.
 */
package ir.syvinix.BasiratFatemi.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import ir.syvinix.BasiratFatemi.App;
import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.downloadManiger.DownloadService;
import ir.syvinix.BasiratFatemi.downloadManiger.G;
import ir.syvinix.BasiratFatemi.sounds.soundS;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SoundTest extends App {

    /** The sample list's URLs point at this port on this machine */
    static final int PORT = 8089;

    /**
     * Started before each test and stopped after it, so each test gets the port to itself.
     */
    HttpServer server;
    /**
     * Maps request paths to the bodies the server streams; tests fill it before starting a
     * download.
     */
    final Map<String, byte[]> served = new HashMap<>();
    /**
     * Maps request paths to the error status sent in place of a body.
     */
    final Map<String, Integer> failing = new HashMap<>();
    /**
     * Built from the first started intent and then reused, so every later command reaches the same
     * service instance.
     */
    ServiceController<DownloadService> service;
    /**
     * Counts from 1 within each test, since JUnit creates a new instance for each test method.
     */
    int startId;

    /**
     * Serves the files put in served, slowly, in 4 KiB pieces; a path put in failing gets its
     * error status a little late; anything else is missing (404)
     */
    @Before
    public void serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            if (body == null) {
                Integer status = failing.get(exchange.getRequestURI().getPath());
                try {
                    // A failing path answers after 300 ms so its download stays in the queue for a
                    // while; a missing path answers at once.
                    Thread.sleep(status == null ? 0 : 300);
                } catch (InterruptedException e) {
                    // answer now
                }
                // A length of -1 tells HttpServer that no body follows.
                exchange.sendResponseHeaders(status == null ? 404 : status, -1);
                exchange.close();
                return;
            }
            // The full length is declared up front. A body of 128 KiB, for example, goes out in 32
            // pieces of 4096 bytes with 20 ms between them, about 640 ms in all.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < body.length; i += 4096) {
                    out.write(body, i, Math.min(4096, body.length - i));
                    out.flush();
                    Thread.sleep(20);
                }
            } catch (IOException | InterruptedException e) {
                // the download was cancelled
            }
        });
        server.start();
    }

    @After
    public void stopServing() {
        server.stop(0);
    }

    static byte[] sound(int size) {
        byte[] bytes = new byte[size];
        // Fills the buffer with the pattern (i * 7) mod 256, so the saved file can be compared
        // byte for byte.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 7);
        return bytes;
    }

    SoundActivity openSounds() {
        Activity dashboard = start();
        ((ListView) dashboard.findViewById(R.id.list_dashboard)).performItemClick(null, 1, 0);
        return next(dashboard);
    }

    static ListView list(SoundActivity sounds) {
        return (ListView) sounds.findViewById(R.id.lvSongs);
    }

    static View row(SoundActivity sounds, int position) {
        // getChildAt counts only the rows on screen, so the position is taken relative to the
        // first visible one; a row scrolled out of view gives null.
        return list(sounds).getChildAt(position - list(sounds).getFirstVisiblePosition());
    }

    /** Chooses a sound, and does Android's part: the service the app starts gets the command */
    void choose(SoundActivity sounds, int position) {
        list(sounds).performItemClick(row(sounds, position), position, 0);
        Intent intent;
        // Drains every service start the click caused, in the order they were made.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) service = Robolectric.buildService(DownloadService.class, intent).create();
            service.get().onStartCommand(intent, 0, ++startId);
        }
        idle(100);
    }

    /** Runs the app until no download is left; tells whether a row's arc showed progress meanwhile */
    static boolean awaitDownloads(SoundActivity sounds, int position) throws InterruptedException {
        boolean progressShown = false;
        // Runs at most 500 rounds. Once the arc has been seen visible in any round, progressShown
        // stays true.
        for (int i = 0; i < 500 && !G.downloads.isEmpty(); i++) {
            Thread.sleep(10);
            idle(50);
            progressShown |= row(sounds, position).findViewById(R.id.arcProgress1).getVisibility() == View.VISIBLE;
        }
        return progressShown;
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_description)).getText().toString();
    }

    static int background(View view) {
        // Returns the resource id the background drawable was created from, for comparing with
        // R.drawable values.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** How many runnables of the named class wait in the main looper's queue */
    static int pending(String type) {
        int count = 0;
        // Starts at the queue's private mMessages head and follows each message's next link, so it
        // depends on those internal field names.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            // Counts only messages that carry a Runnable, matched by the runnable's simple class
            // name.
            if (m.getCallback() != null && m.getCallback().getClass().getSimpleName().equals(type)) count++;
        }
        return count;
    }

    @Test
    public void listComesFromTheAssetsFile() {
        SoundActivity sounds = openSounds();
        // Four rows come from the assets list. Rows 0 and 1 are bundled; rows 2 and 3 are URLs and
        // show the imageView1 icon.
        assertEquals(4, list(sounds).getAdapter().getCount());
        assertEquals("سلام بر فاطمه", ((TextView) row(sounds, 0).findViewById(R.id.txtRowTitle)).getText().toString());
        assertEquals("سخنرانی دوم", ((TextView) row(sounds, 3).findViewById(R.id.txtRowTitle)).getText().toString());
        assertEquals(View.GONE, row(sounds, 1).findViewById(R.id.imageView1).getVisibility());
        assertEquals(View.VISIBLE, row(sounds, 2).findViewById(R.id.imageView1).getVisibility());
    }

    @Test
    public void bundledSoundPlaysPausesMovesAndSeeks() {
        SoundActivity sounds = openSounds();
        choose(sounds, 0);
        assertTrue(soundS.player.isPlaying());
        assertEquals(R.drawable.item_sounds_background_play, background(row(sounds, 0)));
        // The bundled sound lasts 60 s, shown as 01:00, and the seek bar's maximum counts seconds.
        assertEquals("01:00", ((TextView) sounds.findViewById(R.id.tvSongDuration)).getText().toString());
        idle(3000);
        SeekBar bar = (SeekBar) sounds.findViewById(R.id.change_music_seekbar);
        assertEquals(60, bar.getMax());
        // After 3000 ms of looper time the bar has moved at least two seconds, and the position
        // text shows the same value.
        assertTrue(bar.getProgress() >= 2);
        assertEquals(String.format("00:%02d", bar.getProgress()), ((TextView) sounds.findViewById(R.id.tvSongPosition)).getText().toString());

        sounds.findViewById(R.id.play_btn).performClick();
        assertFalse(soundS.player.isPlaying());
        sounds.findViewById(R.id.play_btn).performClick();
        assertTrue(soundS.player.isPlaying());

        // Calls the listener directly with fromUser true, as a drag would. The player's position
        // in ms divided by 1000 must then be 30.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30, true);
        idle(10);
        assertEquals(30, soundS.player.getPosition() / 1000);

        // the URLs are not downloaded: next and previous move between the two bundled sounds
        sounds.findViewById(R.id.next_btn).performClick();
        idle(100);
        // From index 0, next goes to 1, and next again wraps to 0 because rows 2 and 3 are not
        // downloaded; prev then wraps back to 1.
        assertEquals(1, sounds.currentIndex);
        assertTrue(soundS.player.isPlaying());
        sounds.findViewById(R.id.next_btn).performClick();
        assertEquals(0, sounds.currentIndex);
        sounds.findViewById(R.id.prev_btn).performClick();
        assertEquals(1, sounds.currentIndex);

        // a sound that has played to its end plays again
        idle(61000);
        assertFalse(soundS.player.isPlaying());
        sounds.findViewById(R.id.play_btn).performClick();
        idle(10);
        assertTrue(soundS.player.isPlaying());
    }

    @Test
    public void leavingTheScreenEndsItsPolling() {
        Activity dashboard = start();
        ((ListView) dashboard.findViewById(R.id.list_dashboard)).performItemClick(null, 1, 0);
        // The screen is built with its own controller, unlike openSounds, so it can be paused,
        // stopped and destroyed one step at a time.
        ActivityController<SoundActivity> screen = Robolectric.buildActivity(SoundActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        idle(1000);
        // After a second, four ProgressUpdater runnables and one runnable of the activity's own
        // class are waiting in the queue; after destroy both counts must be zero.
        assertEquals(4, pending("ProgressUpdater"));
        assertEquals(1, pending("SoundActivity"));
        screen.pause().stop().destroy();
        idle(1000);
        assertEquals(0, pending("ProgressUpdater"));
        assertEquals(0, pending("SoundActivity"));
    }

    @Test
    public void shareCopiesTheBundledSoundOutAndSendsIt() throws IOException {
        SoundActivity sounds = openSounds();
        choose(sounds, 1);
        sounds.findViewById(R.id.share_sound_btn).performClick();
        Intent send = shadowOf(sounds).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Sharing a bundled sound first copies the asset into G.saveDirectory under its asset
        // name, then sends that file's URI.
        assertEquals(new File(G.saveDirectory, "doa.wav").getAbsolutePath(), copy.getAbsolutePath());
        try (InputStream asset = sounds.getAssets().open("sounds/doa.wav")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void urlIsDownloadedWithProgressThenPlays() throws Exception {
        byte[] body = sound(128 * 1024);
        served.put("/sokhanrani1.wav", body);
        SoundActivity sounds = openSounds();
        choose(sounds, 2);
        // While downloading, the service runs in the foreground with the sound's title in its
        // notification.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("سخنرانی یکم", notification.extras.getString(Notification.EXTRA_TITLE));
        // Choosing a row whose download is running shows a dialog with its title and the
        // dar_hale_download text instead of starting again.
        choose(sounds, 2);
        assertEquals("سخنرانی یکم " + sounds.getString(R.string.dar_hale_download), dialogText());

        assertTrue(awaitDownloads(sounds, 2));
        File file = new File(G.saveDirectory, "sokhanrani1.wav");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // Once the download completes, no partial file with a trailing 0 is left.
        assertFalse(new File(G.saveDirectory, "sokhanrani1.wav0").exists());
        // availability records 1 for the downloaded row, and the service has left the foreground.
        assertEquals(1, (int) SoundActivity.availability.get(2));
        assertTrue(shadowOf(service.get()).isForegroundStopped());

        choose(sounds, 2);
        // The finished download now plays like a bundled sound once the screen has had 600 ms.
        idle(600);
        assertEquals(2, sounds.currentIndex);
        assertTrue(soundS.player.isPlaying());
    }

    @Test
    public void removedDownloadIsPassedOverWithoutACrash() throws Exception {
        served.put("/sokhanrani1.wav", sound(8 * 1024));
        SoundActivity sounds = openSounds();
        choose(sounds, 2);
        awaitDownloads(sounds, 2);
        // The file is deleted while this screen still holds its old availability, which is
        // refreshed only when the screen is built again.
        assertTrue(new File(G.saveDirectory, "sokhanrani1.wav").delete());

        // this screen still counts it as downloaded: next reaches it and nothing plays
        choose(sounds, 1);
        sounds.findViewById(R.id.next_btn).performClick();
        assertEquals(2, sounds.currentIndex);
        // The player is null: nothing plays and no exception is thrown.
        assertNull(soundS.player);

        // the screen opened again knows it is gone: next goes round to the first sound
        sounds = openSounds();
        choose(sounds, 1);
        sounds.findViewById(R.id.next_btn).performClick();
        idle(100);
        assertEquals(0, sounds.currentIndex);
        assertTrue(soundS.player.isPlaying());
    }

    @Test
    public void partOfAnEarlierDownloadGoesWhenTheServerSendsTheWholeFile() throws Exception {
        byte[] body = sound(64 * 1024);
        served.put("/sokhanrani1.wav", body);
        SoundActivity sounds = openSounds();
        // A 20000-byte partial file is laid down first. The server answers 200 with the whole 64
        // KiB, so the result must equal the body rather than the partial bytes followed by the
        // whole file.
        Files.write(new File(G.saveDirectory, "sokhanrani1.wav0").toPath(), Arrays.copyOf(body, 20000));
        choose(sounds, 2);
        awaitDownloads(sounds, 2);
        assertArrayEquals(body, Files.readAllBytes(new File(G.saveDirectory, "sokhanrani1.wav").toPath()));
    }

    @Test
    public void serverErrorIsReportedAndTheQueueGoesOn() throws Exception {
        failing.put("/sokhanrani2.wav", 500);
        byte[] body = sound(8 * 1024);
        served.put("/sokhanrani1.wav", body);
        SoundActivity sounds = openSounds();
        choose(sounds, 3);
        choose(sounds, 2);
        // Both downloads are listed: row 3, which will fail, was chosen first, and row 2 is queued
        // behind it.
        assertEquals(2, DownloadService.activeUrls.size());
        awaitDownloads(sounds, 2);
        // The 500 is reported as a toast, then the queue goes on and completes the other file.
        assertTrue(ShadowToast.showedToast("Download Error!"));
        assertTrue(DownloadService.activeUrls.isEmpty());
        assertArrayEquals(body, Files.readAllBytes(new File(G.saveDirectory, "sokhanrani1.wav").toPath()));
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void missingFileOrNoNetworkStopsTheDownload() throws Exception {
        SoundActivity sounds = openSounds();
        // Row 3's path is not in served, so the server answers 404 and no file may remain.
        choose(sounds, 3);
        awaitDownloads(sounds, 3);
        assertEquals("Download Error!", ShadowToast.getTextOfLatestToast());
        assertTrue(DownloadService.activeUrls.isEmpty());
        assertFalse(new File(G.saveDirectory, "sokhanrani2.wav").exists());

        ConnectivityManager connectivity = (ConnectivityManager) G.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, choosing the row shows the not_connection dialog and queues
        // nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        choose(sounds, 3);
        assertEquals(sounds.getString(R.string.not_connection), dialogText());
        assertTrue(G.downloads.isEmpty());
    }

    @Test
    public void secondDownloadWaitsAndIsRemovedFromTheQueue() throws Exception {
        // The first body takes about 1.3 s to stream (64 pieces with 20 ms between them), so row 3
        // is still waiting when it is clicked again.
        served.put("/sokhanrani1.wav", sound(256 * 1024));
        served.put("/sokhanrani2.wav", sound(8 * 1024));
        SoundActivity sounds = openSounds();
        choose(sounds, 2);
        choose(sounds, 3);
        assertEquals(2, DownloadService.activeUrls.size());
        choose(sounds, 3);
        // A second click on the waiting row shows a dialog with its title and the safe_download
        // text.
        assertEquals("سخنرانی دوم " + sounds.getString(R.string.safe_download), dialogText());
        idle(300);
        View waiting = row(sounds, 3).findViewById(R.id.loading_arc);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        // Clicking the waiting arc removes that URL from the queue and leaves only the running
        // download.
        waiting.performClick();
        assertEquals(1, DownloadService.activeUrls.size());

        awaitDownloads(sounds, 2);
        assertTrue(new File(G.saveDirectory, "sokhanrani1.wav").exists());
        // The removed download never left a partial file.
        assertFalse(new File(G.saveDirectory, "sokhanrani2.wav0").exists());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void clickOnTheProgressCancelsTheDownload() throws Exception {
        served.put("/sokhanrani1.wav", sound(256 * 1024));
        SoundActivity sounds = openSounds();
        choose(sounds, 2);
        View arc = row(sounds, 2).findViewById(R.id.arcProgress1);
        // Waits up to 200 rounds for the progress arc to become visible before clicking it.
        for (int i = 0; i < 200 && arc.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle(50);
        }
        arc.performClick();
        assertTrue(G.downloads.isEmpty());
        assertTrue(DownloadService.activeUrls.isEmpty());
        assertEquals(View.VISIBLE, row(sounds, 2).findViewById(R.id.imageView1).getVisibility());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        // After cancelling, 300 ms more of waiting and looper time must still leave no finished
        // file behind.
        Thread.sleep(300);
        idle(300);
        assertFalse(new File(G.saveDirectory, "sokhanrani1.wav").exists());
    }
}
