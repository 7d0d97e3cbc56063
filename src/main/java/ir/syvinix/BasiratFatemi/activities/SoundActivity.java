/*
 * Lists and plays the sound items named in the asset file sounds/listitem.imi, which holds a title
 * line followed by a path line for each item. A path without a slash names an asset under sounds/,
 * and any other path is resolved by its last segment inside G.saveDirectory; the static
 * availability list records for each item whether it can be played now. Playback goes through the
 * shared soundS.player, which startPlayback replaces with a new MusicPlayer for currentIndex,
 * while run reposts itself every second to refresh the seek bar, position text and highlighted
 * row. Clicking an item that is neither an asset nor a saved file starts DownloadService when a
 * network is up, and shareCurrent sends the current sound through an ACTION_SEND chooser.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.downloadManiger.DownloadService;
import ir.syvinix.BasiratFatemi.downloadManiger.G;
import ir.syvinix.BasiratFatemi.downloadManiger.IoUtils;
import ir.syvinix.BasiratFatemi.sounds.MusicPlayer;
import ir.syvinix.BasiratFatemi.sounds.SoundItem;
import ir.syvinix.BasiratFatemi.sounds.SoundsAdapter;
import ir.syvinix.BasiratFatemi.sounds.soundS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SoundActivity extends Activity implements OnItemClickListener,OnSeekBarChangeListener, Runnable {
    int startRetries = 0;
    Typeface titleTypeface;
    Typeface bodyTypeface;
    /**
     * One entry per item in list order: 1 when the asset or saved file is present at creation, 0
     * otherwise. Being static, it is shared by every instance and rebuilt in each onCreate; next
     * and prev walk it through findAdjacentAvailable.
     */
    public static ArrayList<Integer> availability = new ArrayList<Integer>();
    public TextView durationText,positionText;
    public ImageButton playButton;
    public ListView listView;
    public SeekBar seekBar;
    /**
     * Parallel lists: titles.get(i) and paths.get(i) describe the same item, and onItemClick
     * indexes paths by the clicked list position.
     */
    ArrayList<String> titles,paths;
    public ArrayList<SoundItem> items;
    public SoundsAdapter adapter;
    /**
     * True until the user first starts playback; next and prev ignore clicks while it is set, and
     * run shows the play icon instead of highlighting a row.
     */
    public boolean stopped = true;
    /**
     * Index into items of the sound loaded into soundS.player.
     */
    public int currentIndex = 0;
    /**
     * Number of complete title/path pairs read in onCreate.
     */
    public int itemCount=0;
    /**
     * Main-thread handler that runs this activity's run once a second, from onCreate until
     * onDestroy removes it.
     */
    Handler handler = new Handler();
    /**
     * Connection kinds checked in onItemClick; only NETWORK_NONE blocks a download.
     */
    public static int NETWORK_WIFI = 1;
    public static int NETWORK_MOBILE = 2;
    public static int NETWORK_NONE = 0;
    ImageView shareButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.sound);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        titleTypeface = Typeface.createFromAsset(getAssets(),"font/"+"BZarBd.ttf");
        bodyTypeface = Typeface.createFromAsset(getAssets(),"font/"+"BNazanin.ttf");

        TextView title = (TextView)findViewById(R.id.sound_title);
        title.setTypeface(titleTypeface);
        title.setText(getString(R.string.sound));

        playButton = (ImageButton)findViewById(R.id.play_btn);
        durationText = (TextView)findViewById(R.id.tvSongDuration);
        positionText = (TextView)findViewById(R.id.tvSongPosition);
        titles = new ArrayList<String>();
        paths = new ArrayList<String>();
        InputStream is = null;

        try {
            is = getAssets().open("sounds" + "/listitem.imi");
        } catch (Exception e) {
            e.printStackTrace();
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String singleLine = null;

        try {
            // The list file holds a title line followed by a path line for each item
            while ((singleLine = reader.readLine()) != null) {
                if(singleLine!=null)
                    titles.add(singleLine);
                // A title with no path line after it at the end of the file is removed, so titles
                // and paths keep the same length; e.g. five lines give two items and the fifth
                // title is dropped.
                String path = reader.readLine();
                if(path!=null){
                    paths.add(path);
                    itemCount++;

                }else if(path==null){
                    titles.remove(titles.size()-1);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the reader is closed whether or not a read fails.
            IoUtils.closeQuietly(reader);
        }


        items = new ArrayList<SoundItem>();
        // availability is static, so it is cleared before refilling to keep exactly one entry per
        // item of this list.
        availability.clear();
        for (int i = 0; i < titles.size(); i++)
        {
            SoundItem item = new SoundItem();
            item.title = titles.get(i);
            item.path = paths.get(i);
            items.add(item);
            // The same slash test decides asset versus file in onItemClick, startPlayback and
            // shareCurrent; e.g. "a.mp3" is an asset and "dir/a.mp3" maps to saveDirectory/a.mp3.
            if(item.path.indexOf("/")<0){
                //Asset
                availability.add(1);
            }
            else{
                // Downloaded File
                String fileName = item.path.substring(item.path.lastIndexOf("/")+1);
                File file = new File(G.saveDirectory + "/" + fileName);
                if(file.exists()){
                    availability.add(1);
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(file);
                        FileDescriptor fd = in.getFD();
                        in.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }else{
                    availability.add(0);
                }

            }


        }


        listView = (ListView)findViewById(R.id.lvSongs);
        adapter = new SoundsAdapter(G.context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        seekBar = (SeekBar)findViewById(R.id.change_music_seekbar);
        seekBar.setOnSeekBarChangeListener(this);

        shareButton = (ImageView) this.findViewById(R.id.share_sound_btn);
        shareButton.setOnClickListener(new SoundShareClickListener(this));

        findViewById(R.id.next_btn).setOnClickListener(new SoundNextClickListener(this));
        findViewById(R.id.prev_btn).setOnClickListener(new SoundPrevClickListener(this));
        playButton.setOnClickListener(new SoundPlayClickListener(this));
        // Runs run at once, starting the refresh loop that keeps reposting itself until onDestroy.
        handler.post(this);
    }

    @Override
    public void onProgressChanged(SeekBar seek, int value, boolean fromUser) {
        // Only user drags seek; progress set by run or startPlayback arrives with fromUser false.
        // The bar counts seconds, so value 75 seeks to 75000 ms.
        if (fromUser && (soundS.player != null))
            soundS.player.seekTo(value * 1000);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    /**
     * Called when the activity is going to pause.
     */
    @Override
    public void onPause() {
        // The player is paused, not stopped, and stays in soundS.player; the play icon is shown
        // again.
        if (soundS.player != null)
            soundS.player.pause();
        playButton.setImageResource(R.drawable.btn_play_normal);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending run callback so the loop stops touching this activity's views.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    /**
     * Called when the user is leaving the activity.
     */
    @Override
    public void onBackPressed() {
        // Pauses before leaving so the sound does not go on after back is pressed.
        if (soundS.player != null)
            soundS.player.pause();
        super.onBackPressed();
    }

    public void next(View v) {
        if (stopped)
            return;
        playButton.setImageResource(R.drawable.btn_pause_normal);
        resetItemBackgrounds();
        currentIndex = findAdjacentAvailable(currentIndex,true);
        // With no available item after the current one, the search restarts from -1, so it begins
        // at index 0 and wraps to the first available item; e.g. availability [1,0,1] with
        // currentIndex 2 gives -1, then 0. With no available item at all the index ends at the
        // last item.
        if(currentIndex<0) currentIndex = findAdjacentAvailable(currentIndex,true);
        if(currentIndex<0) currentIndex = items.size()-1;
        if(currentIndex>=items.size()) currentIndex = 0;
        startPlayback();
        // deltaVisible is the number of visible rows minus one; a later index scrolls so the item
        // sits near the bottom, e.g. rows 0 to 5 visible (delta 5) and index 8 selects 4, and
        // otherwise the list goes to the top.
        int deltaVisible = listView.getLastVisiblePosition()-listView.getFirstVisiblePosition();
        if(currentIndex> deltaVisible ) {
            listView.setSelection(currentIndex - deltaVisible +1);
        }
        else {
            listView.setSelection(0);
        }
    }

    public void play(View v) {
        // The first click clears stopped and loads currentIndex, which is 0 before any item was
        // chosen; the same click then falls through to the play/pause toggle on that new player.
        if (stopped) {
            stopped = false;
            startPlayback();
        }

        if (soundS.player != null) {
            if (soundS.player.isPlaying()) {
                soundS.player.pause();
                playButton.setImageResource(R.drawable.btn_play);

            } else {
                soundS.player.play();
                playButton.setImageResource(R.drawable.btn_pause_normal);
            }
        }
    }

    public void prev(View v) {
        if (stopped)
            return;
        playButton.setImageResource(R.drawable.btn_pause_normal);
        resetItemBackgrounds();
        currentIndex = findAdjacentAvailable(currentIndex,false);
        // With no available item before the current one, the search restarts from
        // availability.size(), so it finds the last available item; e.g. [1,0,1] with currentIndex
        // 0 gives -1, then 2. If none is available the index ends at 0.
        if(currentIndex<0) currentIndex = findAdjacentAvailable(availability.size(),false);

        if(currentIndex>=items.size()) currentIndex = items.size()-1;
        if(currentIndex<0) currentIndex = 0;

        startPlayback();
        int deltaVisible = listView.getLastVisiblePosition()-listView.getFirstVisiblePosition();
        if(currentIndex> deltaVisible ) {
            listView.setSelection(currentIndex - deltaVisible +1);
        }
        else {
            listView.setSelection(0);
        }

    }

    @Override
    public void run() {
        // While playing, the seek bar max and progress are set in whole seconds from the
        // millisecond duration and position; e.g. 95500 ms gives 95.
        if (soundS.player != null && soundS.player.isPlaying()) {
            seekBar.setMax(soundS.player.getDuration() / 1000);
            seekBar.setProgress(soundS.player.getPosition() / 1000);
            positionText.setTypeface(this.titleTypeface);
            positionText.setText(soundS.player.getPositionText());

        }
        // The current row is highlighted again on each tick while not stopped; for a row off
        // screen, getViewAtPosition builds a detached view, so nothing visible changes.
        if (!stopped)
            getViewAtPosition(currentIndex, listView).setBackgroundResource(R.drawable.item_sounds_background_play);
        else
            playButton.setImageResource(R.drawable.btn_play_normal);

        // Reposting at the end keeps the loop going until onDestroy removes the callback.
        handler.postDelayed(this, 1000);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // stopped is cleared and all highlights removed even when the click only leads to a
        // download or a message.
        stopped=false;
        resetItemBackgrounds();
        if(paths.get(position).indexOf("/")<0) {
            //Asstet
            currentIndex = position;
            seekBar.setProgress(0);
            playButton.setImageResource(R.drawable.btn_pause_normal);
            startPlayback();
        }else{
            String fileName = paths.get(position).substring(paths.get(position).lastIndexOf("/")+1);
            File file = new File(G.saveDirectory + "/" + fileName);
            // A saved file plays only when G.findDownloadIndex gives a negative value for its
            // name; otherwise the item goes through the download branch.
            if(file.exists()&&G.findDownloadIndex(fileName)<0){
                //Downloaded Sound

                seekBar.setProgress(0);
                playButton.setImageResource(R.drawable.btn_pause_normal);
                currentIndex = position;
                startPlayback();

            }else{
                //Check Connection
                int status = NETWORK_NONE;
                ConnectivityManager conManager;
                conManager = (ConnectivityManager)G.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
                // A null active network, or one that is neither Wi-Fi nor mobile, leaves status at
                // NETWORK_NONE and leads to the no-connection dialog.
                if (networkInfo != null) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        status =  NETWORK_WIFI;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        status= NETWORK_MOBILE;
                    }
                }
                if(status != NETWORK_NONE){
                    //Check if already downloading...
                    int itemIdx = DownloadService.activeUrls.indexOf(paths.get(position));

                    if(itemIdx<0){
                        //download this...

                        File saveDir = new File(G.saveDirectory);
                        if(!saveDir.exists())
                            saveDir.mkdirs();

                        // G.defaultItem gets the title and list position before the service
                        // starts, with url and the paths left empty; the path itself reaches the
                        // service as the url extra.
                        G.defaultItem.title = titles.get(position);
                        G.defaultItem.url = "";
                        G.defaultItem.filePath = "";
                        G.defaultItem.soundIndex = position;
                        G.defaultItem.sourcePath = "";
                        Intent i = new Intent(G.context, DownloadService.class);
                        i.putExtra("url", paths.get(position));
                        G.context.startService(i);
                    }else if(itemIdx>0){
                        showDescriptionDialog(G.downloads.get(itemIdx).title+" "+getString(R.string.safe_download));
                    }else{
                        showDescriptionDialog(G.downloads.get(itemIdx).title+" "+getString(R.string.dar_hale_download));
                    }
                }else{
                    showDescriptionDialog(getString(R.string.not_connection));
                }

            }
        }
    }

    /**
     * Stops the shared player, then builds a new MusicPlayer for currentIndex from the asset's
     * descriptor or the saved file's descriptor, resetting the row highlight, position text, seek
     * bar and duration text.
     */
    private void startPlayback() {
        if (soundS.player != null)
            soundS.player.stop();
        try {
            // An index outside items skips loading, but the retry task below is still posted.
            if ( currentIndex < items.size()&& currentIndex>=0) {
                getViewAtPosition(currentIndex, listView).setBackgroundResource(R.drawable.item_sounds_background_play);
                positionText.setTypeface(this.titleTypeface);
                positionText.setText("00:00");
                seekBar.setProgress(0);
                // Cleared first so the null check below can tell that no file was found.
                soundS.player = null;


                if(items.get(currentIndex).path.indexOf("/")<0){
                    //Asset
                    soundS.player = new MusicPlayer(getAssets().openFd("sounds/" + items.get(currentIndex).path));
                }else{
                    //File
                    String fileName = items.get(currentIndex).path.substring(items.get(currentIndex).path.lastIndexOf("/")+1);

                    File file = new File(G.saveDirectory + "/" + fileName);
                    if(file.exists()){
                        FileInputStream in = new FileInputStream(file);
                        FileDescriptor fd = in.getFD();
                        soundS.player = new MusicPlayer(fd);
                        // The stream is closed as soon as the player has been built from its
                        // descriptor.
                        in.close();
                    }

                }
                // the file is gone: there is nothing to play
                if (soundS.player == null)
                    return;
                durationText.setTypeface(this.titleTypeface);
                durationText.setText(soundS.player.getDurationText());
                // A duration text containing a minus sign or longer than five characters stops the
                // new player at once; e.g. "03:20" is kept and "01:03:20" stops it.
                if(durationText.getText().toString().indexOf("-")>=0||durationText.getText().toString().length()>5){
                    soundS.player.stop();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached after a load or after an IOException, but not when no file was found; the task
        // gets this activity and the handler it was posted on, and runs 10 ms later.
        Handler retry = new Handler();
        retry.postDelayed(new SoundStartRetryTask(this,retry),10);
    }

    private void resetItemBackgrounds() {
        if (listView == null)
            return;

        // Only rows attached to the list are reset; rows off screen are not touched.
        for (int i = 0; i < listView.getChildCount(); i++)
            listView.getChildAt(i).setBackgroundResource(R.drawable.item_sounds_background_normal);
    }

    /**
     * Maps an adapter position to its attached child by subtracting the first visible position,
     * e.g. position 7 with first 5 is child 2; outside the visible range it asks the adapter for a
     * new view with no convertView, which is not part of the list.
     */
    private static View getViewAtPosition(int position, ListView list) {
        int firstPosition = list.getFirstVisiblePosition();
        int lastPosition = firstPosition + list.getChildCount() - 1;

        View view;
        if (position < firstPosition || position > lastPosition)
            view = list.getAdapter().getView(position, null, list);
        else
            view = list.getChildAt(position - firstPosition);

        return view;
    }

    /**
     * Finds an available sound item which is after (or before) the specified index
     * and returns it's index number, or -1 if there is none.
     */
    private static int findAdjacentAvailable(int current, boolean next) {
        int i = current;

        // The start index itself is never returned, so a current of -1 or availability.size()
        // searches from either end of the list.
        if (next) {
            for (i = current + 1; i < availability.size(); i++)
                if (availability.get(i) != 0)
                    return i;
        }
        else {
            for (i = current - 1; i >= 0; i--)
                if (availability.get(i) != 0)
                    return i;
        }

        return -1;
    }
    /**
     * Shows message dialog
     */
    private void showDescriptionDialog(String message) {
        // Builds a new untitled dialog from update_description on each call and loads BZarBd.ttf
        // from assets again; a touch outside closes it.
        Dialog dialog;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.update_description);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/" + "BZarBd.ttf");
        TextView descriptionView = (TextView) dialog.findViewById(R.id.update_description);
        descriptionView.setTypeface(typeface);
        descriptionView.setText(message);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }
    /**
     * Shares the current item as a file URI: an asset is first copied into G.saveDirectory under
     * its path name, while a downloaded item points at saveDirectory plus its path from the last
     * slash on.
     */
    public final void shareCurrent(){
        try {
            if(currentIndex>=0){
                if(items.get(currentIndex).path.indexOf("/")<0){
                    //asset
                    InputStream localInput= this.getClass().getResourceAsStream("/assets/sounds/"+items.get(currentIndex).path.trim());
                    if(localInput!=null){
                        String path = G.saveDirectory+"/"+items.get(currentIndex).path;
                        FileOutputStream fileOutput=null;
                        try {
                            // mkdirs makes sure the directory exists before the copy opens the
                            // output file.
                            new File(G.saveDirectory).mkdirs();
                            fileOutput = new FileOutputStream(path);
                            IoUtils.copy(localInput,fileOutput);
                        } catch (IOException e) {
                            // a copy that did not complete is not shared
                            e.printStackTrace();
                            return;
                        } finally{
                            IoUtils.closeQuietly(localInput);
                            IoUtils.closeQuietly(fileOutput);
                        }

                        String soundPath = G.saveDirectory+"/"+items.get(currentIndex).path;
                        Uri soundUri = Uri.parse("file:///" + soundPath);

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("audio/*");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, soundUri);
                        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
                    }
                }else{
                    String soundPath = G.saveDirectory+"/"+items.get(currentIndex).path
                            .substring(items.get(currentIndex).path.lastIndexOf("/"),
                            items.get(currentIndex).path.length());
                    Uri soundUri = Uri.parse("file:///" + soundPath);

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("audio/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, soundUri);
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged through sneakyThrow, so
            // shareCurrent needs no throws clause.
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception leaves as it is; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
