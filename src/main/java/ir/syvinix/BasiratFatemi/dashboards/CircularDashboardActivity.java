/*
 * Builds a portrait dashboard in code: eight image buttons in a ring around a larger center image
 * inside a square, a sound toggle above the square and six icons along a bottom strip, all sized
 * from the display's width and height. onCreate measures the screen into screenWidth, contentSize,
 * unit, fromUp and iconSize, creates the views and gives them ids, then calls buildLayout, which
 * reads those fields to place every view under rootLayout. It then creates a looping sound if the
 * settings allow it, opens a cursor over the entries whose parent is 1, and attaches a listener
 * object to each button. openBook turns a cursor position into either a submenu screen or a text
 * screen. The lifecycle methods start, pause and release the sound and close the cursor.
 */
package ir.syvinix.BasiratFatemi.dashboards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.activities.FehrestActivity;
import ir.syvinix.BasiratFatemi.activities.ShowTextActivity;
import ir.syvinix.BasiratFatemi.others.BookDatabase;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;
import ir.syvinix.BasiratFatemi.others.WordButton;

/**
 * The geometry fields are written once in onCreate and afterwards only read by buildLayout. Every
 * size in the ring is a whole multiple of unit (9, 18 or 36 units), so the square scales as a
 * whole.
 */
public class CircularDashboardActivity extends Activity {
	// Screen Size
	int screenWidth;
	// Specify height of the circular layout unit
	int unit;
	// Specify size of circular layout (width and height)
	int contentSize = 0;
	// Specify height of the view that is between main view and bottom
	int fromUp;
	// Specify size of bottom icons
	int iconSize;
	// Define Root Element of Dashboard
	LinearLayout rootLayout;
	// Network Information
	public static int NETWORK_WIFI = 1;
	/**
	 * getNetworkType returns one of these three values: 1 for Wi-Fi, 2 for mobile data, 0 for
	 * anything else.
	 */
	public static int NETWORK_MOBILE = 2;
	public static int NETWORK_NONE = 0;
	/*
	 * playerReady is used for determining MediaPlayer was in
	 * Error or Stopped state or Not
	 */
	boolean playerReady = true;
	// soundEnabled is used for determining Sound of application is Enable or Disable
	boolean soundEnabled = true;
	// Define Circular Dashboard Image Views
	ImageView soundButton, centerButton, button1, button3, button2, button6, button4, button7, button5, button8, soundsButton, galleryButton, searchButton, sendMessageButton, aboutButton, storeButton;
	// Book Library
	BookDatabase db;
	/**
	 * Holds the entries whose parent id is 1. It is opened in onCreate and closed in onDestroy,
	 * and openBook indexes it by row position.
	 */
	Cursor cursor;

	// Check Network Information
	public static int getNetworkType(Context ctx) {

		// Only the active network is examined. When there is none, or its type is neither Wi-Fi
		// nor mobile (Ethernet, for example), the result is NETWORK_NONE.
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (null != activeNetwork) {
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
				return NETWORK_WIFI;

			if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
				return NETWORK_MOBILE;
		}
		return NETWORK_NONE;
	}

	// Show Update Description in a Dialog
	static void showUpdateDescription(CircularDashboardActivity activity, String description) {
		// Each call builds a new untitled dialog from the update_description layout and loads the
		// bold font from assets again. The dialog is shown and can then be dismissed by a touch
		// outside it.
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.update_description);
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
				"font/" + "BZarBd.ttf");
		TextView descriptionView = (TextView) dialog.findViewById(R.id.update_description);
		descriptionView.setTypeface(typeface);
		descriptionView.setText(description);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}
	
	// BookNavigater
	public final void openBook(int position) {
		// position must lie within the cursor's row count; column 0 holds the entry's id as text.
		// Whether that id has children picks the target. With at least one child, FehrestActivity
		// gets the id as a String; with none, ShowTextActivity gets it as an int, so each receiver
		// must read the extra with the matching type. The children cursor is closed right after
		// counting.
		cursor.moveToPosition(position);
		int menu_id = Integer.parseInt(cursor.getString(0));
		Cursor children = db.getChildren(menu_id);
		int number_of_menus = children.getCount();
		children.close();

		if (number_of_menus > 0) {
			startActivity(new Intent(getApplicationContext(),
					FehrestActivity.class).putExtra("id", cursor.getString(0)));
		} else {
			startActivity(new Intent(getApplicationContext(),
					ShowTextActivity.class).putExtra("id", menu_id));
		}
	}
	
	/**
	 * This method reads unit, contentSize, fromUp, iconSize and screenWidth, so it must run after
	 * onCreate sets them. It must also run after the views get their ids, because the ring rules
	 * pass centerButton's id as the rule value.
	 */
	private void buildLayout() {
		
		// Three rows are stacked. The sound row wraps its content, and the ring row and bottom
		// strip share the remaining height by weight, 0.596 to 0.1.
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// Make Sound Button Layout
		RelativeLayout soundLayout = new RelativeLayout(this);
		soundLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		// The sound button is 9 units square, 81 px when unit is 9.
		RelativeLayout.LayoutParams soundParams = new RelativeLayout.LayoutParams(
				9 * unit, 9 * unit);
		soundParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// For contentSize 720 and unit 9, the top margin is (720 − 702) / 4 = 4 and the right
		// margin is (720 − 684) / 4 = 9. The top margin goes negative whenever contentSize is
		// below 78 units; for example, contentSize 740 gives unit 10 and (740 − 780) / 4 = −10.
		soundParams.setMargins(0, (contentSize-(78*unit))/4,
				(contentSize-(76*unit))/4, 0);
		soundLayout.addView(soundButton, soundParams);

		// Make Center Layout
		LinearLayout centerLayout = new LinearLayout(this);
		// Height 0 with weight 0.596 gives this row its share of the height left after the sound
		// row. Centered gravity keeps the square in the middle when contentSize is narrower than
		// the screen.
		centerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.596f));
		centerLayout.setGravity(Gravity.CENTER);

		RelativeLayout contentLayout = new RelativeLayout(this);
		contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				contentSize, contentSize));

		// The center image is 36 units square in the middle of the square, 324 px when unit is 9.
		RelativeLayout.LayoutParams ciParams = new RelativeLayout.LayoutParams(
				36 * unit, 36 * unit);
		ciParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.addView(centerButton, ciParams);

		// Each axis button is 18 units square and gets CENTER_IN_PARENT plus one parent-edge rule.
		// The edge rule fixes one axis and centering applies on the other, so this one sits on the
		// right edge at mid height. Its edge margin, (contentSize − 72 units) / 4, is (720 − 648)
		// / 4 = 18 px for contentSize 720 and unit 9.
		RelativeLayout.LayoutParams rtoParams = new RelativeLayout.LayoutParams(
				18 * unit, 18 * unit);
		rtoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// ALIGN_PARENT_RIGHT is an on/off rule, and RelativeLayout treats any non-zero value as
		// on. centerButton's id of 1 supplies that value here, which is why the ids are set before
		// buildLayout runs.
		rtoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, centerButton.getId());
		rtoParams.setMargins(0, 0,
				(contentSize-(72*unit))/4,0);
		contentLayout.addView(button4, rtoParams);

		RelativeLayout.LayoutParams ltoParams = new RelativeLayout.LayoutParams(
				18 * unit, 18 * unit);
		ltoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ltoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, centerButton.getId());
		ltoParams.setMargins((contentSize-(72*unit))/4, 0,
				0, 0);
		contentLayout.addView(button5, ltoParams);

		// button1 at the top and button8 at the bottom follow the same pattern on the vertical
		// axis, with the same edge margin.
		RelativeLayout.LayoutParams alParams = new RelativeLayout.LayoutParams(
				18 * unit, 18 * unit);
		alParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		alParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, centerButton.getId());
		alParams.setMargins(0, (contentSize-(72*unit))/4, 0, 0);
		contentLayout.addView(button1, alParams);

		RelativeLayout.LayoutParams blParams = new RelativeLayout.LayoutParams(
				18 * unit, 18 * unit);
		blParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		blParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, centerButton.getId());
		blParams.setMargins(0, 0, 0, (contentSize-(72*unit))/4);
		contentLayout.addView(button8, blParams);

		// The four diagonal buttons use only edge rules, so each is pinned to a corner of the
		// square and pushed inward by margins. For contentSize 720 and unit 9, the vertical inset
		// is (162 + 72 / 2) / 2 = 99 and the horizontal inset is 162 / 2 + 18 = 99, so each button
		// sits 99 px in from both of its two edges: button2 top right, button3 top left, button7
		// bottom left, button6 bottom right.
		RelativeLayout.LayoutParams artParams = new RelativeLayout.LayoutParams(
				18 * unit, 18 * unit);
		artParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, centerButton.getId());
		artParams.setMargins(0, ((18*unit)+((contentSize-(72*unit))/2))/2,
				(18*unit)/2+((contentSize-(72*unit))/4), 0);
		contentLayout.addView(button2, artParams);

		RelativeLayout.LayoutParams albParams = new RelativeLayout.LayoutParams(
				18 * unit, 18 * unit);
		albParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, centerButton.getId());
		albParams.setMargins((18*unit)/2+((contentSize-(72*unit))/4),((18*unit)+((contentSize-(72*unit))/2))/2, 0, 0);
		contentLayout.addView(button3, albParams);

		RelativeLayout.LayoutParams lbParams = new RelativeLayout.LayoutParams(
				18 * unit, 18 * unit);
		lbParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, centerButton.getId());
		lbParams.setMargins((18*unit)/2+((contentSize-(72*unit))/4),
				0,0,((18*unit)+((contentSize-(72*unit))/2))/2);
		contentLayout.addView(button7, lbParams);

		RelativeLayout.LayoutParams rbParams = new RelativeLayout.LayoutParams(
				18 * unit, 18 * unit);
		rbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, centerButton.getId());
		rbParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, centerButton.getId());
		rbParams.setMargins(0, 0,
				(18*unit)/2+((contentSize-(72*unit))/4),((18*unit)+((contentSize-(72*unit))/2))/2);
		contentLayout.addView(button6, rbParams);

		// The square is contentSize on each side and centered within the ring row.
		RelativeLayout.LayoutParams clParams = new RelativeLayout.LayoutParams(
				contentSize, contentSize);
		clParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerLayout.addView(contentLayout, clParams);

		// Make Bottom Layout
		LinearLayout bottomLayout = new LinearLayout(this);
		// The bottom strip takes weight 0.1 and holds the icon row. That row wraps a
		// RelativeLayout in which the six icons are placed purely by margins from the left and
		// right edges.
		bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.1f));
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		bottomLayout
				.setBackgroundResource(R.drawable.bottom_background);

		// Make Buttons Layout
		LinearLayout buttonsLayout = new LinearLayout(this);
		buttonsLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.4f));

		RelativeLayout allButtonsLayout = new RelativeLayout(this);
		allButtonsLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		searchParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		searchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Three icons hang from the right edge and three from the left, as mirror images. The
		// nearest is 4 gaps in, the next 5 gaps plus one icon, and the farthest 6 gaps plus two
		// icons, where a gap is screenWidth / 26. For a 720 × 1280 display (gap 27, icon 60,
		// fromUp 167), the margins are 108, 195 and 282, and every icon's top margin is (167 / 13)
		// × 7 = 84.
		searchParams.setMargins(0, (fromUp/13)*7, (screenWidth/26)*4, 0);
		allButtonsLayout.addView(searchButton, searchParams);

		RelativeLayout.LayoutParams soundsParams = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		soundsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		soundsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		soundsParams.setMargins(0, (fromUp/13)*7,(screenWidth/26)*5+iconSize, 0);
		allButtonsLayout.addView(soundsButton, soundsParams);

		RelativeLayout.LayoutParams galleryParams = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		galleryParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		galleryParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		galleryParams.setMargins(0, (fromUp/13)*7, (screenWidth/26)*6+iconSize*2, 0);
		allButtonsLayout.addView(galleryButton, galleryParams);

		RelativeLayout.LayoutParams storeParams = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		storeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		storeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		storeParams.setMargins((screenWidth / 26)*6+iconSize*2, (fromUp / 13) * 7, 0, 0);
		allButtonsLayout.addView(storeButton, storeParams);

		RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		messageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		messageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		messageParams.setMargins((screenWidth / 26)*5+iconSize, (fromUp / 13) * 7, 0, 0);
		allButtonsLayout.addView(sendMessageButton, messageParams);

		RelativeLayout.LayoutParams aboutParams = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		aboutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		aboutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		aboutParams.setMargins((screenWidth / 26)*4, (fromUp / 13) * 7, 0, 0);
		allButtonsLayout.addView(aboutButton, aboutParams);

		buttonsLayout.addView(allButtonsLayout);

		// Add Elements To Root Layout
		bottomLayout.addView(buttonsLayout);

		// rootLayout is vertical, so the order in which the rows are added is their on-screen
		// order from top to bottom.
		rootLayout.addView(soundLayout);
		rootLayout.addView(centerLayout);
		rootLayout.addView(bottomLayout);
	}

	
	// Define MediaPlayer for Dashboard Sound
	MediaPlayer player;
	/**
	 * settings decides in onCreate whether player is ever created. When sound is off, player stays
	 * null and soundEnabled is false, so every later use of player is guarded by soundEnabled.
	 */
	TextNormalizer settings;
	/**
	 * Order matters here: the no-title request comes before setContentView, the sizes are computed
	 * before buildLayout, and the ids are assigned before buildLayout uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Remove Title Bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Always Set Portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Getting Screen Information
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// 596 × 998 is the reference shape the square is derived from: its width relative to the
		// screen height.
		int circularWidth = 596;
		int circularHeight = 998;

		// tmpSize is screenHeight scaled by 596 / 998 in integer steps. For a 1280 px tall
		// display, 1280 × 100 / 998 = 128, then 128 × 596 / 100 = 762. Each division truncates.
		int tmpSize = screenHeight * 100 / circularHeight * circularWidth / 100;
		// fromUp scales the height by 133 / 1012 the same way: 1280 gives 126, and 126 × 133 / 100
		// = 167.
		fromUp = screenHeight * 100 / 1012 * 133 / 100;

		// Define size of bottom icons
		iconSize = screenWidth / 12;

		// Set Width of dashboard
		if (screenWidth < tmpSize) {
			// The square is the smaller of the screen width and tmpSize, so it always fits the
			// width. A 720 × 1280 display gives 720, because 720 < 762.
			contentSize = screenWidth;
		} else {
			contentSize = tmpSize;
		}

		// unit is contentSize / 74 rounded down; for example, 720 / 74 = 9. The 54 px left beyond
		// 74 units are what the margin formulas in buildLayout spread out.
		unit = contentSize / 74;

		rootLayout = new LinearLayout(this);
		rootLayout
				.setBackgroundResource(R.drawable.dashboard_background);

		// Create Dynamic Circular Dashboard
		// 74 Width Unit * 78 Height Unit

		// Create Sound Button and it's Layout
		soundButton = new WordButton(this);

		// Create Center Button, It's Layout and Center Layout
		centerButton = new ImageView(this);
		// WordButtons are stored in ImageView fields, so the ImageView calls below apply to them
		// directly.
		button1 = new WordButton(this);
		button3 = new WordButton(this);
		button2 = new WordButton(this);
		button6 = new WordButton(this);
		button4 = new WordButton(this);
		button7 = new WordButton(this);
		button5 = new WordButton(this);
		button8 = new WordButton(this);

		// Create Bottom Right Icons Button and It's Layout
		soundsButton = new WordButton(this);
		galleryButton = new WordButton(this);
		searchButton = new WordButton(this);
		sendMessageButton = new WordButton(this);
		aboutButton = new WordButton(this);
		storeButton = new WordButton(this);

		// Set Button on it's Layout
		centerButton.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		button1.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		button3.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		button2.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		button6.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		button4.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		button7.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		button5.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		button8.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		soundButton.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		soundsButton.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		galleryButton.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		searchButton.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		aboutButton.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		storeButton.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		sendMessageButton.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		// Center Image In ImageView
		centerButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		button1.setScaleType(ImageView.ScaleType.FIT_CENTER);
		button3.setScaleType(ImageView.ScaleType.FIT_CENTER);
		button2.setScaleType(ImageView.ScaleType.FIT_CENTER);
		button6.setScaleType(ImageView.ScaleType.FIT_CENTER);
		button4.setScaleType(ImageView.ScaleType.FIT_CENTER);
		button7.setScaleType(ImageView.ScaleType.FIT_CENTER);
		button5.setScaleType(ImageView.ScaleType.FIT_CENTER);
		button8.setScaleType(ImageView.ScaleType.FIT_CENTER);
		soundButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		soundsButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		galleryButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		searchButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		sendMessageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		aboutButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		storeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Set Id For Each View
		centerButton.setId(1);
		// These ids are in place before buildLayout runs, because its ring rules take
		// centerButton's id as their value.
		button1.setId(2);
		button3.setId(3);
		button2.setId(4);
		button6.setId(5);
		button4.setId(6);
		button7.setId(7);
		button5.setId(8);
		button8.setId(9);
		soundsButton.setId(10);
		soundButton.setId(11);
		searchButton.setId(12);
		storeButton.setId(13);
		galleryButton.setId(14);
		aboutButton.setId(15);
		sendMessageButton.setId(16);
		
		// Set Images by program
		centerButton.setImageResource(R.drawable.btn_center_dashboard);
		button1.setImageResource(R.drawable.btn_button_1_circular_dashboard);
		button2.setImageResource(R.drawable.btn_button_2_circular_dashboard);
		button3.setImageResource(R.drawable.btn_button_3_circular_dashboard);
		button4.setImageResource(R.drawable.btn_button_4_circular_dashboard);
		button5.setImageResource(R.drawable.btn_button_5_circular_dashboard);
		button6.setImageResource(R.drawable.btn_button_6_circular_dashboard);
		button7.setImageResource(R.drawable.btn_button_7_circular_dashboard);
		button8.setImageResource(R.drawable.btn_button_8_circular_dashboard);
		soundButton.setImageResource(R.drawable.btn_sound_on);
		searchButton.setImageResource(R.drawable.btn_search);
		soundsButton.setImageResource(R.drawable.btn_sounds);
		galleryButton.setImageResource(R.drawable.btn_gallery);
		storeButton.setImageResource(R.drawable.btn_store);
		sendMessageButton.setImageResource(R.drawable.btn_send_message);
		aboutButton.setImageResource(R.drawable.btn_about);

		// Words over the buttons: the entries by their number, the rest by what they open
		String[] words = getResources().getStringArray(R.array.dashboard_words);
		soundButton.setContentDescription(getString(R.string.sound_toggle));
		// The ring buttons are described by the digits one to eight.
		button1.setContentDescription("۱");
		button2.setContentDescription("۲");
		button3.setContentDescription("۳");
		button4.setContentDescription("۴");
		button5.setContentDescription("۵");
		button6.setContentDescription("۶");
		button7.setContentDescription("۷");
		button8.setContentDescription("۸");
		// The string array must hold at least seven entries, because indices 1 to 6 are read;
		// index 0 is not used here. A shorter array throws ArrayIndexOutOfBoundsException.
		soundsButton.setContentDescription(words[1]);
		galleryButton.setContentDescription(words[2]);
		searchButton.setContentDescription(words[3]);
		storeButton.setContentDescription(words[4]);
		sendMessageButton.setContentDescription(words[5]);
		aboutButton.setContentDescription(words[6]);
		
		// Check Orientation
		if (screenWidth > screenHeight) {
			// buildLayout runs only when the width and height differ.
			buildLayout();
		} else if (screenWidth < screenHeight) {
			buildLayout();
		} else {
			Toast.makeText(getApplicationContext(), "sequare",
					Toast.LENGTH_SHORT).show();
		}
		

		// rootLayout becomes the content only after buildLayout has filled it.
		setContentView(rootLayout);
		
		// set window to AlwayLight
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Create Sound OBject
		settings = new TextNormalizer(this);
		// When sound is on, the looping player is created here but not started; onStart and
		// onResume start it.
		if (settings.isSoundEnabled() == true) {
			player = MediaPlayer.create(CircularDashboardActivity.this, R.raw.sud);// Load Dashboard Sound
			player.setLooping(true); // Set looping
		} else {
			soundButton.setVisibility(View.INVISIBLE);
			soundEnabled = false;
		}

		// Handle Sound Button
		soundButton.setOnClickListener(new CircularSoundToggleListener(this));

		// Create Libray of BasiratFatemi
		db = new BookDatabase(this);
		// The cursor's rows are the top-level entries that openBook later indexes by position.
		cursor = db.getChildren(1);
		
		// The ring has eight buttons, so at least eight top-level entries are needed. With fewer,
		// a message is shown and finish is requested.
		if (cursor.getCount() < 8) {
			Toast.makeText(getApplicationContext(), getString(R.string.book_extra), Toast.LENGTH_LONG).show();
			finish();
		}

		// Each ring button gets its own listener object built with this activity. The listeners
		// are numbered 0 to 7, matching button1 to button8.
		button1.setOnClickListener(new CircularButton0Listener(this));

		button2.setOnClickListener(new CircularButton1Listener(this));

		button3.setOnClickListener(new CircularButton2Listener(this));

		button4.setOnClickListener(new CircularButton3Listener(this));

		button5.setOnClickListener(new CircularButton4Listener(this));

		button6.setOnClickListener(new CircularButton5Listener(this));

		button7.setOnClickListener(new CircularButton6Listener(this));

		button8.setOnClickListener(new CircularButton7Listener(this));

		// Bottom Buttons Listener
		// search
		searchButton.setOnClickListener(new CircularSearchListener(this));

		soundsButton.setOnClickListener(new CircularSoundListener(this));
		
		galleryButton.setOnClickListener(new CircularGalleryListener(this));
		
		storeButton.setOnClickListener(new CircularBazaarListener(this));
		
		sendMessageButton.setOnClickListener(new CircularFeedbackListener(this));
		
		aboutButton.setOnClickListener(new CircularAboutListener(this));
		
	}
	
	/*
	 * Pause and Resume Methods
	 */
	@Override
	public void onPause() {
		// Pausing is guarded by soundEnabled because player is null when sound was off at
		// creation.
		super.onPause();
		if (soundEnabled) {
			player.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (soundEnabled) {
			// Once start throws IllegalStateException, playerReady stays false for the life of the
			// activity, and later onStart and onResume calls only pause.
			if (playerReady) {
				try {
					// Play Music And Loop
					player.start();
				} catch (IllegalStateException ex) {
					player.pause();
					playerReady = false;
				}
			} else {
				player.pause();
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The activity passes through onStart and then onResume, so a working player gets start
		// twice in a row. start is valid while already playing, so it simply keeps playing.
		if (soundEnabled) {
			if (playerReady) {
				try {
					// Play Music And Loop
					player.start();
				} catch (IllegalStateException ex) {
					player.pause();
					playerReady = false;
				}
			} else {
				player.pause();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor opened in onCreate is closed here, and the player is released only if it was
		// created.
		cursor.close();
		if (soundEnabled) {
			player.release();
		}
	}
}
