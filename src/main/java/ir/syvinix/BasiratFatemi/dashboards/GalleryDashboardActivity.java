package ir.syvinix.BasiratFatemi.dashboards;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.galleryDashboard.MyPagerAdapter;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;

/**
 * Dashboard that pages through gallery items with a ViewPager and plays the same looping
 * background sound as the other dashboards.
 */
public class GalleryDashboardActivity extends FragmentActivity {
	
	// Define Custom PagerAdapter
	public MyPagerAdapter pagerAdapter;
	// Define ViewPager
	public ViewPager viewPager;
	// Settings
	TextNormalizer settings;
	// Sound Button
	ImageView soundButton;
	// Define MediaPlayer For Dashboard Sound
	MediaPlayer player;
	/**
	 * When soundEnabled is false, player stays null, so every player call below checks
	 * soundEnabled first.
	 */
	boolean playerReady = true, soundEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Remove Title Bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Always Set Portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.gallery_dashboard);
		
		// Find Sound Button And Give it onClick Listener
		soundButton = (ImageView) findViewById(R.id.sound_gallery_dashboard_btn);
		
		// Create Sound Object
		settings = new TextNormalizer(this);
		if (settings.isSoundEnabled() == true) {
			player = MediaPlayer.create(GalleryDashboardActivity.this, R.raw.sud);// Load Dashboard Sound
			player.setLooping(true); // Set looping
		} else {
			soundButton.setVisibility(View.INVISIBLE);
			soundEnabled = false;
		}
		
		// Handle Sound Button
		soundButton.setOnClickListener(new GalleryDashboardSoundToggleListener(this));
		
		// Find the ViewPager Layout
		viewPager = (ViewPager) findViewById(R.id.gallery_view_pager);
		
		// Instantiate a PagerAdapter
		pagerAdapter = new MyPagerAdapter(this, getSupportFragmentManager());
		
		// Set the ViewPager adapters
		viewPager.setAdapter(pagerAdapter);
		// The adapter also receives page-change events, so it must implement
		// ViewPager.OnPageChangeListener.
		viewPager.setOnPageChangeListener(pagerAdapter);

		// Start at page 1
		viewPager.setCurrentItem(1);
		
		// Keep 7 pages off screen
		viewPager.setOffscreenPageLimit(7);
		
		// Set margin to Left and Right of pages
		int homeIconWidth = (int) getResources().getDimension(R.dimen.item_size_gallery) / 2;
		
		// A negative page margin draws neighbouring pages over the current one, so several items
		// show at once. Example: width 720 and homeIconWidth 40 give -680, and -680 / 1.2 becomes
		// -566 after the int cast.
		int pageMargin = -(getWindowManager().getDefaultDisplay().getWidth() - (homeIconWidth)) ;
        viewPager.setPageMargin((int) (pageMargin / 1.2));
	}
	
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
			// onStart and onResume both call start. A failed start leaves playerReady false, and
			// later calls only pause.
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
		if (soundEnabled) {
			player.release();
		}
	}
}
