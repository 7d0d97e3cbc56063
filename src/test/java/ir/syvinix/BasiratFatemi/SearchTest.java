/*
 * Exercises full-text search across the book database. openSearch clicks dashboard entry 3, search
 * types a word and presses the button, and awaitSearch polls until the button is enabled again,
 * which marks the background search as finished. Results are read through the adapter's rows,
 * where the highlighted word is a BackgroundColorSpan, and through the ShowTextActivity a row
 * opens. openCursors counts CloseGuard reports about cursors, so a test can compare the count
 * before and after a search. The last test calls StringUtils.findMatch directly, which returns a
 * start and end pair, or (-1, -1) when there is no match.
 */
package ir.syvinix.BasiratFatemi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.activities.SearchActivity;
import ir.syvinix.BasiratFatemi.activities.ShowTextActivity;
import ir.syvinix.BasiratFatemi.others.BookDatabase;
import ir.syvinix.BasiratFatemi.others.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends App {

    static SearchActivity openSearch() {
        Activity dashboard = start();
        ((ListView) dashboard.findViewById(R.id.list_dashboard)).performItemClick(null, 3, 0);
        return next(dashboard);
    }

    static void search(SearchActivity activity, String word) {
        ((EditText) activity.findViewById(R.id.search_all_edt)).setText(word);
        activity.findViewById(R.id.search_all_btn).performClick();
    }

    /** Lets the search thread end and its results reach the screen */
    static void awaitSearch(SearchActivity activity) throws InterruptedException {
        // The loop runs at most 500 rounds of 10 ms, about five seconds. Each round runs the main
        // looper so the results posted by the search thread reach the screen. If the search never
        // ends, the loop just stops and the assertions that follow fail.
        for (int i = 0; i < 500 && !activity.findViewById(R.id.search_all_btn).isEnabled(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    static Spanned rowText(ListView list, int position) {
        // The row is built fresh from the adapter rather than taken from the ListView's children,
        // so rows that are off screen can be read too.
        return (Spanned) ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item_search)).getText();
    }

    /** The cursors that are open now */
    static long openCursors() {
        // Only CloseGuard errors whose message names AbstractCursor.close are counted.
        // String.valueOf turns a null message into text, so contains never throws.
        return ShadowCloseGuard.getErrors().stream().filter(e -> String.valueOf(e.getMessage()).contains("AbstractCursor.close")).count();
    }

    @Test
    public void searchesAllBooksAndOpensTheChosenHit() throws InterruptedException {
        SearchActivity activity = openSearch();
        // The count is taken before searching, so cursors the screen opened by itself are not
        // charged to the search.
        long cursors = openCursors();
        // The word is padded with spaces and spelled with a different yeh form from the one in the
        // text, yet it must still give the same three hits as the plain word in the later test.
        search(activity, " بصيرت ");
        // While the search runs, the button and the field are disabled and the progress bar is
        // visible; awaitSearch depends on the button being enabled again.
        assertFalse(activity.findViewById(R.id.search_all_btn).isEnabled());
        assertFalse(activity.findViewById(R.id.search_all_edt).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_progressbar).getVisibility());
        awaitSearch(activity);

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.search_progressbar).getVisibility());
        // The toast gives the hit count first and the file count second: here three hits across
        // two pages.
        assertEquals("3 " + activity.getString(R.string.search_finded_count_all) + " 2 "
                + activity.getString(R.string.search_finded_count_files), ShadowToast.getTextOfLatestToast());
        ListView results = (ListView) activity.findViewById(R.id.result_searches_list);
        assertEquals(3, results.getAdapter().getCount());
        Spanned hit = rowText(results, 2);
        BackgroundColorSpan[] marks = hit.getSpans(0, hit.length(), BackgroundColorSpan.class);
        // Each row gets exactly one span, and it covers the word as written in the text, vowel
        // marks included, not the form that was typed.
        assertEquals(1, marks.length);
        assertEquals("بَصیرت", hit.subSequence(hit.getSpanStart(marks[0]), hit.getSpanEnd(marks[0])).toString());
        // Each row ends with the address path of its page.
        assertTrue(hit.toString().endsWith("بصیرت فاطمی/بخش دوم"));
        // neither the search nor its rows keep a cursor open
        assertEquals(cursors, openCursors());

        // the first record has hits on two pages: the third hit is in the next record
        results.performItemClick(null, 2, 0);
        // The third hit opens its page with the line list selected at position 0, and that first
        // line carries the single highlight.
        ShowTextActivity text = next(activity);
        assertEquals("بخش دوم: سخنان", ((TextView) text.findViewById(R.id.page_title_show_text)).getText().toString());
        ListView lines = (ListView) text.findViewById(R.id.list_show_text);
        assertEquals(0, lines.getSelectedItemPosition());
        Spanned line = (Spanned) ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.item_text)).getText();
        assertEquals(1, line.getSpans(0, line.length(), BackgroundColorSpan.class).length);

        // Row 1 belongs to the first record, so it opens a different page from the third hit: one
        // with three lines.
        results.performItemClick(null, 1, 0);
        ShowTextActivity secondPage = next(activity);
        assertEquals("پیشگفتار", ((TextView) secondPage.findViewById(R.id.page_title_show_text)).getText().toString());
        assertEquals(3, ((ListView) secondPage.findViewById(R.id.list_show_text)).getAdapter().getCount());
    }

    @Test
    public void hitsAfterImageLinesAreMarkedOnTheirWord() throws InterruptedException {
        SearchActivity activity = openSearch();
        // a page that opens with an image line, and has another between its lines
        new BookDatabase(activity).getWritableDatabase().execSQL("INSERT INTO book (id, Title, ParentId, Sort, Address, Text) VALUES"
                + " (14, 'تصویرها', 1, 9, 'بصیرت فاطمی/تصویرها', 'manzare.jpg' || char(13, 10) || 'تصویر نخست'"
                + " || char(13, 10) || 'manzare.jpg' || char(13, 10) || 'تصویر دوم')");
        search(activity, "تصویر");
        awaitSearch(activity);
        ListView results = (ListView) activity.findViewById(R.id.result_searches_list);
        // There are two hits, one per text line; the image lines add none.
        assertEquals(2, results.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            Spanned hit = rowText(results, i);
            BackgroundColorSpan[] marks = hit.getSpans(0, hit.length(), BackgroundColorSpan.class);
            assertEquals(1, marks.length);
            // The span must fall on the word itself, which shows that offsets are not shifted by
            // the image lines before it.
            assertEquals("تصویر", hit.subSequence(hit.getSpanStart(marks[0]), hit.getSpanEnd(marks[0])).toString());
        }
    }

    @Test
    public void shortWordsClearTheResultsAndSayWhy() throws InterruptedException {
        SearchActivity activity = openSearch();
        search(activity, "بصیرت");
        awaitSearch(activity);
        ListView results = (ListView) activity.findViewById(R.id.result_searches_list);
        assertEquals(3, results.getAdapter().getCount());
        // A one-letter word is refused with a toast, and the three earlier results are cleared.
        search(activity, "ب");
        assertEquals(activity.getString(R.string.enter_word_with_min_two_character), ShadowToast.getTextOfLatestToast());
        assertEquals(0, results.getAdapter().getCount());
        // An empty word gets its own message, and the button stays enabled because no search
        // started.
        search(activity, "");
        assertEquals(activity.getString(R.string.enter_word_for_search), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.search_all_btn).isEnabled());
    }

    @Test
    public void backStopsARunningSearch() throws InterruptedException {
        SearchActivity activity = openSearch();
        search(activity, "بصیرت");
        // Back is pressed while the search thread still runs. After 300 ms and a looper pass, no
        // toast and no results may have appeared.
        activity.onBackPressed();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.result_searches_list)).getAdapter().getCount());
    }

    @Test
    public void findMatchPassesOverDiacriticsAndLetterForms() {
        // Indexes refer to the searched text. The match starts at the first letter (4) and ends
        // before the trailing vowel mark (10), so the mark inside the word counts toward the match
        // but the one after its last letter does not.
        assertEquals(Pair.create(4, 10), StringUtils.findMatch("سخن بَصیرتِ", "بصیرت", 0));
        // The Arabic and Persian forms of kaf match in either direction.
        assertEquals(Pair.create(0, 4), StringUtils.findMatch("كتاب", "کتاب", 0));
        assertEquals(Pair.create(0, 4), StringUtils.findMatch("کتاب", "كتاب", 0));
        assertEquals(Pair.create(-1, -1), StringUtils.findMatch("کتاب", "دریا", 0));
        // The third argument is the starting index. From 6 the middle word at 5 is skipped and the
        // last one, at 10 to 12, is found; from 11 no full match is left.
        assertEquals(Pair.create(10, 12), StringUtils.findMatch("دل و دل و دل", "دل", 6));
        assertEquals(Pair.create(-1, -1), StringUtils.findMatch("دل و دل و دل", "دل", 11));
    }
}
