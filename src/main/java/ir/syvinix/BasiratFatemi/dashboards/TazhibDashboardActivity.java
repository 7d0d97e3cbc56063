/*
 * Builds a circular dashboard entirely in code: six ring buttons around a center image over a
 * decorative frame, plus a bottom bar of six menu buttons, all sized in pixels from the screen
 * height through scaledWidth and scaledHeight. onCreate measures the display, creates, sizes and
 * numbers the views, and lets buildLayout place them. It then opens cursor on the root node's
 * children, which openItem reads by row to start a sub-menu or a text screen. Touch listeners put
 * a pressed image in the center button and onStart clears it. A looping sound follows the
 * soundEnabled and playbackAllowed flags, which the sound toggle listener shares.
 */
package ir.syvinix.BasiratFatemi.dashboards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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

public class TazhibDashboardActivity extends Activity {
	
	/** Static Values **/
	public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NONE = 0;
    
	/** Views **/
	ImageButton centerButton, topButton, topRightButton, topLeftButton, bottomRightButton, bottomLeftButton, bottomButton;
	/**
	 * Root view of the screen; buildLayout adds the sound bar first and the content column after
	 * it, so the content is drawn above the sound bar.
	 */
	FrameLayout rootLayout;
	
	/**
	 * Bottom-bar menu buttons; buildLayout places three against each side edge.
	 */
	ImageButton sendMessageButton, galleryButton, searchButton, soundsButton, aboutButton, storeButton;
	/**
	 * Declared as ImageView but filled with a WordButton; its icon shows whether the sound is on
	 * or off.
	 */
	ImageView soundButton;
	
	/** Media Player **/
	MediaPlayer player;

	
	/** Values **/
	int screenWidth, screenHeight, menuButtonSize, scaledWidth, scaledHeight;
	
	/** Database **/
	BookDatabase database;
	
	/**
	 * Children of root node 1, opened in onCreate and closed in onDestroy; openItem moves it to
	 * the clicked entry's row, so it must have at least six rows.
	 */
	Cursor cursor;
	
	/**
	 * soundEnabled is false when the settings turn sound off, and player is then null;
	 * playbackAllowed goes false when the icon is clicked to mute or a start fails, and it stops
	 * onStart and onResume from restarting the sound.
	 */
	boolean playbackAllowed = true, soundEnabled = true;
		
	/** Sound Values **/
	TextNormalizer soundSettings;
	
	/**
	 * Returns TYPE_WIFI or TYPE_MOBILE for the active connection, and TYPE_NONE (0) when there is
	 * none or it is of another type.
	 */
	public static int getNetworkType(Context context) {
        int connStatus = TYPE_NONE;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                connStatus = TYPE_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                connStatus = TYPE_MOBILE;
            }
        }
        return connStatus;
    }
	
	/**
	 * Assembles the view tree into rootLayout from the views and sizes onCreate prepared, so it
	 * must run after they are created. The content column splits its height by the weights 0.053,
	 * 0.826 and 0.133. These add up to 1.012 and match the 1012, 826 and 133 used for heightUnit,
	 * scaledWidth and scaledHeight, so the design frame is about scaledWidth tall and the bottom
	 * bar about scaledHeight.
	 */
	private void buildLayout() {
		RelativeLayout soundBar = new RelativeLayout(this);
		RelativeLayout.LayoutParams soundBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); // width, height
		soundBar.setLayoutParams(soundBarParams);
		// The sound icon is a square 70/826 of scaledWidth; for scaledWidth 1561 that is 132
		// pixels.
		RelativeLayout.LayoutParams btn_sound_params = new RelativeLayout.LayoutParams(scaledWidth*70/826, scaledWidth*70/826);
		btn_sound_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		soundBar.addView(soundButton, btn_sound_params);
		LinearLayout contentLayout = new LinearLayout(this);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); // width, height
		contentLayout.setLayoutParams(contentParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout topSpacer = new LinearLayout(this);
		LinearLayout.LayoutParams topSpacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.053f); // width, height
		topSpacer.setLayoutParams(topSpacerParams);
		FrameLayout designFrame = new FrameLayout(this);
		LinearLayout.LayoutParams designFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.826f); // width, height
		designFrame.setLayoutParams(designFrameParams);
		LinearLayout centerHolder = new LinearLayout(this);
		LinearLayout.LayoutParams centerHolderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); // width, height
		centerHolder.setLayoutParams(centerHolderParams);
		centerHolder.setGravity(Gravity.CENTER);
		RelativeLayout circleLayout = new RelativeLayout(this);
		// The ring area keeps a 100:135 width-to-height ratio, for example 1156 by 1561 pixels
		// when scaledWidth is 1561.
		RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(scaledWidth*100/135, scaledWidth); // width, height
		circleLayout.setLayoutParams(circleParams);
		// The center button is 250 by 383 pixels when scaledWidth is 826; the width product
		// scaledWidth*383000 fits in an int only while scaledWidth is at most 5607.
		RelativeLayout.LayoutParams btn_center_params = new RelativeLayout.LayoutParams(scaledWidth*383000/1265432, scaledWidth*383/826);
		btn_center_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		circleLayout.addView(centerButton, btn_center_params);
		RelativeLayout.LayoutParams btn_button_1_params = new RelativeLayout.LayoutParams(scaledWidth*112/826, scaledWidth*112/826);
		// For ALIGN_PARENT_* rules RelativeLayout only checks that the second argument is nonzero,
		// so the view ids passed here act as true, and the ids set in onCreate must stay nonzero.
		btn_button_1_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, centerButton.getId());
		// Margins are given in tenths of the 826 reference: at scaledWidth 826 the top button sits
		// 252 pixels from the left edge and 77 from the top.
		btn_button_1_params.setMargins(scaledWidth*2521/8260, scaledWidth*776/8260, 0, 0);
		circleLayout.addView(topButton, btn_button_1_params);
		RelativeLayout.LayoutParams btn_button_2_params = new RelativeLayout.LayoutParams(scaledWidth*94/826, scaledWidth*94/826);
		// The two upper side buttons nearly mirror each other, 75/826 of scaledWidth in from the
		// right edge here and 744/8260 in from the left for topLeftButton, at almost the same
		// height.
		btn_button_2_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, topButton.getId());
		btn_button_2_params.setMargins(0, scaledWidth*229/826, scaledWidth*75/826, 0);
		circleLayout.addView(topRightButton, btn_button_2_params);
		RelativeLayout.LayoutParams btn_button_3_params = new RelativeLayout.LayoutParams(scaledWidth*94/826, scaledWidth*94/826);
		btn_button_3_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, topButton.getId());
		btn_button_3_params.setMargins(scaledWidth*744/8260, scaledWidth*225/826, 0, 0);
		circleLayout.addView(topLeftButton, btn_button_3_params);
		RelativeLayout.LayoutParams btn_button_4_params = new RelativeLayout.LayoutParams(scaledWidth*94/826, scaledWidth*94/826);
		// The lower side buttons use nearly the same margins as the upper ones, measured from the
		// bottom edge instead of the top, so the ring is close to symmetric top to bottom.
		btn_button_4_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btn_button_4_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, bottomButton.getId());
		btn_button_4_params.setMargins(0, 0, scaledWidth*75/826, scaledWidth*229/826);
		circleLayout.addView(bottomRightButton, btn_button_4_params);
		RelativeLayout.LayoutParams btn_button_5_params = new RelativeLayout.LayoutParams(scaledWidth*94/826, scaledWidth*94/826);
		btn_button_5_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btn_button_5_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, bottomButton.getId());
		btn_button_5_params.setMargins(scaledWidth*73/826, 0, 0, scaledWidth*231/826);
		circleLayout.addView(bottomLeftButton, btn_button_5_params);
		RelativeLayout.LayoutParams btn_button_6_params = new RelativeLayout.LayoutParams(scaledWidth*112/826, scaledWidth*112/826);
		// Sits centred across the ring's width and pinned near its bottom edge, 79/826 of
		// scaledWidth up from it.
		btn_button_6_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		btn_button_6_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, centerButton.getId());
		btn_button_6_params.setMargins(0, 0, 0, scaledWidth*79/826);
		circleLayout.addView(bottomButton, btn_button_6_params);
		// Centring comes from centerHolder's CENTER gravity.
		RelativeLayout.LayoutParams compositeParams = new RelativeLayout.LayoutParams(scaledWidth*100/135, scaledWidth);
		compositeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerHolder.addView(circleLayout, compositeParams);
		ImageView designImage = new ImageView(this);
		// The height is the smaller of 1.35 times the screen width and scaledWidth, minus the
		// status bar: with width 1080 and scaledWidth 1561 it is 1458 minus the status bar height.
		LinearLayout.LayoutParams designImageParams = new LinearLayout.LayoutParams(screenWidth, screenWidth*135/100 <= (scaledWidth) ?screenWidth*135/100-getStatusBarHeight(TazhibDashboardActivity.this):(scaledWidth)-getStatusBarHeight(TazhibDashboardActivity.this)); // width, height
		designImage.setLayoutParams(designImageParams);
		designImage.setImageResource(R.drawable.dashboard_design);
		// Side padding of one 49th of the width, 22 pixels at width 1080, insets the image
		// stretched by FIT_XY.
		designImage.setPadding(screenWidth/49, 0, screenWidth/49, 0);
		designImage.setScaleType(ScaleType.FIT_XY);
		designFrame.addView(designImage);
		// The ring is added after the image, so it is drawn on top of it.
		designFrame.addView(centerHolder);
		LinearLayout bottomBar = new LinearLayout(this);
		LinearLayout.LayoutParams bottomBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.133f); // width, height
		bottomBar.setLayoutParams(bottomBarParams);
		bottomBar.setBackgroundResource(R.drawable.bottom_background);
		RelativeLayout bottomButtons = new RelativeLayout(this);
		RelativeLayout.LayoutParams bottomButtonsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); // width, height
		bottomButtons.setLayoutParams(bottomButtonsParams);
		RelativeLayout.LayoutParams btn_search_params = new RelativeLayout.LayoutParams(menuButtonSize, menuButtonSize);
		btn_search_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		btn_search_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Integer division comes first: for scaledHeight 251, 251/13 is 19, and times 7 that gives
		// 133 pixels from the top.
		btn_search_params.setMargins(0, scaledHeight/13*7, screenWidth/26*4,
				0);
		bottomButtons.addView(searchButton, btn_search_params);
		RelativeLayout.LayoutParams btn_sounds_params = new RelativeLayout.LayoutParams(menuButtonSize, menuButtonSize); // width, height
		btn_sounds_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		btn_sounds_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Each step inward adds one gap of screenWidth/26 and one button width: at width 1080 with
		// 90-pixel buttons the right margins are 164, 295 and 426 for search, sounds and gallery.
		btn_sounds_params.setMargins(0, scaledHeight/13*7, screenWidth/26*5+menuButtonSize,
				0);
		bottomButtons.addView(soundsButton, btn_sounds_params);
		RelativeLayout.LayoutParams btn_gallery_params = new RelativeLayout.LayoutParams(menuButtonSize, menuButtonSize); // width, height
		btn_gallery_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		btn_gallery_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btn_gallery_params.setMargins(0, scaledHeight/13*7, screenWidth/26*6+2*menuButtonSize,
				0);
		bottomButtons.addView(galleryButton, btn_gallery_params);
		RelativeLayout.LayoutParams btn_store_params = new RelativeLayout.LayoutParams(menuButtonSize, menuButtonSize); // width, height
		btn_store_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		btn_store_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The left-side buttons mirror the right ones: store matches gallery, sendMessage matches
		// sounds and about matches search.
		btn_store_params.setMargins(screenWidth/26*6+2*menuButtonSize, scaledHeight/13*7,
				0, //margin right
				0); //margin bottom
		bottomButtons.addView(storeButton, btn_store_params);
		RelativeLayout.LayoutParams btn_sendMessage_params = new RelativeLayout.LayoutParams(menuButtonSize, menuButtonSize); // width, height
		btn_sendMessage_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		btn_sendMessage_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btn_sendMessage_params.setMargins(screenWidth/26*5+menuButtonSize, scaledHeight/13*7,
				0, //margin right
				0); //margin bottom
		bottomButtons.addView(sendMessageButton, btn_sendMessage_params);
		RelativeLayout.LayoutParams btn_about_params = new RelativeLayout.LayoutParams(menuButtonSize, menuButtonSize); // width, height
		btn_about_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		btn_about_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btn_about_params.setMargins(screenWidth/26*4, scaledHeight/13*7,
				0, //margin right
				0); //margin bottom
		bottomButtons.addView(aboutButton, btn_about_params);
		bottomBar.addView(bottomButtons);
		// The column runs top to bottom: spacer, design frame, bottom bar.
		contentLayout.addView(topSpacer);
		contentLayout.addView(designFrame);
		contentLayout.addView(bottomBar);
		rootLayout.addView(soundBar);
		rootLayout.addView(contentLayout);
	}

	/** Shows the given text in the update description dialog **/
	static void showUpdateDescription(TazhibDashboardActivity activity, String description) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.update_description);
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/" + "BZarBd.ttf");
		TextView descriptionView = (TextView) dialog.findViewById(R.id.update_description);
		descriptionView.setTypeface(typeface);
		descriptionView.setText(description);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Reads the platform's status_bar_height dimension by name; getIdentifier returns 0 when the
	 * name is not found, and the height is then taken as 0.
	 */
	private static int getStatusBarHeight(Context context) {
	      int result = 0;
	        Resources res = context.getResources();
	        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
	        if (resourceId > 0) {
	            result = res.getDimensionPixelSize(resourceId);
	        }
	        
	        return result;
	  }
	
	/**
	 * Moves cursor to row order (0-based) and reads its first column as the node id. If that node
	 * has children it opens FehrestActivity, otherwise ShowTextActivity. For example, openItem(4)
	 * reads the fifth child of node 1.
	 */
	public final void openItem(int order) {
		
		cursor.moveToPosition(order);
		// Column 0 must hold a decimal number, or parseInt throws NumberFormatException.
		int id = Integer.parseInt(cursor.getString(0));
		Cursor subMenu = database.getChildren(id);
		
		int count = subMenu.getCount();
		// Only the row count is needed, so the child cursor is closed at once.
		subMenu.close();
		if (count > 0) {
			// This branch passes the raw String from column 0 as "id", while the other passes the
			// parsed int, so each target reads the extra with its own type.
			Intent openSubMenu = new Intent(getApplicationContext(), FehrestActivity.class).putExtra("id", cursor.getString(0));
			startActivity(openSubMenu);
		} else {
			Intent showText = new Intent(getApplicationContext(), ShowTextActivity.class)
			.putExtra("id", id); 				
			startActivity(showText);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // Raw display size in pixels, read through the older Display getters.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        
        // sizes are scaled from the screen height
        int heightUnit = screenHeight*100/1012;
        // With screenHeight 1920, heightUnit is 192000/1012 = 189, scaledWidth is 189*826/100 =
        // 1561 and scaledHeight is 189*133/100 = 251; each division drops its fraction, so the
        // values run slightly low.
        scaledWidth = heightUnit*826/100;
        scaledHeight = heightUnit*133/100;
        // A twelfth of the width: 90 pixels at width 1080.
        menuButtonSize = screenWidth/12;
        
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundResource(R.drawable.dashboard_background);
        
        /** Sound Button **/
        soundButton = new WordButton(this);
        /** Center Button **/
        centerButton = new ImageButton(this);        
        // WordButton is stored in ImageButton fields, so it is an ImageButton subclass.
        topButton = new WordButton(this);        
        topLeftButton = new WordButton(this);
        bottomRightButton = new WordButton(this);
        bottomLeftButton = new WordButton(this); 
        topRightButton = new WordButton(this);
        bottomButton = new WordButton(this);
        
        sendMessageButton = new WordButton(this);
        galleryButton = new WordButton(this);
        searchButton = new WordButton(this);
        soundsButton = new WordButton(this);
        aboutButton = new WordButton(this);
        storeButton = new WordButton(this);
                
        centerButton.setLayoutParams(new RelativeLayout.LayoutParams(scaledWidth*383000/1265432, scaledWidth*383/826));
        topButton.setLayoutParams(new RelativeLayout.LayoutParams(scaledWidth*112/826, scaledWidth*112/826)); 
        topLeftButton.setLayoutParams(new RelativeLayout.LayoutParams(scaledWidth*94/826, scaledWidth*94/826)); 
        bottomRightButton.setLayoutParams(new RelativeLayout.LayoutParams(scaledWidth*94/826, scaledWidth*94/826));
        bottomLeftButton.setLayoutParams(new RelativeLayout.LayoutParams(scaledWidth*94/826, scaledWidth*94/826)); 
        topRightButton.setLayoutParams(new RelativeLayout.LayoutParams(scaledWidth*94/826, scaledWidth*94/826)); 
        bottomButton.setLayoutParams(new RelativeLayout.LayoutParams(scaledWidth*112/826, scaledWidth*112/826)); 
        
        soundButton.setLayoutParams(new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, 
        		RelativeLayout.LayoutParams.WRAP_CONTENT)); 
        
        sendMessageButton.setLayoutParams(new RelativeLayout.LayoutParams(menuButtonSize, menuButtonSize)); 
        galleryButton.setLayoutParams(new RelativeLayout.LayoutParams(menuButtonSize, menuButtonSize)); 
        searchButton.setLayoutParams(new RelativeLayout.LayoutParams(menuButtonSize, menuButtonSize)); 
        soundsButton.setLayoutParams(new RelativeLayout.LayoutParams(menuButtonSize, menuButtonSize)); 
        aboutButton.setLayoutParams(new RelativeLayout.LayoutParams(menuButtonSize, menuButtonSize)); 
        storeButton.setLayoutParams(new RelativeLayout.LayoutParams(menuButtonSize, menuButtonSize));
                
        centerButton.setScaleType(ScaleType.FIT_CENTER);
        topButton.setScaleType(ScaleType.FIT_XY);
        topLeftButton.setScaleType(ScaleType.FIT_CENTER);
        bottomRightButton.setScaleType(ScaleType.FIT_CENTER);
        bottomLeftButton.setScaleType(ScaleType.FIT_CENTER);
        topRightButton.setScaleType(ScaleType.FIT_CENTER);
        bottomButton.setScaleType(ScaleType.FIT_XY);
        
        soundButton.setScaleType(ScaleType.FIT_CENTER);
        sendMessageButton.setScaleType(ScaleType.FIT_CENTER);
        galleryButton.setScaleType(ScaleType.FIT_CENTER);
        searchButton.setScaleType(ScaleType.FIT_CENTER);
        soundsButton.setScaleType(ScaleType.FIT_CENTER);
        aboutButton.setScaleType(ScaleType.CENTER_INSIDE);
        storeButton.setScaleType(ScaleType.FIT_CENTER);
                
        // Ids 1 to 14 are all nonzero, which the ALIGN_PARENT rules in buildLayout rely on.
        centerButton.setId(1);
        topButton.setId(2);
        topLeftButton.setId(3);
        bottomRightButton.setId(4);
        bottomLeftButton.setId(5);        
        topRightButton.setId(6);
        bottomButton.setId(7);
        
        sendMessageButton.setId(8);
        galleryButton.setId(9);
        searchButton.setId(10);
        soundsButton.setId(11);
        aboutButton.setId(12);
        soundButton.setId(13);
        storeButton.setId(14);
                
        // The ring buttons get a transparent background so the design image shows through; the
        // touch listeners later remove the center button's background.
        centerButton.setBackgroundResource(R.drawable.btn_transparent);        
        topButton.setBackgroundResource(R.drawable.btn_transparent);
        topLeftButton.setBackgroundResource(R.drawable.btn_transparent);
        bottomRightButton.setBackgroundResource(R.drawable.btn_transparent);
        bottomLeftButton.setBackgroundResource(R.drawable.btn_transparent);
        topRightButton.setBackgroundResource(R.drawable.btn_transparent);
        bottomButton.setBackgroundResource(R.drawable.btn_transparent);        
        soundButton.setImageResource(R.drawable.btn_sound_on);
        
        sendMessageButton.setBackgroundResource(R.drawable.btn_send_message);
        galleryButton.setBackgroundResource(R.drawable.btn_gallery);
        searchButton.setBackgroundResource(R.drawable.btn_search);
        soundsButton.setBackgroundResource(R.drawable.btn_sounds);
        aboutButton.setBackgroundResource(R.drawable.btn_about);
        storeButton.setBackgroundResource(R.drawable.btn_store);

        // Words over the buttons: the entries by their number, the rest by what they open
        String[] words = getResources().getStringArray(R.array.dashboard_words);
        soundButton.setContentDescription(getString(R.string.sound_toggle));
        topButton.setContentDescription("۱");
        topRightButton.setContentDescription("۲");
        topLeftButton.setContentDescription("۳");
        bottomRightButton.setContentDescription("۴");
        bottomLeftButton.setContentDescription("۵");
        bottomButton.setContentDescription("۶");
        // words[1] to words[6] are read, so dashboard_words needs at least seven entries; index 0
        // has no button here.
        soundsButton.setContentDescription(words[1]);
        galleryButton.setContentDescription(words[2]);
        searchButton.setContentDescription(words[3]);
        storeButton.setContentDescription(words[4]);
        sendMessageButton.setContentDescription(words[5]);
        aboutButton.setContentDescription(words[6]);
        
        // Both non-square cases build the same layout; on an exactly square display buildLayout is
        // skipped, a short toast is shown and rootLayout stays empty.
        if (screenWidth > screenHeight) {
        	/** Layout **/
        	buildLayout();
        } else if (screenWidth < screenHeight) {
        	/** Layout **/
        	buildLayout();
        } else {
        	Toast.makeText(getApplicationContext(), "sequare", Toast.LENGTH_SHORT).show();
        }
        setContentView(rootLayout);
        
        soundSettings = new TextNormalizer(this);
        
        // When sound is off in the settings no player is made, soundEnabled goes false and the
        // icon is hidden; every lifecycle use of player checks soundEnabled first.
        if (soundSettings.isSoundEnabled()) {
        	player = MediaPlayer.create(this, R.raw.sud);
        	player.setLooping(true);
        } else {
        	soundButton.setVisibility(View.INVISIBLE);
        	soundEnabled = false;
        }
        
        soundButton.setOnClickListener(new TazhibSoundToggleListener(this));
        
        centerButton.setOnClickListener(new TazhibClearImageListener(this));
        
        database = new BookDatabase(this);
		// Children of root node 1; openItem reads rows 0 to 5 of this cursor.
		cursor = database.getChildren(1);
		
		// Fewer than six rows cannot fill the six ring buttons, so a message is shown and the
		// activity closes; finish() does not return from onCreate, so the wiring below still runs.
		if (cursor.getCount() < 6) {
			Toast.makeText(getApplicationContext(), getString(R.string.book_extra), Toast.LENGTH_LONG).show();
			finish();
		}
		
		// Each ring button gets a click listener and a touch listener; the touch listeners for
		// buttons 4 to 6 show pressed images 4 to 6 in the center, and the click listeners for 5
		// and 6 open cursor rows 4 and 5.
		topButton.setOnClickListener(new TazhibButton1Listener(this));
		topButton.setOnTouchListener(new TazhibButton1TouchListener(this));
		
		topRightButton.setOnClickListener(new TazhibButton2Listener(this));
	    topRightButton.setOnTouchListener(new TazhibButton2TouchListener(this));

	    topLeftButton.setOnClickListener(new TazhibButton3Listener(this));
	    topLeftButton.setOnTouchListener(new TazhibButton3TouchListener(this));
	    
	    bottomRightButton.setOnClickListener(new TazhibButton4Listener(this));
	    bottomRightButton.setOnTouchListener(new TazhibButton4TouchListener(this));

	    bottomLeftButton.setOnClickListener(new TazhibButton5Listener(this));
	    bottomLeftButton.setOnTouchListener(new TazhibButton5TouchListener(this));
	    
	    bottomButton.setOnClickListener(new TazhibButton6Listener(this));
	    bottomButton.setOnTouchListener(new TazhibButton6TouchListener(this));
		
	    sendMessageButton.setOnClickListener(new TazhibFeedbackListener(this));
	    
	    galleryButton.setOnClickListener(new TazhibGalleryListener(this));
	    
	    storeButton.setOnClickListener(new TazhibBazaarListener(this));
	    
	    soundsButton.setOnClickListener(new TazhibSoundListener(this));
	    
	    aboutButton.setOnClickListener(new TazhibAboutListener(this));
	    
	    searchButton.setOnClickListener(new TazhibSearchListener(this));
	    
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses only when a player exists.
		if (soundEnabled) player.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the sound unless it is muted; a start that throws IllegalStateException pauses
		// the player and clears playbackAllowed, so later calls keep it paused. onStart runs
		// before onResume, so a fresh start reaches start() from both.
		if (soundEnabled) {
			if (playbackAllowed) {				
		        try {
		        	player.start();
		        } catch(IllegalStateException e) {
		        	player.pause();
		        	playbackAllowed = false;
		        }				
			} else {
				player.pause();
			}
		}		
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (soundEnabled) {
			if (playbackAllowed) {				
		        try {
		        	player.start();
		        } catch(IllegalStateException e) {
		        	player.pause();
		        	playbackAllowed = false;
		        }
			} else {
				player.pause();
			}
		}
		// Clears any pressed image a touch listener left in the center and makes the button
		// unclickable again, so returning to the dashboard shows the plain ring.
		if (centerButton != null) {
			centerButton.setImageDrawable(null);
			centerButton.setClickable(false);			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This also runs after onCreate called finish(), since cursor is assigned before that
		// check; the player is released only if it was created.
		cursor.close();
		if (soundEnabled) player.release();
	}
}
