/*
 * Picks which dashboard screen to open from the type that TextNormalizer reports, starts it, and
 * then closes the splash activity. All of this runs inside run, so it happens once for each time
 * the thread is started.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.content.Intent;
import android.widget.Toast;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.dashboards.CircularDashboardActivity;
import ir.syvinix.BasiratFatemi.dashboards.GalleryDashboardActivity;
import ir.syvinix.BasiratFatemi.dashboards.GridDashboardActivity;
import ir.syvinix.BasiratFatemi.dashboards.ListDashboardActivity;
import ir.syvinix.BasiratFatemi.dashboards.TazhibDashboardActivity;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;

final class DashboardLauncherThread  extends Thread{
	
	/**
	 * The splash screen that supplies the context for each intent and is finished at the end of
	 * run.
	 */
	final SplashScreenActivity activity;
	
	DashboardLauncherThread (SplashScreenActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run(){
		
		
		Intent intent = null;

		TextNormalizer normalizer = new TextNormalizer(activity);

		// Types 1 to 5 each map to one dashboard class. Any other value leaves intent null and
		// shows the not-found message instead.
		switch (normalizer.getDashboardType()) {
		case 1:
			intent = new Intent(activity, ListDashboardActivity.class);
			break;

		case 2:
			intent = new Intent(activity, GridDashboardActivity.class);
			break;
			
		case 3:
			intent = new Intent(activity, CircularDashboardActivity.class);
			break;
			
		case 4:
			intent = new Intent(activity, TazhibDashboardActivity.class);
			break;
			
		case 5:
			intent = new Intent(activity, GalleryDashboardActivity.class);
			break;	
			
		default:
			Toast.makeText(activity,
					activity.getString(R.string.not_exit_dashboard),
					Toast.LENGTH_LONG).show();
		}
		
		if (intent != null) activity.startActivity(intent);
		// Finish runs whether or not a dashboard was started, so an unknown type closes the splash
		// with only the message shown.
		activity.finish();
		
	}

}
