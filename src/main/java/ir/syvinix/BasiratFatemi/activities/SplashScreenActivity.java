package ir.syvinix.BasiratFatemi.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import ir.syvinix.BasiratFatemi.R;

/**
 * Initial activity for the application. Creates a splash screen that displays
 * for a small period of time.
 */
public class SplashScreenActivity extends Activity {
	
	// The linger time before the application is started
    private int splashDelay = 1500;

    /**
     * Shows the splash layout full screen in portrait, then hands off to DashboardLauncherThread
     * after splashDelay, which is 1500 ms.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before setContentView, because Android rejects window
        // features once content is set.
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Load splash screen view
        this.setContentView(R.layout.splash);
        
        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Show the splash for the specified time

        new Handler().postDelayed(new DashboardLauncherThread(this), splashDelay);
    }
}
