/*
 * Shows the images bundled in the "gallery" asset folder as a thumbnail strip with a large view of
 * the chosen one. It lets the user hand the current image to another app through a set-as chooser
 * or a share chooser. Both actions first copy the asset to a per-app folder on external storage,
 * then pass a file Uri. onCreate fixes the static folder path from the package name before
 * loadGalleryImages fills the name list and wires the gallery. The field position picks which
 * image the two actions copy.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.adapters.GalleryAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GalleryActivity
  extends Activity
{
  /**
   * Holds only the asset names containing ".jpg". It is indexed by the positions passed to
   * showSelectedImage and stored in position.
   */
  ArrayList imageNames;
  ImageView setAsButton;
  ImageView shareButton;
  String[] galleryFiles;
  /**
   * Index into imageNames used by setImageAs and shareImage. It starts at the first image.
   */
  int position = 0;
  ImageView selectedImage;
  private Gallery gallery;
  private GalleryAdapter galleryAdapter;
  /**
   * Computed once, when the class loads.
   */
  public static final String storageRoot = 
    Environment.getExternalStorageDirectory()
    .getAbsolutePath();
  public static final String imagesDirPath = 
    storageRoot + 
    "/Oghaf/Images";
  
  /**
   * Static, and replaced in onCreate with a per-app subfolder ending in "/". The copy code relies
   * on that slash because it appends file names directly.
   */
  public static String saveDirPath = imagesDirPath;
  
  /**
   * Static helper that takes the activity explicitly and loads "gallery/<name>" for the given
   * position into the large view. If the read fails, only a console line is printed and the
   * previous image stays.
   */
  static void showSelectedImage(GalleryActivity activity, int position)
  {
    try
    {
      InputStream stream = activity.getAssets()
        .open("gallery/" + activity.imageNames.get(position));
      Drawable drawable = Drawable.createFromStream(stream, null);
      stream.close();
      activity.selectedImage.setImageDrawable(drawable);
    }
    catch (IOException e)
    {
      System.out.println("Error for image loading with name");
    }
  }
  
  private void loadGalleryImages()
  {
    try
    {
      this.galleryFiles = getAssets().list("gallery");
      this.imageNames = new ArrayList();
      
      String[] imagesName = getAssets().list("gallery");
      for (int i = 0; i < imagesName.length; i++) {
        // This uses indexOf rather than an end check, so a name with ".jpg" anywhere in it passes.
        if (imagesName[i].indexOf(".jpg") >= 0) {
          this.imageNames.add(imagesName[i]);
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // Views are looked up here, so this must run after setContentView.
    this.selectedImage = ((ImageView) findViewById(R.id.selected_imageview));
    
    this.gallery = ((Gallery) findViewById(R.id.gallery));
    
    this.gallery.setOnItemSelectedListener(new 
      GalleryItemSelectedListener(this));
    
    this.galleryAdapter = new GalleryAdapter(this);
    this.gallery.setAdapter(this.galleryAdapter);
  }
  
  public final void setImageAs()
  {
    String saveDirectory = null;
    try
    {
      saveDirectory = saveDirPath;
      
      File newImage = new File(saveDirectory + 
        this.imageNames.get(this.position));
      if (newImage.exists()) {
        newImage.delete();
      }
      File file = new File(saveDirectory);
      if (!file.exists()) {
        file.mkdirs();
      }
      file.createNewFile();
      
      try (InputStream in = getBaseContext().getAssets()
        .open("gallery/" + 
        this.imageNames.get(this.position));
      
      OutputStream out = new FileOutputStream(
        saveDirectory + 
        this.imageNames.get(this.position))) {
      
      // Copies in 10240-byte chunks until read returns a non-positive count. Try-with-resources
      // closes both streams even when a write fails.
      byte[] buf = new byte[10240];
      int len;
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
      }
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      Toast.makeText(
        this, 
        e.getMessage()
        .toString(), Toast.LENGTH_LONG).show();
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      Toast.makeText(
        this, 
        e.getMessage()
        .toString(), Toast.LENGTH_LONG).show();
      return;
    }
    // Reached only after a successful copy, so the Uri points at the file just written.
    Uri uri = Uri.fromFile(new File(saveDirectory + 
      this.imageNames
      .get(this.position)));
    
    Intent intent = 
      new Intent(
      Intent.ACTION_ATTACH_DATA);
    
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("mimeType", "image/*");
    startActivity(Intent.createChooser(intent, getString(
      R.string.set_as)));
  }
  
  /**
   * Repeats the copy done by setImageAs, then shares the file with ACTION_SEND. The MIME type
   * comes from the extension: "x.jpg" gives "jpg", which the platform map turns into "image/jpeg".
   * Any error while building the share is shown as a toast.
   */
  public final void shareImage()
  {
    String saveDirectory = null;
    try
    {
      saveDirectory = saveDirPath;
      
      File newImage = new File(saveDirectory + 
        this.imageNames.get(this.position));
      if (newImage.exists()) {
        newImage.delete();
      }
      File file = new File(saveDirectory);
      if (!file.exists()) {
        file.mkdirs();
      }
      file.createNewFile();
      
      try (InputStream in = getBaseContext().getAssets()
        .open("gallery/" + 
        this.imageNames.get(this.position));
      
      OutputStream out = new FileOutputStream(
        saveDirectory + 
        this.imageNames.get(this.position))) {
      
      byte[] buf = new byte[10240];
      int len;
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
      }
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      Toast.makeText(
        this, 
        e.getMessage()
        .toString(), Toast.LENGTH_LONG).show();
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      Toast.makeText(
        this, 
        e.getMessage()
        .toString(), Toast.LENGTH_LONG).show();
      return;
    }
    try
    {
      File f = new File(saveDirectory + 
        this.imageNames.get(this.position));
      
      String fName = f.getName();
      // With no dot, lastIndexOf returns -1 and the whole name becomes the extension.
      int pos = fName.lastIndexOf(".");
      String ext = fName.substring(pos + 1);
      
      String type = MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(ext);
      
      Intent share = new Intent(Intent.ACTION_SEND);
      share.setType(type);
      share.putExtra(Intent.EXTRA_STREAM, 
        Uri.fromFile(f));
      startActivity(Intent.createChooser(share, 
        getString(R.string.share_via)));
    }
    catch (Exception e)
    {
      Toast.makeText(getBaseContext(), 
        e.getMessage(), Toast.LENGTH_LONG)
        .show();
    }
  }
  
  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.gallery);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    Typeface titleTypeface = 
      Typeface.createFromAsset(
      getAssets(), 
      "font/" + "BZarBd.ttf");
    
    TextView galleryTitle = (TextView)findViewById(R.id.gallery_title);
    
    galleryTitle.setTypeface(titleTypeface);
    
    galleryTitle.setText(getString(R.string.gallery));
    
    // Takes the text after the last dot of the package name and capitalizes only its first letter.
    // "ir.syvinix.BasiratFatemi" gives "Basiratfatemi", so saveDirPath becomes imagesDirPath +
    // "/Basiratfatemi/".
    String appName = getPackageName().substring(
      getPackageName().lastIndexOf(".") + 1, 
      getPackageName()
      .length());
    String appNameFormatted = appName.substring(0, 1)
      .toUpperCase() + 
      appName.substring(1)
      .toLowerCase();
    
    saveDirPath = 
      (imagesDirPath + "/" + 
      appNameFormatted + 
      "/");
    
    this.setAsButton = ((ImageView)findViewById(R.id.set_as_btn));
    
    this.shareButton = ((ImageView)findViewById(R.id.share_image_btn));
    
    // Runs after setContentView because it finds the gallery views by id.
    loadGalleryImages();
    
    this.setAsButton.setOnClickListener(new 
      GallerySetAsClickListener(this));
    
    this.shareButton.setOnClickListener(new 
      GalleryShareClickListener(this));
  }
}
