/*
 * Checks the five dashboard layouts side by side. TYPES lists them, and click maps an entry number
 * from 0 to 6 (content, sounds, gallery, search, store, send message, about) to each layout's own
 * control: a list row, a button id, a pager page found by its drawable, or a private field read by
 * reflection. Tests then read the next started intent to see which screen an entry opens and with
 * which extras. keepRootEntries trims the root book rows to test dashboards that have too few
 * books, and libraryMode sets a private flag in the dashboard's TextNormalizer settings.
 */
package ir.syvinix.BasiratFatemi.dashboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.App;
import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.activities.FehrestActivity;
import ir.syvinix.BasiratFatemi.activities.GalleryActivity;
import ir.syvinix.BasiratFatemi.activities.LibraryActivity;
import ir.syvinix.BasiratFatemi.activities.SearchActivity;
import ir.syvinix.BasiratFatemi.activities.ShowTextActivity;
import ir.syvinix.BasiratFatemi.activities.SoundActivity;
import ir.syvinix.BasiratFatemi.others.BookDatabase;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends App {

    static final List<Class<? extends Activity>> TYPES = List.of(ListDashboardActivity.class, GridDashboardActivity.class,
            CircularDashboardActivity.class, TazhibDashboardActivity.class, GalleryDashboardActivity.class);

    static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class and not its superclasses, so the
            // field must be declared on the dashboard class itself.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Wrapping the exception lets callers skip a throws clause, and a wrong field name
            // still fails the test.
            throw new IllegalStateException(e);
        }
    }

    static Activity dashboard(Class<? extends Activity> type) {
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The gallery dashboard's page that shows the given image */
    static View page(Activity activity, int imageId) {
        return page(activity.findViewById(R.id.gallery_view_pager), imageId);
    }

    static View page(View view, int imageId) {
        // Matches an ImageView by the resource its drawable was created from and searches children
        // depth first; it returns null when no view shows that image.
        if (view instanceof ImageView && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == imageId) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = page(((ViewGroup) view).getChildAt(i), imageId);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the dashboard's button for an entry: content, sounds, gallery, search, store, send message, about */
    static void click(Activity activity, int entry) {
        if (activity instanceof ListDashboardActivity) {
            ((ListView) activity.findViewById(R.id.list_dashboard)).performItemClick(null, entry, 0);
        } else if (activity instanceof GridDashboardActivity) {
            // The index into ids is the entry number, so the array keeps the same order as the
            // list rows.
            int[] ids = {R.id.library_btn, R.id.sound_btn, R.id.gallery_btn, R.id.search_btn, R.id.store_btn,
                    R.id.send_message_grid_dashboard_btn, R.id.about_btn};
            activity.findViewById(ids[entry]).performClick();
        } else if (activity instanceof GalleryDashboardActivity) {
            int[] images = {R.drawable.btn_content, R.drawable.btn_sounds, R.drawable.btn_gallery, R.drawable.btn_search,
                    R.drawable.btn_store, R.drawable.btn_send_message, R.drawable.btn_about};
            page(activity, images[entry]).performClick();
        } else {
            // Entry 0 has no field name because callers start Circular and Tazhib at entry 1.
            String[] names = {null, "soundsButton", "galleryButton", "searchButton", "storeButton", "sendMessageButton", "aboutButton"};
            ((View) field(activity, names[entry])).performClick();
        }
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String startedClass(Activity activity) {
        Intent intent = started(activity);
        // Reading the next started intent consumes it, so null means nothing was started since the
        // last read.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void keepRootEntries(int count) {
        new BookDatabase(RuntimeEnvironment.getApplication());
        // Removes every root entry (ParentId 1) whose Sort is above count, keeping only those at
        // or below it.
        SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("book.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE).execSQL("DELETE FROM book WHERE ParentId = 1 AND Sort > " + count);
    }

    @Test
    public void eachDashboardShowsItsEntriesAndLoopsItsSound() {
        for (Class<? extends Activity> type : TYPES) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            Activity activity = controller.get();
            // Each dashboard keeps a looping MediaPlayer in a private player field; the test reads
            // it and the sound button by reflection.
            MediaPlayer player = (MediaPlayer) field(activity, "player");
            ImageView soundButton = (ImageView) field(activity, "soundButton");
            assertTrue(type + " plays", player.isPlaying());
            assertTrue(player.isLooping());
            // Pausing the screen stops the sound and resuming starts it again. The sound button
            // toggles playback and switches between the on and off drawables.
            controller.pause();
            assertFalse(type + " pauses with the screen", player.isPlaying());
            controller.resume();
            assertTrue(player.isPlaying());
            soundButton.performClick();
            assertFalse(player.isPlaying());
            assertEquals(R.drawable.btn_sound_off, shadowOf(soundButton.getDrawable()).getCreatedFromResId());
            soundButton.performClick();
            assertTrue(player.isPlaying());
            assertEquals(R.drawable.btn_sound_on, shadowOf(soundButton.getDrawable()).getCreatedFromResId());
        }
        // The list and the gallery pager each hold seven entries, one for each of click's entry
        // numbers.
        assertEquals(7, ((ListView) dashboard(ListDashboardActivity.class).findViewById(R.id.list_dashboard)).getAdapter().getCount());
        assertEquals(7, ((ViewPager) dashboard(GalleryDashboardActivity.class).findViewById(R.id.gallery_view_pager)).getAdapter().getCount());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Class<?>[] screens = {FehrestActivity.class, SoundActivity.class, GalleryActivity.class, SearchActivity.class};
        for (Class<? extends Activity> type : TYPES) {
            Activity activity = dashboard(type);
            // Circular and Tazhib start at entry 1 because they have no contents button.
            boolean hasContents = !(activity instanceof CircularDashboardActivity || activity instanceof TazhibDashboardActivity);
            for (int entry = hasContents ? 0 : 1; entry < screens.length; entry++) {
                click(activity, entry);
                Intent intent = started(activity);
                assertEquals(type + " entry " + entry, screens[entry].getName(), intent.getComponent().getClassName());
                // The contents entry opens root id 1, passed as a string extra.
                if (entry == 0) assertEquals("1", intent.getStringExtra("id"));
            }
            click(activity, 6);
            Intent about = started(activity);
            assertEquals(ShowTextActivity.class.getName(), about.getComponent().getClassName());
            // About opens ShowTextActivity with int id -1 and the about title. The default of 0
            // makes a missing extra fail the check.
            assertEquals(-1, about.getIntExtra("id", 0));
            assertEquals(activity.getString(R.string.about), about.getStringExtra("title"));
        }
    }

    /** Turns library mode on in the dashboard's settings */
    static void libraryMode(Activity activity) {
        // ListDashboardActivity keeps its TextNormalizer in soundSettings; the other dashboards
        // keep it in settings.
        Object settings = field(activity, activity instanceof ListDashboardActivity ? "soundSettings" : "settings");
        try {
            Field mode = TextNormalizer.class.getDeclaredField("libraryMode");
            mode.setAccessible(true);
            mode.set(settings, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void libraryModeOpensTheLibraryForAtMostSixBooks() {
        for (Class<? extends Activity> type : List.of(ListDashboardActivity.class, GridDashboardActivity.class)) {
            Activity activity = dashboard(type);
            libraryMode(activity);
            click(activity, 0);
            // With the full book set, library mode starts nothing and shows book_extra. After
            // trimming to six root entries, the grid opens LibraryActivity.
            assertNull(started(activity));
            assertEquals(activity.getString(R.string.book_extra), ShadowToast.getTextOfLatestToast());
        }
        keepRootEntries(6);
        Activity grid = dashboard(GridDashboardActivity.class);
        libraryMode(grid);
        click(grid, 0);
        assertEquals(LibraryActivity.class.getName(), startedClass(grid));
    }

    @Test
    public void circularAndTazhibButtonsOpenTheRootEntriesInOrder() {
        Activity circular = dashboard(CircularDashboardActivity.class);
        // Button 1 opens id 2, button 2 opens the contents of id 3 as a string, and every later
        // button i opens id i + 1; button 5, for example, opens 6.
        for (int i = 1; i <= 8; i++) {
            ((View) field(circular, "button" + i)).performClick();
            Intent intent = started(circular);
            if (i == 2) {
                assertEquals(FehrestActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals("3", intent.getStringExtra("id"));
            } else {
                assertEquals(ShowTextActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(i == 1 ? 2 : i + 1, intent.getIntExtra("id", 0));
            }
        }
        Activity tazhib = dashboard(TazhibDashboardActivity.class);
        String[] buttons = {"topButton", "topRightButton", "topLeftButton", "bottomRightButton", "bottomLeftButton", "bottomButton"};
        ImageView center = (ImageView) field(tazhib, "centerButton");
        for (int i = 0; i < buttons.length; i++) {
            View button = (View) field(tazhib, buttons[i]);
            // A touch down at (1, 1) switches the centre image to the pressed drawable numbered
            // after the button, 1 to 6 in this order.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertEquals(tazhib.getResources().getIdentifier("btn_button_" + (i + 1) + "_circular_dashboard_pressed", "drawable",
                    tazhib.getPackageName()), shadowOf(center.getDrawable()).getCreatedFromResId());
            button.performClick();
            Intent intent = started(tazhib);
            // Index 1 opens contents with the string id "3". The others carry int ids: index 0
            // gives 2 and any other index i gives i + 2, so index 5 gives 7.
            assertEquals(i == 1 ? "3" : null, intent.getStringExtra("id"));
            if (i != 1) assertEquals(i == 0 ? 2 : i + 2, intent.getIntExtra("id", 0));
        }
        center.performClick();
        // Clicking the centre clears its image.
        assertNull(center.getDrawable());
    }

    @Test
    public void tooFewRootEntriesCloseCircularAndTazhib() {
        // With seven root entries Circular finishes with the book_extra toast while Tazhib stays
        // open; at five entries Tazhib finishes too.
        keepRootEntries(7);
        Activity circular = dashboard(CircularDashboardActivity.class);
        assertTrue(circular.isFinishing());
        assertEquals(circular.getString(R.string.book_extra), ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard(TazhibDashboardActivity.class).isFinishing());
        keepRootEntries(5);
        assertTrue(dashboard(TazhibDashboardActivity.class).isFinishing());
    }

    @Test
    public void storeNeedsANetworkAndSendMessageOpensTheMailComposer() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so it can be restored at the end of each round, which lets the next dashboard see a
        // network again.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        for (Class<? extends Activity> type : TYPES) {
            Activity activity = dashboard(type);
            click(activity, 4);
            Intent store = started(activity);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The store entry opens a VIEW intent whose data uses the bazaar scheme.
            assertEquals("bazaar", store.getData().getScheme());

            click(activity, 5);
            Intent mail = started(activity);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            // The mail address comes from the feedback_email string.
            assertEquals("mailto:" + activity.getString(R.string.feedback_email), mail.getData().toString());

            shadowOf(connectivity).setActiveNetworkInfo(null);
            click(activity, 4);
            // Without a network no intent is started, and a dialog shows not_connection instead.
            assertNull(started(activity));
            TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_description);
            assertEquals(activity.getString(R.string.not_connection), message.getText().toString());
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    @Test
    public void galleryPagerStartsAtPageOneAndEnlargesTheCentredPage() {
        Activity activity = dashboard(GalleryDashboardActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.gallery_view_pager);
        // The pager starts on item 1, so the sounds page is centred at full size and the content
        // page beside it is smaller.
        assertEquals(1, pager.getCurrentItem());
        View sounds = page(activity, R.drawable.btn_sounds);
        View content = page(activity, R.drawable.btn_content);
        View search = page(activity, R.drawable.btn_search);
        assertEquals(1f, sounds.getScaleX(), 0.01f);
        assertTrue(content.getScaleX() < 1f);
        ((GalleryDashboardActivity) activity).pagerAdapter.onPageScrolled(2, 0.5f, 0);
        assertTrue(search.getScaleX() > sounds.getScaleX());
        assertTrue(search.getScaleX() < 1f);
        ((GalleryDashboardActivity) activity).pagerAdapter.onPageScrolled(3, 0f, 0);
        assertEquals(1f, search.getScaleX(), 0.01f);
    }
}
