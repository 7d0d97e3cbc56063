/*
 * Saves the font size chosen on a SeekBar into the ShowTextActivity's shared preferences on each
 * touch event, then clears search in the lines adapter.
 */
package ir.syvinix.BasiratFatemi.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import ir.syvinix.BasiratFatemi.R;

final class FontSizeTouchListener implements View.OnTouchListener {
    final ShowTextActivity activity;

    FontSizeTouchListener(ShowTextActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves the font size in shared preferences whenever the slider is touched
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        SeekBar seek = (SeekBar) v;
        // Progress starts at zero, so font_size_min is added to turn it into a size; e.g. progress
        // 4 with a minimum of 14 stores "18". The dimension is cast to int, which drops any
        // fraction.
        int min = (int) activity.getResources().getDimension(R.dimen.font_size_min);
        activity.editor = activity.preferences.edit();
        activity.editor.putString("font_size", String.valueOf(seek.getProgress() + min));
        activity.editor.commit();
        activity.linesAdapter.clearSearch();
        // Returning false leaves the event unconsumed, so the SeekBar still moves its thumb.
        return false;
    }
}
