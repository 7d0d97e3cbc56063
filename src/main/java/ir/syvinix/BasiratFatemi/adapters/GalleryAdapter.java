/*
 * Shows the .jpg images stored under the galleryitems asset folder. The constructor lists the
 * folder once and keeps the matching file names. getView opens each image by name, decodes it into
 * a Drawable and shows it stretched in an ImageView sized from the image_width and image_height
 * dimensions. Recycled views carry their GalleryViewHolder in the view tag.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import ir.syvinix.BasiratFatemi.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class GalleryAdapter extends BaseAdapter {

    private Activity activity;
    ArrayList imageNames;
    int screenHeight;
    int screenWidth;

    /**
     * These fields are static, so one holder and one view are shared by every GalleryAdapter
     * instance. Each getView call that creates a view overwrites them.
     */
    private static GalleryViewHolder holder = null;

    private static ImageView view = null;


    public GalleryAdapter(Activity act) {

        activity = act;

        WindowManager windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        try {

            String fileNames[] = act.getAssets().list("galleryitems");
            imageNames = new ArrayList();

            // only the .jpg files are kept
            for (int i = 0; i < fileNames.length; i++) {
                // Matches .jpg anywhere in the name, not only at the end. The match is
                // case-sensitive, so a name ending in .JPG is left out.
                if (fileNames[i].indexOf(".jpg") >= 0) {
                    imageNames.add(fileNames[i]);
                }
            }
        } catch (IOException ex) {
            // If listing the folder fails, the error is only printed and imageNames stays null.
            ex.printStackTrace();
        }
    }

    @Override
    public final int getCount() {
        return imageNames.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the asset file name, which getView joins to the galleryitems/ folder to open the
        // image.
        return imageNames.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new GalleryViewHolder();
            view = new ImageView(activity);
            view.setPadding(3, 3, 3, 3);
            convertView = view;
            holder.imageView = view;
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }

        AssetManager am = activity.getAssets();
        try {
            InputStream stream = am.open("galleryitems/" + getItem(position));
            Drawable dr = Drawable.createFromStream(stream, null);
            // The stream is closed right after decoding, before the Drawable is placed in the
            // view.
            stream.close();

            holder.imageView.setImageDrawable(dr);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setLayoutParams(new Gallery.LayoutParams((int) activity.getResources().getDimension(R.dimen.image_width), (int) activity.getResources().getDimension(R.dimen.image_height)));
        } catch (IOException ex) {
            System.out.println("Error for image loading with name");
        }
        return convertView;
    }
}
