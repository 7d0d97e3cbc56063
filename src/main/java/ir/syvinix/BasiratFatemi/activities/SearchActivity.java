/*
 * Searches the books for the text the user typed and records where each hit falls, page by page.
 * startSearch locks the input, sets the shared preference "run_thread" to "true" and starts a
 * worker thread. runSearch asks the database for candidate records, reloads each one, splits it
 * into pages on '%' and scans each page, filling parallel lists of hit positions. Preferences also
 * act as shared state: "search_content" picks contents or titles, and onBackPressed writes "false"
 * to "run_thread", which the scanning loops check so they can stop early.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.adapters.SearchAdapter;
import ir.syvinix.BasiratFatemi.others.BookDatabase;
import ir.syvinix.BasiratFatemi.others.SearchQuery;
import ir.syvinix.BasiratFatemi.others.StringUtils;

import java.util.ArrayList;

public class SearchActivity extends Activity{
  EditText           searchInput;
  ImageView          searchButton;
  ListView           resultsList;
  SearchAdapter      resultsAdapter;
  BookDatabase       database;
  SharedPreferences.Editor editor;
  ProgressBar        progressBar;
  String             query;
  SharedPreferences  preferences;
  int                maxResults = 50;
  String[]           pages;
  /**
   * hitStarts, hitEnds, hitPageIndexes and hitBookIds grow together with one entry per hit;
   * hitPageBookIds and hitCounts grow together with one entry per page that has hits;
   * matchedBookIds gets one entry per book with any hit.
   */
  ArrayList<Integer> hitBookIds, hitStarts, hitEnds, hitCounts, hitPageIndexes, matchedBookIds, hitPageBookIds;
  TextView           itemsCountView;
  /**
   * Reused by runSearch first for the candidate query and then for each book in turn; each cursor
   * is closed before the next one is assigned.
   */
  Cursor             cursor;

  /**
   * Search all found books for the entered word and collect the position of every match
   */
  static void runSearch(SearchActivity activity) {
    activity.query = activity.searchInput.getText().toString();
    // With a default of "true", contents are searched unless the preference is set to another
    // value; onCreate writes "true" on each launch.
    if (activity.preferences.getString("search_content", "true").equals("true")) {
      activity.cursor = activity.database.searchInContents(SearchQuery.prepare(activity.query));
    } else {
      activity.cursor = activity.database.searchInTitles(SearchQuery.prepare(activity.query));
    }
    activity.hitStarts = new ArrayList<Integer>();
    activity.hitEnds = new ArrayList<Integer>();
    activity.hitCounts = new ArrayList<Integer>();
    activity.hitPageIndexes = new ArrayList<Integer>();
    activity.hitPageBookIds = new ArrayList<Integer>();
    activity.hitBookIds = new ArrayList<Integer>();
    // The lists are replaced rather than cleared, so each search starts from empty lists.
    activity.matchedBookIds = new ArrayList<Integer>();
    // collect the record ids of the found books
    int[] recordIds = new int[activity.cursor.getCount()];
    for (int i = 0; i < activity.cursor.getCount(); i++) {
      activity.cursor.moveToPosition(i);
      // Column 0 of each candidate row is parsed as a record id. The ids are copied out so this
      // cursor can be closed before the per-book queries reuse the field.
      recordIds[i] = Integer.parseInt(activity.cursor.getString(0));
    }
    activity.cursor.close();
    // The stop flag is read before each book and each page, so a cancel takes effect at the next
    // page boundary, not inside a page's match loop.
    for (int i = 0; i < recordIds.length && !activity.preferences.getString("run_thread", "true").equals("false"); i++) {
      activity.cursor = activity.database.queryBook(recordIds[i]);
      activity.cursor.moveToFirst();
      // Column 3 holds the page text joined by '%'; in title mode column 1 is split in the same
      // way.
      activity.pages = (activity.preferences.getString("search_content", "true").equals("true") ? activity.cursor.getString(3)
          : activity.cursor.getString(1)).split("%");
      boolean bookHasHits = false;
      for (int page = 0; page < activity.pages.length && !activity.preferences.getString("run_thread", "true").equals("false"); page++) {
        // only the text before the first line starting with '[' is searched
        int end = activity.pages[page].indexOf("\r\n[");
        String text = (end >= 0 ? activity.pages[page].substring(0, end) : activity.pages[page]).replace("#bc", "")
            .replace("#cc", "");
        int pageHits = 0;
        int from = 0;
        while (true) {
          // The query is prepared again on each call, and the scan resumes from the end of the
          // previous hit.
          Pair<Integer, Integer> match = StringUtils.findMatch(text, SearchQuery.prepare(activity.query), from);
          // A pair whose end is not past its start ends this page's loop, which also stops an
          // empty match from repeating at the same position.
          if (match.second <= match.first) {
            break;
          }
          from = match.second;
          activity.hitStarts.add(match.first);
          activity.hitEnds.add(match.second);
          // Each hit posts a count update through runOnUiThread, which runs it on the UI thread.
          activity.runOnUiThread(new SearchCountUpdateRunnable(activity));
          activity.hitPageIndexes.add(page);
          activity.hitBookIds.add(Integer.parseInt(activity.cursor.getString(0)));
          pageHits++;
        }
        // Pages with no hit add nothing, so every value in hitCounts is positive.
        if (pageHits > 0) {
          activity.hitPageBookIds.add(Integer.parseInt(activity.cursor.getString(0)));
          activity.hitCounts.add(pageHits);
          bookHasHits = true;
        }
      }
      if (bookHasHits) {
        activity.matchedBookIds.add(Integer.parseInt(activity.cursor.getString(0)));
      }
      activity.cursor.close();
    }
  }

  /**
   * Start thread and search in books for search word
   */
  public final void startSearch() {
    // freeze layout
    searchButton.setEnabled(false);
    searchInput.setEnabled(false);
    progressBar.setVisibility(View.VISIBLE);
    itemsCountView.setVisibility(View.VISIBLE);
    // commit writes the flag synchronously, so "run_thread" is "true" before the worker starts,
    // and a "false" left by an earlier back press cannot stop the new search at once.
    editor = preferences.edit();
    editor.putString("run_thread", "true");
    editor.commit();
    // start a new thread for search in existing books
    new Thread(new SearchThreadRunnable(this)).start();
  }

  @Override
  public void onBackPressed() {
    editor = preferences.edit();
    // Setting the flag to "false" makes the scan loops stop at their next check; the thread itself
    // is not interrupted.
    editor.putString("run_thread", "false");
    editor.commit();
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.search);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    preferences = PreferenceManager.getDefaultSharedPreferences(this);
    editor = preferences.edit();
    // Each launch resets the search to contents, so runSearch takes the searchInContents path
    // unless these values change later.
    editor.putString("search_content", "true");
    editor.putString("search_title", "false");
    editor.commit();
    // get font face and init objects
    String customFont = "BZarBd.ttf";
    Typeface typeface = Typeface.createFromAsset(getAssets(), "font/" + customFont);
    searchInput = (EditText) findViewById(R.id.search_all_edt);
    searchButton = (ImageView) findViewById(R.id.search_all_btn);
    progressBar = (ProgressBar) findViewById(R.id.search_progressbar);
    resultsList = (ListView) findViewById(R.id.result_searches_list);
    itemsCountView = (TextView) findViewById(R.id.items_numbers);
    itemsCountView.setTypeface(typeface);
    // init database object
    database = new BookDatabase(this.getBaseContext());
    resultsAdapter = new SearchAdapter(this);
    resultsList.setAdapter(resultsAdapter);
    // define a click listener for search button
    searchButton.setOnClickListener(new SearchButtonClickListener(SearchActivity.this));
    // define a click listener for the result items
    resultsList.setOnItemClickListener(new SearchResultItemClickListener(SearchActivity.this));
  }

}
