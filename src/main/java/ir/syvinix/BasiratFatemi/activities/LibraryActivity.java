/*
 * Shows the child books of database record 1 either as a scrolling list or as a grid of up to six
 * cover images, with record 1's own title as the heading. onCreate opens the database and keeps a
 * cursor over the child records for the life of the activity. showBookList and showCoverGrid each
 * make one of the two containers visible and hide the other. Cover pictures come from numbered
 * asset files, with a fallback drawable when a file cannot be opened.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.adapters.LibraryAdapter;
import ir.syvinix.BasiratFatemi.others.BookDatabase;

import java.io.IOException;
import java.io.InputStream;

public class LibraryActivity extends Activity{
	BookDatabase			database;
	/**
	 * Child rows of record 1, opened in onCreate and closed in onDestroy; both display modes read
	 * it, and the grid uses only its row count.
	 */
	Cursor					bookCursor;
	LibraryAdapter			bookAdapter;
	ListView				listView;
	/**
	 * Flipped right after the mode is chosen in onCreate, so it holds the opposite of the mode
	 * just shown: false while the list is visible.
	 */
	boolean					listMode	= true;
	ImageButton				changeStateButton;
	LinearLayout			gridLayout;

	/**
	 * Show grid of books for selecting one of them
	 */
	public final void showCoverGrid() {
		// Only the visibility of the two containers changes here; the list keeps whatever adapter
		// it already had.
		gridLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
		ImageView book_1 = (ImageView) findViewById(R.id.book_cover_1_btn);
		ImageView book_2 = (ImageView) findViewById(R.id.book_cover_2_btn);
		ImageView book_3 = (ImageView) findViewById(R.id.book_cover_3_btn);
		ImageView book_4 = (ImageView) findViewById(R.id.book_cover_4_btn);
		ImageView book_5 = (ImageView) findViewById(R.id.book_cover_5_btn);
		ImageView book_6 = (ImageView) findViewById(R.id.book_cover_6_btn);
		// Covers 1..n are shown for a row count n from 2 to 6. For 0, 1 or more than 6 rows the
		// default branch changes no cover's visibility. For example, 4 rows make book_1 to book_4
		// visible and load cover_image_1 to cover_image_4.
		switch (bookCursor.getCount()) {
			case 2:
				book_1.setVisibility(View.VISIBLE);
				book_2.setVisibility(View.VISIBLE);
				loadCoverImage(book_1, 1);
				loadCoverImage(book_2, 2);
				break;
			case 3:
				book_1.setVisibility(View.VISIBLE);
				book_2.setVisibility(View.VISIBLE);
				book_3.setVisibility(View.VISIBLE);
				loadCoverImage(book_1, 1);
				loadCoverImage(book_2, 2);
				loadCoverImage(book_3, 3);
				break;
			case 4:
				book_1.setVisibility(View.VISIBLE);
				book_2.setVisibility(View.VISIBLE);
				book_3.setVisibility(View.VISIBLE);
				book_4.setVisibility(View.VISIBLE);
				loadCoverImage(book_1, 1);
				loadCoverImage(book_2, 2);
				loadCoverImage(book_3, 3);
				loadCoverImage(book_4, 4);
				break;
			case 5:
				book_1.setVisibility(View.VISIBLE);
				book_2.setVisibility(View.VISIBLE);
				book_3.setVisibility(View.VISIBLE);
				book_4.setVisibility(View.VISIBLE);
				book_5.setVisibility(View.VISIBLE);
				loadCoverImage(book_1, 1);
				loadCoverImage(book_2, 2);
				loadCoverImage(book_3, 3);
				loadCoverImage(book_4, 4);
				loadCoverImage(book_5, 5);
				break;
			case 6:
				book_1.setVisibility(View.VISIBLE);
				book_2.setVisibility(View.VISIBLE);
				book_3.setVisibility(View.VISIBLE);
				book_4.setVisibility(View.VISIBLE);
				book_5.setVisibility(View.VISIBLE);
				book_6.setVisibility(View.VISIBLE);
				loadCoverImage(book_1, 1);
				loadCoverImage(book_2, 2);
				loadCoverImage(book_3, 3);
				loadCoverImage(book_4, 4);
				loadCoverImage(book_5, 5);
				loadCoverImage(book_6, 6);
				break;
			default:
				break;
		}
		// Listeners are attached to all six views whatever the row count, each given the activity.
		book_1.setOnClickListener(new LibraryItemOneClickListener(LibraryActivity.this));
		book_2.setOnClickListener(new LibraryItemTwoClickListener(LibraryActivity.this));
		book_3.setOnClickListener(new LibraryItemThreeClickListener(LibraryActivity.this));
		book_4.setOnClickListener(new LibraryItemFourClickListener(LibraryActivity.this));
		book_5.setOnClickListener(new LibraryItemFiveClickListener(LibraryActivity.this));
		book_6.setOnClickListener(new LibraryItemSixClickListener(LibraryActivity.this));
	}

	/**
	 * load the image of book, If it was not found load splash image to the
	 * book.
	 * 
	 * @param image
	 *            view of book that image want to load
	 * @param imageNumber
	 *            number of the cover image file in assets
	 */
	private void loadCoverImage(ImageView image, int imageNumber) {
		InputStream ims;
		try {
			// An imageNumber of 3 opens coverimage/cover_image_3.png; the stream is closed once
			// the drawable has been decoded from it.
			ims = getAssets().open("coverimage/cover_image_" + String.valueOf(imageNumber) + ".png");
			Drawable d = Drawable.createFromStream(ims, null);
			ims.close();
			image.setImageDrawable(d);
		} catch (IOException e1) {
			// A failure to open or read the asset falls back to the splash drawable, so the cover
			// still shows an image.
			image.setImageResource(R.drawable.splash);
		}
	}

	/**
	 * Show the list of books for selecting one of them
	 */
	public final void showBookList() {
		listView.setVisibility(View.VISIBLE);
		gridLayout.setVisibility(View.INVISIBLE);
		// A new adapter is built over the same cursor on each call; the cursor itself is not
		// re-queried.
		bookAdapter = new LibraryAdapter(LibraryActivity.this, bookCursor);
		listView.setAdapter(bookAdapter);
		listView.setOnItemClickListener(new LibraryItemClickListener(LibraryActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.library);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		String customFont = "BZarBd.ttf";
		Typeface typeface = Typeface.createFromAsset(getAssets(), "font/" + customFont);
		database = new BookDatabase(getBaseContext());
		// Positions the cursor on its first row before the adapter or the grid reads it.
		bookCursor = database.getChildren(1);
		bookCursor.moveToFirst();
		TextView titleView = (TextView) findViewById(R.id.title_library);
		titleView.setTypeface(typeface);
		// Record 1's own row supplies the heading: column 1 is trimmed and its U+200F and U+200E
		// direction marks become spaces. This cursor is closed at once, unlike bookCursor.
		Cursor c = database.queryBook(1);
		c.moveToFirst();
		titleView.setText(c.getString(1).trim().replace('\u200f', ' ').replace('\u200e', ' '));
		c.close();
		changeStateButton = (ImageButton) findViewById(R.id.change_state_library_btn);
		// The list and the grid must be looked up before either show method runs, since both use
		// these fields.
		listView = (ListView) findViewById(R.id.list_library);
		gridLayout = (LinearLayout) findViewById(R.id.grid_library);
		// change list mode
		if (listMode) {
			changeStateButton.setImageResource(R.drawable.btn_shelf_state);
			showBookList();
			listMode = false;
		} else {
			changeStateButton.setImageResource(R.drawable.btn_list_state);
			showCoverGrid();
			listMode = true;
		}
		// change view of library list
		changeStateButton.setOnClickListener(new LibraryViewToggleListener(LibraryActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the cursor held since onCreate; nothing may read it after this.
		bookCursor.close();
	}

}
