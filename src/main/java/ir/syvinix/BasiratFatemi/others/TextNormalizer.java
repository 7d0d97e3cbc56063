package ir.syvinix.BasiratFatemi.others;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ir.syvinix.BasiratFatemi.R;

/**
 * Normalizes Persian text and reads the app's settings (res/values/settings.xml)
 */
public final class TextNormalizer {

    final Context context;
    int dashboardType;
    boolean soundEnabled;
    boolean libraryMode;

    public TextNormalizer(Context context) {
        this.context = context;
        refresh();
    }

    /**
     * Maps the Arabic letter forms to the Persian ones, one character for one,
     * so that offsets in the normalized text stay valid
     */
    public static String normalize(String text) {
        return text.replace('\u064A', '\u06CC')  // ي -> ی
                .replace('\u0649', '\u06CC')     // ى -> ی
                .replace('\u0643', '\u06A9')     // ك -> ک
                .replace('\u0629', '\u0647');    // ة -> ه
    }

    /**
     * Reads the settings again
     */
    public final void refresh() {
        dashboardType = context.getResources().getInteger(R.integer.dashboard_type);
        soundEnabled = context.getResources().getBoolean(R.bool.sound_enabled);
        libraryMode = context.getResources().getBoolean(R.bool.library_mode);
    }

    /**
     * 1 list, 2 grid, 3 circular, 4 tazhib, 5 gallery
     */
    public final int getDashboardType() {
        return dashboardType;
    }

    /**
     * Whether the dashboards play their background sound
     */
    public final boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Library mode: the contents button opens the library instead of the book's index
     */
    public final boolean isEnabled() {
        return libraryMode;
    }

    /**
     * Opens the mail composer addressed to the app's feedback address
     */
    public final void show() {
        Intent mail = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mail);
    }
}
