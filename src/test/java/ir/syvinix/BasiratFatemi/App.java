package ir.syvinix.BasiratFatemi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.activities.SoundActivity;
import ir.syvinix.BasiratFatemi.activities.SplashScreenActivity;
import ir.syvinix.BasiratFatemi.downloadManiger.DownloadService;
import ir.syvinix.BasiratFatemi.downloadManiger.G;
import ir.syvinix.BasiratFatemi.others.BookDatabase;
import ir.syvinix.BasiratFatemi.sounds.soundS;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Android's part: each test is a new process of the app. It starts the launcher activity
 * and opens the screens that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class App {

    /**
     * Gives Robolectric's MediaPlayer a minute of media for every source, as a device would
     */
    @Before
    public void mediaInfo() {
        // Every source gets a 60000 ms duration and is prepared with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * The process ends: its static state goes with it, and the next test's device has an
     * empty storage as Robolectric gives it (G keeps the first test's storage path)
     */
    @After
    public void endProcess() throws Exception {
        // The field is private and static, so it is cleared by reflection. The next test's
        // BookDatabase then opens against its own environment.
        Field database = BookDatabase.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(null, null);
        G.saveDirectory = G.soundsDirectory;
        G.downloads.clear();
        SoundActivity.availability.clear();
        soundS.player = null;
        DownloadService.activeUrls.clear();
        // Files.walk gives parents before children. The reversed order deletes the files before
        // their directories, because File.delete fails on a directory that is not empty.
        File storage = new File(G.externalStoragePath, "Oghaf");
        if (storage.exists()) {
            // try-with-resources closes the walk's directory handles.
            try (Stream<Path> files = Files.walk(storage.toPath())) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    /**
     * Starts SplashScreenActivity, lets the splash time pass and opens the screen it starts
     */
    public static Activity start() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // If the splash has not started its activity within 1500 ms of looper time, next returns
        // null.
        idle(1500);
        return next(splash);
    }

    /**
     * Opens the activity that the given one started last, or null when it started none
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // started activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Choosers and implicit intents have no component, so they also give null.
        if (intent == null || intent.getComponent() == null) return null;
        try {
            // The cast is unchecked. A caller expecting another type fails with a
            // ClassCastException at its own assignment.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // Built from the same intent so its extras reach the new activity. The idle then runs
            // what onCreate and onResume posted.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main looper run for the given time
     */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Each visible view of the screen: its id, type and text
     */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), "  ", out);
        return out.toString();
    }

    static void describe(View view, String indent, StringBuilder out) {
        // A view that is not visible is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        // Views without an id (NO_ID is -1) get no name.
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = String.valueOf(view.getId());
            }
        }
        // Only views with an id or text get a line, but children of every group are walked.
        if (id.length() > 0 || view instanceof TextView) {
            out.append(indent).append(id.isEmpty() ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), indent + "  ", out);
        }
    }
}
