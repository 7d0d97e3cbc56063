package ir.syvinix.BasiratFatemi.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.adapters.TextItemAdapter;
import ir.syvinix.BasiratFatemi.downloadManiger.G;
import ir.syvinix.BasiratFatemi.others.BookDatabase;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Shows one page of a database book, or lines of an asset file when the id extra is negative.
 */
public class ShowTextActivity extends Activity{

	/**
	 * database adapter
	 */
	BookDatabase		database;
	Cursor				bookCursor;
	/**
	 * index of this document record in the database
	 */
	int					bookId;
	/**
	 * position of searched keyword passed in the intent, used to scroll to
	 * the line containing this keyword.
	 */
	int					startIndex;
	/**
	 * page number of this document
	 */
	int					pageNumber;
	/**
	 * Document text contents
	 */
	String[]			bookPages;
	ArrayList<String>	assetLines;
	/**
	 * lines text of this  page
	 */
	String[]			lines;							// lines of main pages
	/**
	 * lines of next page
	 */
	String[]			nextPageLines;
	/**
	 * total page count of this document
	 */
	int					pageCount;
	/**
	 * main lines list view
	 */
	ListView			linesList;
	/**
	 * title text view
	 */
	TextView			titleView;
	/**
	 * list adapter of main list view
	 */
	TextItemAdapter		linesAdapter;
	/**
	 * share button for this page
	 */
	ImageView			shareButton;
	/**
	 * change font button for this page
	 */
	ImageView			changeFontButton;
	/**
	 * rotate button for this page
	 */
	ImageView			rotateButton;
	/**
	 * user preferences editor
	 */
	SharedPreferences.Editor	editor;
	/**
	 * preference values
	 */
	SharedPreferences	preferences;
	boolean				isSearching		= false;
	EditText			searchEdit;
	String				searchText		= "";
	ImageView			closeSearchButton;

	/**
	 * Show a dialog with the available fonts
	 */
	static void showFontDialog(ShowTextActivity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.change_font);
		TextView royaView = (TextView) dialog.findViewById(R.id.mitra_face);
		TextView nazaninView = (TextView) dialog.findViewById(R.id.bnazanin_face);
		TextView yagutView = (TextView) dialog.findViewById(R.id.bzar_face);
		TextView yekanView = (TextView) dialog.findViewById(R.id.bzarbd_face);
		royaView.setText(activity.getString(R.string.roya));
		nazaninView.setText(activity.getString(R.string.bnazanin));
		yagutView.setText(activity.getString(R.string.yagut));
		yekanView.setText(activity.getString(R.string.yekan));
		royaView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/BRoya.ttf"));
		nazaninView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/BNazanin.ttf"));
		yagutView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/BYagut.ttf"));
		yekanView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/BYekan.ttf"));
		royaView.setOnClickListener(new ShowTextFontBRoyaListener(activity));
		nazaninView.setOnClickListener(new ShowTextFontBNazaninListener(activity));
		yagutView.setOnClickListener(new ShowTextFontBYagutListener(activity));
		yekanView.setOnClickListener(new ShowTextFontBYekanListener(activity));
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Show a dialog with the given footnote text
	 */
	static void showFootnoteDialog(ShowTextActivity activity, String text) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pavaraghi_dialog);
		TextView footnoteView = (TextView) dialog.findViewById(R.id.pavaraghi_text);
		footnoteView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/" + "BZarBd.ttf"));
		footnoteView.setText(text);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * read all lines of an asset file into assetLines
	 * 
	 * @param fileName
	 *            path of the file in assets
	 */
	private void loadAssetLines(String fileName) {
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		// create a new list
		assetLines = new ArrayList<String>();
		// On any failure the error is only printed. Because the list is created before the try,
		// assetLines then keeps the lines read so far, possibly none.
		try {
			// get the inputStream object for a file
			inputStream = getAssets().open(fileName);
			// create a bufferReader object to read the lines
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			// read each line and store it in the assetLines list
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				assetLines.add(line);
			}
			// close the inputStream and the bufferedReader Object.
			inputStream.close();
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switch between portrait and landscape and store the choice
	 */
	static void toggleOrientation(ShowTextActivity activity) {
		// The stored value lets onCreate restore this orientation when the activity is recreated.
		// The button icon shows the orientation that a further tap switches to.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			activity.editor = activity.preferences.edit();
			activity.editor.putInt("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.editor.commit();
			activity.rotateButton.setImageResource(R.drawable.btn_landscape);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			activity.editor = activity.preferences.edit();
			activity.editor.putInt("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			activity.editor.commit();
			activity.rotateButton.setImageResource(R.drawable.btn_portrait);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * Share current page content with other application
	 */
	public final void shareText() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		String shareBody = "";
		// The title prefix needs bookCursor, which exists only for database books.
		if (bookId >= 0) shareBody = bookCursor.getString(1).replace('\u200f', ' ').replace('\u200e', ' ') + "\n";
		// Current-page lines lose the #bc, #cc, #te, #em and #sa markers. Next-page lines below
		// only lose '*'.
		for (int i = 0; i < lines.length; i++)
			shareBody = shareBody + lines[i].replace("#bc", "").replace("#cc", "").replace("#te", "").replace("#em", "").replace("#sa", "") + "\n";
		// nextPageLines stays null on the last page, so the divider and the following page are
		// left out there.
		if (nextPageLines != null) {
			shareBody = shareBody + "__________________";
			for (int i = 0; i < nextPageLines.length; i++)
				shareBody = shareBody + nextPageLines[i].replace("*", "") + "\n";
		}
		share.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(share, getString(R.string.share_via)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// get screen orientation from settings
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// get screen orientation
		int screenType = preferences.getInt("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Any stored value other than portrait selects landscape.
		if (screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentView(R.layout.show_text_);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		G.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String customFont = "BZarBd.ttf";
		Typeface typeface = Typeface.createFromAsset(getAssets(), "font/" + customFont);
		// get book id and page number that passed
		bookId = getIntent().getIntExtra("id", -1);
		// A startIndex of -1 means there is no search hit to jump to. pageNumber is 1-based and
		// defaults to the first page.
		startIndex = getIntent().getIntExtra("startIndex", -1);
		pageNumber = getIntent().getIntExtra("pageNumber", 1);
		editor = preferences.edit();
		// record_id is written for every open, including negative ids.
		editor.putInt("record_id", bookId);
		editor.commit();
		// get views
		titleView = (TextView) findViewById(R.id.page_title_show_text);
		titleView.setTypeface(typeface);
		linesList = (ListView) findViewById(R.id.list_show_text);
		shareButton = (ImageView) findViewById(R.id.share_text_btn);
		changeFontButton = (ImageView) findViewById(R.id.change_font_btn);
		rotateButton = (ImageView) findViewById(R.id.change_rotate_btn);
		// if try to open a book and not a text file in assets
		if (bookId >= 0) {
			/// init database and read document records from database
			database = new BookDatabase(getBaseContext());
			// bookCursor stays open for shareText and the title fallback. onDestroy closes it.
			bookCursor = database.queryBook(bookId);
			bookCursor.moveToFirst();
			/// get text of all pages
			bookPages = bookCursor.getString(3).split("%");
			// Pages are split on '%' and pageNumber is 1-based. With pageNumber 2, lines come from
			// bookPages[1], and the next page comes from bookPages[2] only when pageCount is at
			// least 3.
			pageCount = bookPages.length;
			/// get text of selected page
			lines = bookPages[pageNumber - 1].split("\\r?\\n");
			/// if specified page is not last page, then init next page
			if (pageNumber < pageCount) nextPageLines = bookPages[pageNumber].split("\\r?\\n");
		} else {
			// Asset text is always treated as a single page.
			if (bookId == -1) loadAssetLines("font/Zar.ttf");
			this.lines = new String[assetLines.size()];
			for (int i = 0; i < assetLines.size(); i++)
				this.lines[i] = assetLines.get(i);
			pageCount = 1;
		}
		//// init title label
		if (getIntent().getStringExtra("title") == null) {
			// Without a title extra the title comes from bookCursor, so asset text has to be
			// opened with a title.
			titleView.setText(bookCursor.getString(1).replace('\u200f', ' ').replace('\u200e', ' '));
		} else {
			titleView.setText(getIntent().getStringExtra("title"));
		}
		//// init main list
		linesAdapter = new TextItemAdapter(ShowTextActivity.this, lines);
		linesList.setAdapter(linesAdapter);
		//// calculate searched item line
		if (startIndex >= 0 && searchText.equals("")) {
			int totalLinesContent = 0;
			for (int i = 0; i < lines.length; i++) {
				totalLinesContent += lines[i].length();
				if (totalLinesContent >= startIndex) {
					linesAdapter.setSearchText(getIntent().getStringExtra("searchedWord"));
					linesList.setSelection(i);
					break;
				} else {
					startIndex -= 2;
				}
			}
		}
		//// listen to on matches items click
		linesAdapter.setClickListener(new ShowTextMatchListener(ShowTextActivity.this));
		//// init search
		searchEdit = (EditText) findViewById(R.id.search_edt_show_text);
		searchEdit.addTextChangedListener(new ShowTextSearchWatcher(ShowTextActivity.this));
		final ImageView searchButton = (ImageView) findViewById(R.id.search_show_text_btn);
		final InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		searchButton.setOnClickListener(new SearchButtonListener(ShowTextActivity.this, manager));
		/// init close button
		closeSearchButton = (ImageView) findViewById(R.id.close_show_text_btn);
		closeSearchButton.setOnClickListener(new ClearSearchListener(ShowTextActivity.this, manager));
		//// share text listener
		shareButton.setOnClickListener(new ShowTextShareListener(ShowTextActivity.this));
		//// show a list of available font and change font button
		changeFontButton.setOnClickListener(new ShowTextFontDialogListener(ShowTextActivity.this));
		//// set rotation dialog
		rotateButton.setOnClickListener(new ShowTextRotateListener(ShowTextActivity.this));
		// init font size seek bar value and listener
		int seekMax = (int) (getResources().getDimension(R.dimen.font_size_max) - getResources().getDimension(R.dimen.font_size_min));
		SeekBar seekBar = (SeekBar) findViewById(R.id.change_size_seekbar);
		seekBar.setMax(seekMax);
		float seekValue = (getResources().getDimension(R.dimen.font_size_max) - getResources().getDimension(R.dimen.font_size_min)) / 3.0F;
		int defaultFontSize = (int) (seekValue + getResources().getDimension(R.dimen.font_size_min));
		// font_size is stored as a string, and parseInt throws if it is not a whole number.
		int fontSize = Integer.parseInt(preferences.getString("font_size", String.valueOf(defaultFontSize))) - (int) getResources().getDimension(R.dimen.font_size_min);
		seekBar.setProgress(fontSize);
		seekBar.setOnTouchListener(new FontSizeTouchListener(ShowTextActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bookCursor is null for asset text, which has no database record.
		if (bookCursor != null) bookCursor.close();
	}

}
