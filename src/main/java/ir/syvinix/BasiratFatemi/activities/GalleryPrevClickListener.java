package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

final class GalleryPrevClickListener implements View.OnClickListener {
    final GalleryActivity activity;
    GalleryPrevClickListener(GalleryActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.shareImage();
    }
}
