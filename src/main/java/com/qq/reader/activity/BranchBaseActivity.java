/*
 * Lets reader screens show a dialog by id: showReaderDialog asks the subclass's createDialog for
 * it, routes its cancel back to onDialogCancel and shows it. Subclasses override the two hooks,
 * and the base versions build nothing and ignore cancels. Each screen also holds one
 * StrategyStatistic for a tabbed screen's tab tag.
 */
package com.qq.reader.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** Base of the reader screens: shows the dialogs that a screen builds by id and tells it of their cancel. */
public class BranchBaseActivity extends FragmentActivity {
    private final StrategyStatistic strategyStatistic = new StrategyStatistic();

    /** Builds the dialog of the given id; null when the screen has none. */
    protected Dialog createDialog(int id, Bundle args) {
        return null;
    }

    /** Called when a dialog shown through showReaderDialog is cancelled. */
    protected void onDialogCancel(DialogInterface dialog) {
    }

    public void showReaderDialog(int id) {
        showReaderDialog(id, null);
    }

    public void showReaderDialog(int id, Bundle args) {
        // A finishing screen shows no new dialog, and createDialog is not called at all.
        if (isFinishing()) {
            return;
        }
        Dialog dialog = createDialog(id, args);
        // With the base createDialog every id ends here, so nothing shows until a subclass builds
        // a dialog.
        if (dialog == null) {
            return;
        }
        // The listener is set on each new dialog before show, so a cancel reaches onDialogCancel
        // with that same dialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                onDialogCancel(d);
            }
        });
        dialog.show();
    }

    /**
     * This is the same object for the screen's whole life, created together with the activity.
     */
    public StrategyStatistic getStrategyStatistic() {
        return strategyStatistic;
    }

    /** The tab a tabbed screen shows, kept for its statistics. */
    public static class StrategyStatistic {
        private String tabTag;

        public void setTabTag(String tabTag) {
            this.tabTag = tabTag;
        }
    }
}
