/*
 * Keeps the gallery's stored position in step with the selected item and displays that image.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final GalleryActivity activity;
    GalleryItemSelectedListener(GalleryActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.position = position;
        GalleryActivity.showSelectedImage(activity, activity.position);
    }
    /**
     * Losing the selection does nothing, so the last position and image stay as they were.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        
    }
}
