/*
 * Drives the gallery screen under Robolectric. openGallery clicks dashboard entry 2 and takes the
 * screen that click started. select moves the thumbnail strip and gives the screen time to react.
 * Each test then checks either the large image or the intent a button passes on to other apps.
 * assertCopied checks both parts of a copy: the path it was written to, and that its bytes match
 * the asset of the same name.
 */
package ir.syvinix.BasiratFatemi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.syvinix.BasiratFatemi.activities.GalleryActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;

public class GalleryTest extends App {

    static GalleryActivity openGallery() {
        Activity dashboard = start();
        ((ListView) dashboard.findViewById(R.id.list_dashboard)).performItemClick(null, 2, 0);
        return next(dashboard);
    }

    static void select(GalleryActivity gallery, int position) {
        ((Gallery) gallery.findViewById(R.id.gallery)).setSelection(position);
        // The pause lets the screen handle the new selection before the caller reads the large
        // image.
        idle(100);
    }

    static void assertCopied(GalleryActivity gallery, Uri uri, String name) throws Exception {
        File copy = new File(uri.getPath());
        // The copy must sit in a Basiratfatemi folder under the images directory and keep the
        // asset's name, for example image2.jpg for thumbnail position 1.
        assertEquals(new File(GalleryActivity.imagesDirPath + "/Basiratfatemi/" + name), copy);
        try (InputStream asset = gallery.getAssets().open("gallery/" + name)) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void largeImageFollowsTheChosenThumbnail() {
        GalleryActivity gallery = openGallery();
        assertEquals(gallery.getString(R.string.gallery), ((TextView) gallery.findViewById(R.id.gallery_title)).getText().toString());
        assertEquals(3, ((Gallery) gallery.findViewById(R.id.gallery)).getAdapter().getCount());
        ImageView large = (ImageView) gallery.findViewById(R.id.selected_imageview);
        // The image shown on opening is 320 wide and the one at position 2 is 300 wide, so the
        // change in width proves the large view followed the selection.
        assertEquals(320, large.getDrawable().getIntrinsicWidth());
        select(gallery, 2);
        assertEquals(300, large.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void setAsCopiesTheImageAndOffersItToOtherApps() throws Exception {
        GalleryActivity gallery = openGallery();
        select(gallery, 1);
        gallery.findViewById(R.id.set_as_btn).performClick();
        // The started intent wraps the one offered to other apps in EXTRA_INTENT, as a chooser
        // does, so that inner intent is the one checked.
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // Position 1 is the second thumbnail, so image2.jpg is the expected file.
        assertCopied(gallery, attach.getData(), "image2.jpg");
    }

    @Test
    public void shareCopiesTheImageAndSendsItWithItsType() throws Exception {
        GalleryActivity gallery = openGallery();
        select(gallery, 2);
        gallery.findViewById(R.id.share_image_btn).performClick();
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Share sends the file's URI as EXTRA_STREAM with the exact type image/jpeg, whereas
        // set-as uses the data URI with a wildcard type.
        assertCopied(gallery, (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM), "image3.jpg");
    }
}
