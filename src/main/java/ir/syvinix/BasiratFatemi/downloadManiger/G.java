/*
 * Application class holding app-wide static state: the context, the inflater, storage paths, a
 * main-thread handler, the shared download queue and the template item that new downloads copy.
 * onCreate fixes saveDirectory under the sounds folder and creates both directories.
 */
package ir.syvinix.BasiratFatemi.downloadManiger;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;

import java.io.File;
import java.util.ArrayList;

public class G extends Application {

    public static Context context;
    public static LayoutInflater layoutInflater;
    public static int screenWidth;

    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String soundsDirectory = externalStoragePath + "/Oghaf/Sounds";
    public static String saveDirectory = soundsDirectory;

    /**
     * Created without a looper argument, so it binds to the looper of the thread that initializes
     * G.
     */
    public static final Handler mainHandler = new Handler();
    public static ArrayList<DownloadItem> downloads = new ArrayList<DownloadItem>();
    public static DownloadItem defaultItem = new DownloadItem();
    public static int soundIndex = 0;


    @Override
    public void onCreate() {
        super.onCreate();


        G.context = getApplicationContext();
        layoutInflater = LayoutInflater.from(context);

         // last package segment, capitalized, names the app's own sound folder
         String appName = getPackageName().substring(getPackageName().lastIndexOf(".")+1, getPackageName().length());
         String first = appName.substring(0, 1).toUpperCase();
         String rest = appName.substring(1).toLowerCase();

         // For this package, "BasiratFatemi" becomes "B" + "asiratfatemi", giving "Basiratfatemi".
         String appFolder = first + rest;

         saveDirectory +=  "/" + appFolder;

        new File(soundsDirectory).mkdirs();
        new File(saveDirectory).mkdirs();
    }


    /**
     * Returns the first item whose task URL contains url as a substring, or -1 if none does;
     * "a.mp3" also matches an earlier "ba.mp3".
     */
    public static int findDownloadIndex(String url) {

        for (int i = 0; i < G.downloads.size(); ++i) {

            if (G.downloads.get(i).task.getUrl().indexOf(url) >= 0)
                return i;
        }

        return -1;
    }
}
