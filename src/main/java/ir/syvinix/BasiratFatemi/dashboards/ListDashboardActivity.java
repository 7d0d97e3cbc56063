/*
 * Shows the main menu as a portrait list of seven image entries handed to a DashboardAdapter, with
 * item clicks and the sound icon passed to separate listener classes. A looping background sound
 * is created only when sound is enabled in the settings. soundEnabled records that choice and
 * guards each use of player, which is null otherwise. playbackAllowed goes false once a start
 * fails. The lifecycle methods pause, restart and release the player by those two flags, and the
 * cursor of the root node's children stays open until onDestroy.
 */
package ir.syvinix.BasiratFatemi.dashboards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.adapters.DashboardAdapter;
import ir.syvinix.BasiratFatemi.others.BookDatabase;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;

public class ListDashboardActivity extends Activity {

	/** Static Values **/
	public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NONE = 0;
	
	/** Views **/
	ListView dashboardList;
	ImageView soundButton;
	
	/** Values **/
	MediaPlayer player;
	BookDatabase database;	
	Cursor cursor;
	TextNormalizer soundSettings;
	boolean playbackAllowed = true, soundEnabled = true;
	
    /**
     * Maps the active connection to TYPE_WIFI or TYPE_MOBILE; with no active network, or one of
     * any other kind, it returns TYPE_NONE (0).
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

	/** Shows the given text in the update description dialog **/
	static void showUpdateDescription(ListDashboardActivity activity, String description) {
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, since the platform
        // rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.list_dashboard);
				
		/** Sound Button **/
		soundButton = (ImageView) findViewById(R.id.sound_list_dashboard_btn);
		
		// Without sound the player is never created, so soundEnabled is cleared here and every
		// later use of player checks it first; the hidden button still gets its click listener
		// below.
		if (new TextNormalizer(this).isSoundEnabled()) {
			player = MediaPlayer.create(this, R.raw.sud);
			player.setLooping(true);
		} else {
			soundButton.setVisibility(View.INVISIBLE);
			soundEnabled = false;
		}
		soundButton.setOnClickListener(new ListDashboardSoundToggleListener(this));
		
	    /** Database **/
	    database = new BookDatabase(getBaseContext());
	    // Children of root node 1, kept open in cursor until onDestroy closes it.
	    cursor = database.getChildren(1);
	    
	    soundSettings = new TextNormalizer(this);
	    // Seven menu drawables, passed to the adapter together with the dashboard_words array.
	    int[] menuIds = {R.drawable.btn_content, R.drawable.btn_sounds, R.drawable.btn_gallery, R.drawable.btn_search, R.drawable.btn_store, R.drawable.btn_send_message, R.drawable.btn_about};
		dashboardList = (ListView) findViewById(R.id.list_dashboard);	
		DashboardAdapter adapter = new DashboardAdapter(this, menuIds, getResources().getStringArray(R.array.dashboard_words));		
		dashboardList.setAdapter(adapter);
		
		dashboardList.setOnItemClickListener(new ListDashboardItemClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses only when onCreate created a player.
		if (soundEnabled) player.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The framework calls onStart and then onResume, so a fresh start reaches player.start()
		// from both; a start that throws IllegalStateException pauses the player and clears
		// playbackAllowed, which keeps later resumes silent.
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
    }
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor from onCreate is closed here; the player is released only if it was created.
		cursor.close();
		if (soundEnabled) player.release();
	}
}
