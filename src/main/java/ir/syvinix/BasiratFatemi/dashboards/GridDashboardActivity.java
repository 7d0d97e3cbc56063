/*
 * Shows a portrait dashboard inflated from the grid_dashboard layout, with a sound toggle and
 * seven buttons, each given its own listener object built with this activity. A looping sound is
 * created only when the settings allow it. onStart and onResume start it, onPause pauses it and
 * onDestroy releases it, each guarded by soundEnabled. Two static helpers report the active
 * network type and show an update note in a dialog.
 */
package ir.syvinix.BasiratFatemi.dashboards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;

public class GridDashboardActivity extends Activity {
	
	// Network Information
	public static int NETWORK_WIFI = 1;
	public static int NETWORK_MOBILE = 2;
	public static int NETWORK_NONE = 0;
	
	// Define Dashboard ImageViews
	ImageView soundButton, libraryButton, searchButton, soundsButton,
			galleryButton, aboutButton, storeButton, sendMessageButton;
	// Settings
	TextNormalizer settings;
	// Define MediaPlayer For Dashboard Sound
	MediaPlayer player;
	boolean playerReady = true, soundEnabled = true;

	// Check Network Connectivity
	public static int getNetworkType(Context ctx) {

		// Only the active network is examined; other types, such as Ethernet, also give
		// NETWORK_NONE.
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
	static void showUpdateDescription(GridDashboardActivity activity, String description) {
		// A new untitled dialog is built on every call, and the bold font is loaded from assets
		// each time. The dialog becomes dismissable by touching outside it once it is shown.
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

	/**
	 * setContentView must come after the no-title request and before any findViewById, because the
	 * buttons are looked up in the inflated layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove Title Bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Always Set Portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.grid_dashboard);

		soundButton = (ImageView) findViewById(R.id.sound_grid_dashboard_btn);
		
		// Create Sound Object
		settings = new TextNormalizer(this);
		// When sound is off, player is never created and stays null, so soundEnabled guards every
		// later use of it.
		if (settings.isSoundEnabled() == true) {
			player = MediaPlayer.create(GridDashboardActivity.this, R.raw.sud);// Load Dashboard Sound
			player.setLooping(true); // Set looping
		} else {
			soundButton.setVisibility(View.INVISIBLE);
			soundEnabled = false;
		}

		// Handle Sound Button
		soundButton.setOnClickListener(new GridDashboardSoundToggleListener(this));

		libraryButton = (ImageView) findViewById(R.id.library_btn);
		searchButton = (ImageView) findViewById(R.id.search_btn);
		soundsButton = (ImageView) findViewById(R.id.sound_btn);
		galleryButton = (ImageView) findViewById(R.id.gallery_btn);
		aboutButton = (ImageView) findViewById(R.id.about_btn);
		storeButton = (ImageView) findViewById(R.id.store_btn);
		sendMessageButton = (ImageView) findViewById(R.id.send_message_grid_dashboard_btn);

		settings.refresh();
		libraryButton.setImageResource(R.drawable.btn_content);
		
		libraryButton.setOnClickListener(new GridDashboardLibraryListener(this));
		
		searchButton.setOnClickListener(new GridDashboardSearchListener(this));
		
		soundsButton.setOnClickListener(new GridDashboardSoundListener(this));
		
		galleryButton.setOnClickListener(new GridDashboardGalleryListener(this));
		
		aboutButton.setOnClickListener(new GridDashboardAboutListener(this));
		
		storeButton.setOnClickListener(new GridDashboardBazaarListener(this));
		
		sendMessageButton.setOnClickListener(new GridDashboardFeedbackListener(this));

	}
	
	/*
	 * Pause and Resume Methods
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (soundEnabled) {
			player.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (soundEnabled) {
			// A failed start sets playerReady to false for the rest of the activity's life, after
			// which only pause is called.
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
		// onStart runs before onResume, so a working player gets start twice in a row; start is
		// valid while already playing.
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
		// release runs only when player was created in onCreate.
		if (soundEnabled) {
			player.release();
		}
	}
}
