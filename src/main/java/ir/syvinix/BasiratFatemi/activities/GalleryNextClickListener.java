package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

final class GalleryNextClickListener implements View.OnClickListener {
    final GalleryActivity activity;
    GalleryNextClickListener(GalleryActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.setImageAs();
    }
}
