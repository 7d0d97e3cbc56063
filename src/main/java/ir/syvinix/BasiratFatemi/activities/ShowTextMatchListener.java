/*
 * When a piece of text is clicked, looks for it in the next page's lines and opens a footnote
 * dialog for each line that contains it.
 */
package ir.syvinix.BasiratFatemi.activities;

import ir.syvinix.BasiratFatemi.others.TextClickListener;

final class ShowTextMatchListener implements TextClickListener {
    final ShowTextActivity activity;
    ShowTextMatchListener(ShowTextActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onTextClick(String text) {
        // A null array means there is nothing to search. Every matching line opens its own dialog,
        // so several matches open several dialogs.
        if (activity.nextPageLines != null) {
            for (int i = 0; i < activity.nextPageLines.length; ++i) {
                if (activity.nextPageLines[i].indexOf(text) >= 0) {
                    ShowTextActivity.showFootnoteDialog(activity, activity.nextPageLines[i]);
                }
            }
        }
    }
}
