/*
 * Forwards a click on the share button to the gallery activity's shareImage method and adds no
 * logic of its own.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

final class GalleryShareClickListener implements View.OnClickListener {
    final GalleryActivity activity;
    GalleryShareClickListener(GalleryActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.shareImage();
    }
}
