/*
 * Robolectric tests of the book's reading screens, driven from app start as a user would. They
 * cover the index and its title filter, a text page's lines, footnotes and search, sharing and
 * view settings, the about page, the library, normalization, and filtering by parent. The helpers
 * build list rows straight from the adapter and open a clicked row's screen through App.next. Each
 * test starts from the fresh state left by App.endProcess, so order between tests does not matter.
 */
package ir.syvinix.BasiratFatemi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.activities.FehrestActivity;
import ir.syvinix.BasiratFatemi.activities.LibraryActivity;
import ir.syvinix.BasiratFatemi.activities.ShowTextActivity;
import ir.syvinix.BasiratFatemi.others.BookDatabase;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookTest extends App {

    static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build the row anew, so any row can be read whether
        // or not the ListView has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    static String rowText(ListView list, int position, int textId) {
        return ((TextView) row(list, position).findViewById(textId)).getText().toString();
    }

    static Drawable cover(ListView books, int position) {
        return ((ImageView) row(books, position).findViewById(R.id.book_cover_list_library)).getDrawable();
    }

    static <T extends Activity> T openRow(Activity activity, ListView list, int position) {
        // A null view and id 0 suffice because the click listener works from the position. The
        // started screen is then opened by next, which returns null when none was started.
        list.performItemClick(null, position, 0);
        return next(activity);
    }

    /** Opens a text page from the dashboard: contents, then the index's first entry */
    static ShowTextActivity preface() {
        // Relies on the settings making the first screen a list dashboard whose row 0 opens
        // FehrestActivity, and on the index's first entry being a text page.
        Activity dashboard = start();
        FehrestActivity index = openRow(dashboard, list(dashboard, R.id.list_dashboard), 0);
        return openRow(index, list(index, R.id.list_show_list), 0);
    }

    @Test
    public void indexOpensNestedEntriesAndLeavesAndFiltersByTitle() {
        Activity dashboard = start();
        FehrestActivity index = openRow(dashboard, list(dashboard, R.id.list_dashboard), 0);
        ListView entries = list(index, R.id.list_show_list);
        // The root index has eight entries. Row 1 is a chapter, its row 1 is a deeper index, and
        // that index's row 0 is already a text page.
        assertEquals(8, entries.getAdapter().getCount());
        assertEquals("بخش نخست: زندگانی", rowText(entries, 1, R.id.fehrest_list_text));

        FehrestActivity chapter = openRow(index, entries, 1);
        FehrestActivity nested = openRow(chapter, list(chapter, R.id.list_show_list), 1);
        assertEquals("جوانی", ((TextView) nested.findViewById(R.id.page_title_show_list)).getText().toString());
        ShowTextActivity leaf = openRow(nested, list(nested, R.id.list_show_list), 0);
        assertEquals("خانواده", ((TextView) leaf.findViewById(R.id.page_title_show_text)).getText().toString());

        // search: the word is normalized (Arabic kaf) and coloured in the titles that hold it
        View searchButton = index.findViewById(R.id.search_show_list_btn);
        // The first click shows the search field and hides the title. The filter must react to
        // each setText at once, since counts are read with no looper idling.
        searchButton.performClick();
        assertEquals(View.INVISIBLE, index.findViewById(R.id.page_title_show_list).getVisibility());
        ((EditText) index.findViewById(R.id.search_edt_list)).setText("بخش");
        assertEquals(6, entries.getAdapter().getCount());
        ((EditText) index.findViewById(R.id.search_edt_list)).setText("پرسش");
        assertEquals(1, entries.getAdapter().getCount());
        Spanned title = (Spanned) ((TextView) row(entries, 0).findViewById(R.id.fehrest_list_text)).getText();
        // Exactly one coloured span, covering just the typed word, shows the match is marked
        // inside the title and not over the whole row.
        ForegroundColorSpan[] coloured = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, coloured.length);
        assertEquals("پرسش", title.subSequence(title.getSpanStart(coloured[0]), title.getSpanEnd(coloured[0])).toString());
        // A second click closes the search, bringing back all eight entries and the title.
        searchButton.performClick();
        assertEquals(8, entries.getAdapter().getCount());
        assertEquals(View.VISIBLE, index.findViewById(R.id.page_title_show_list).getVisibility());
    }

    @Test
    public void textPageStylesLinesAndShowsFootnoteFromNextPage() {
        ShowTextActivity page = preface();
        ListView lines = list(page, R.id.list_show_text);
        TextView first = (TextView) row(lines, 0).findViewById(R.id.item_text);
        assertEquals("به نام خداوند بخشنده مهربان", first.getText().toString());
        // Row 0 uses the bc-tag colour and row 9 carries an image; both positions depend on this
        // page's content.
        assertEquals(page.getResources().getColor(R.color.text_color_bc_tag), first.getCurrentTextColor());
        assertEquals(View.VISIBLE, row(lines, 9).findViewById(R.id.image_text).getVisibility());

        Spanned withNote = (Spanned) ((TextView) row(lines, 2).findViewById(R.id.item_text)).getText();
        ClickableSpan[] notes = withNote.getSpans(0, withNote.length(), ClickableSpan.class);
        assertEquals(1, notes.length);
        // onClick gets a null widget, so the footnote handler must not need the view. Its dialog
        // text comes from the following page.
        notes[0].onClick(null);
        TextView footnote = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pavaraghi_text);
        assertTrue(footnote.getText().toString().startsWith("[(1) این پانوشت"));
    }

    @Test
    public void inPageSearchHighlightsTheLineOrSaysWhy() {
        ShowTextActivity page = preface();
        ListView lines = list(page, R.id.list_show_text);
        EditText field = (EditText) page.findViewById(R.id.search_edt_show_text);
        View search = page.findViewById(R.id.search_show_text_btn);
        // The first click only reveals the field; each later click searches with the field's text.
        search.performClick();
        assertEquals(View.VISIBLE, field.getVisibility());

        field.setText("نخست");
        search.performClick();
        // A hit selects the row holding the word and marks it with one background span.
        assertEquals(3, lines.getSelectedItemPosition());
        Spanned found = (Spanned) ((TextView) row(lines, 3).findViewById(R.id.item_text)).getText();
        assertEquals(1, found.getSpans(0, found.length(), BackgroundColorSpan.class).length);

        // The three failure messages are checked in turn through the latest toast: a missing word,
        // a one-letter word, then an empty field.
        field.setText("دریا");
        search.performClick();
        assertEquals(page.getString(R.string.search_not_find), ShadowToast.getTextOfLatestToast());
        field.setText("د");
        search.performClick();
        assertEquals(page.getString(R.string.enter_word_with_min_two_character), ShadowToast.getTextOfLatestToast());
        field.setText("");
        search.performClick();
        assertEquals(page.getString(R.string.enter_word_for_search), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.close_show_text_btn).performClick();
        assertEquals(View.INVISIBLE, field.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_title_show_text).getVisibility());
    }

    @Test
    public void textPageSharesChangesFontAndSizeAndRotates() {
        ShowTextActivity page = preface();
        page.findViewById(R.id.share_text_btn).performClick();
        // Sharing goes through a chooser, so the ACTION_SEND intent is taken from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("این نوشتار کوتاه"));

        page.findViewById(R.id.change_font_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bzar_face).performClick();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(page);
        assertEquals("BYagut.ttf", preferences.getString("font_style", ""));

        SeekBar size = (SeekBar) page.findViewById(R.id.change_size_seekbar);
        size.setProgress(5);
        // The touch makes the page save the size. The stored string is progress plus
        // font_size_min: progress 5 with a minimum m is saved as 5 + m.
        size.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        int min = (int) page.getResources().getDimension(R.dimen.font_size_min);
        assertEquals(String.valueOf(5 + min), preferences.getString("font_size", ""));

        page.findViewById(R.id.change_rotate_btn).performClick();
        // Rotation both saves the orientation and applies it to the running activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, preferences.getInt("screen_orientation", -1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
    }

    @Test
    public void aboutShowsTheAboutText() {
        Activity dashboard = start();
        // Row 6 of the list dashboard is the about entry, and its page has three lines.
        ShowTextActivity about = openRow(dashboard, list(dashboard, R.id.list_dashboard), 6);
        assertEquals(dashboard.getString(R.string.about), ((TextView) about.findViewById(R.id.page_title_show_text)).getText().toString());
        ListView lines = list(about, R.id.list_show_text);
        assertEquals(3, lines.getAdapter().getCount());
        assertEquals("درباره ما", rowText(lines, 0, R.id.item_text));
    }

    @Test
    public void libraryListsBooksWithCoversAndOpensTheChosenOne() {
        new BookDatabase(RuntimeEnvironment.getApplication());
        // The constructor first builds book.db from the asset. A second connection then deletes
        // the root's children with Sort past 6, leaving the six books the library is checked
        // against.
        SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("book.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE).execSQL("DELETE FROM book WHERE ParentId = 1 AND Sort > 6");
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        ListView books = list(library, R.id.list_library);
        assertEquals(6, books.getAdapter().getCount());
        // the first book has a cover in assets, the second the fallback image
        assertNotEquals(R.drawable.icon, shadowOf(cover(books, 0)).getCreatedFromResId());
        assertEquals(R.drawable.icon, shadowOf(cover(books, 1)).getCreatedFromResId());
        FehrestActivity index = openRow(library, books, 1);
        assertEquals("بخش نخست: زندگانی", ((TextView) index.findViewById(R.id.page_title_show_list)).getText().toString());

        // The state button switches to the grid. Its sixth cover must show, and its third cover
        // opens a different entry from list row 1.
        library.findViewById(R.id.change_state_library_btn).performClick();
        assertEquals(View.VISIBLE, library.findViewById(R.id.grid_library).getVisibility());
        assertEquals(View.VISIBLE, library.findViewById(R.id.book_cover_6_btn).getVisibility());
        library.findViewById(R.id.book_cover_3_btn).performClick();
        FehrestActivity third = next(library);
        assertEquals("بخش دوم: سخنان", ((TextView) third.findViewById(R.id.page_title_show_list)).getText().toString());
    }

    @Test
    public void normalizeMapsArabicLetterFormsOneForOne() {
        String arabic = "كتاب علي\u0649 فاطمة";
        String persian = TextNormalizer.normalize(arabic);
        assertEquals("کتاب علی\u06CC فاطمه", persian);
        // Equal lengths prove the mapping is one for one, which lets StringUtils.findMatch use
        // offsets from the normalized text on the original.
        assertEquals(arabic.length(), persian.length());
    }

    @Test
    public void indexFilterKeepsToTheEntryAndItsTitles() {
        new BookDatabase(RuntimeEnvironment.getApplication());
        // searchCursor uses SQL LIKE on the direct children of the given parent only. The word is
        // found under entry 3 but not under the root, and the third word finds nothing under entry
        // 3.
        assertEquals(1, BookDatabase.searchCursor(TextNormalizer.normalize("كودكی"), "Title", 3).getCount());
        assertEquals(0, BookDatabase.searchCursor("کودکی", "Title", 1).getCount());
        assertEquals(0, BookDatabase.searchCursor("مدینه", "Title", 3).getCount());
    }

    @Test
    public void footnoteNumberWithoutNextPageOpensNothing() {
        Activity dashboard = start();
        FehrestActivity index = openRow(dashboard, list(dashboard, R.id.list_dashboard), 0);
        // The page is built directly with id 2 and page number 2, and the test expects its row 2
        // footnote to open nothing.
        ShowTextActivity page = Robolectric.buildActivity(ShowTextActivity.class,
                new Intent(index, ShowTextActivity.class).putExtra("id", 2).putExtra("pageNumber", 2)).setup().get();
        ListView lines = list(page, R.id.list_show_text);
        Spanned note = (Spanned) ((TextView) row(lines, 2).findViewById(R.id.item_text)).getText();
        note.getSpans(0, note.length(), ClickableSpan.class)[0].onClick(null);
        // Null means no dialog was shown at all during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
