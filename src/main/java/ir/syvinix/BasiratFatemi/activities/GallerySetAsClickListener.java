/*
 * Forwards a click on the set-as button to the gallery activity's setImageAs method and adds no
 * logic of its own.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.View;

final class GallerySetAsClickListener implements View.OnClickListener {
    final GalleryActivity activity;
    GallerySetAsClickListener(GalleryActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.setImageAs();
    }
}
