/*
 * Shows a portrait, always-on screen that lists the child entries of one book entry, whose id
 * arrives as a string intent extra, under a title read from that entry. The children cursor stays
 * open in a field for the adapter and is closed in onDestroy. The single-row title cursor is
 * closed as soon as the title is read. Typing in the search box, the search toggle button and row
 * taps are each handed to a separate listener object built with this activity.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.adapters.FehrestAdapter;
import ir.syvinix.BasiratFatemi.others.BookDatabase;

public class FehrestActivity
  extends Activity
{
  /**
   * These fields are package-private, so the listener classes in this package that receive the
   * activity can read and change them.
   */
  BookDatabase dbHelper;
  Cursor cursor;
  boolean searchActive = false;
  int listId;
  EditText searchEdit;
  TextView titleView;
  FehrestAdapter adapter;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.show_lists);
    
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    Typeface titleTypeface = 
      Typeface.createFromAsset(
      getAssets(), 
      "font/" + "BZarBd.ttf");
    
    // parseInt throws NumberFormatException when the extra is missing or not a whole number, so
    // callers must pass "id" as a decimal string.
    this.listId = Integer.parseInt(getIntent().getStringExtra("id"));
    
    this.dbHelper = new BookDatabase(getBaseContext());
    this.cursor = BookDatabase.getChildren(this.listId);
    Cursor listCursor = BookDatabase.queryBook(this.listId);
    
    listCursor.moveToFirst();
    
    this.titleView = ((TextView)findViewById(R.id.page_title_show_list));
    
    this.titleView.setTypeface(titleTypeface);
    
    // Column 1 of the first row holds the title. The trim runs before right-to-left and
    // left-to-right marks become spaces, so marks at either end leave spaces behind.
    this.titleView.setText(listCursor.getString(1)
      .trim().replace('\u200f', 
      ' ').replace('\u200e', ' '));
    listCursor.close();
    
    ListView listView = (ListView)findViewById(R.id.list_show_list);
    
    this.adapter = new FehrestAdapter(this, this.cursor);
    
    listView.setAdapter(this.adapter);
    
    this.searchEdit = ((EditText)findViewById(R.id.search_edt_list));
    
    this.searchEdit.addTextChangedListener(new 
      FehrestSearchWatcher(this));
    
    ImageView searchButton = (ImageView)findViewById(R.id.search_show_list_btn);
    
    searchButton.setOnClickListener(new 
      FehrestToggleClickListener(this, searchButton));
    
    listView.setOnItemClickListener(new 
      FehrestItemClickListener(this));
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // The children cursor lives as long as the activity because the adapter reads it while the
    // list is on screen.
    this.cursor.close();
  }
}
