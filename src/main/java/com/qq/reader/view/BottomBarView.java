/*
 * Builds a panel with a label above a row of previous button, seek bar and next button, and routes
 * every interaction to one SeekListener. Progress crosses the boundary as a fraction from 0 to 1,
 * stored on the bar as an integer out of STEPS. While the user drags, the label previews the
 * target; only on release is the listener told to jump. Setting the listener pulls the current
 * progress and label at once.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The progress bar of the reading screen: a seek bar over the book (0 to 1) with its label, and the
 * previous/next chapter buttons.
 */
public class BottomBarView extends BaseDialog {
    /**
     * Supplies the book's position and labels and receives the bar's navigation; every call site
     * checks for a null listener, so the bar is inert until one is set.
     */
    public interface SeekListener {
        Double getSeekProgress();

        String getCurrentLabel();

        String getSeekLabel(double progress);

        void onNextChapter();

        void onPrevChapter();

        void onSeekChanged(double progress);
    }

    /**
     * Resolution of the seek bar: a fraction is kept to three decimals, for example 0.4567 becomes
     * 457.
     */
    private static final int STEPS = 1000;
    private final TextView label;
    private final SeekBar seekBar;
    private final Button prev;
    private final Button next;
    private SeekListener listener;

    /** @param labelId the format of the label (a percent), readMode 1 for an online book */
    public BottomBarView(Activity activity, int labelId, int readMode) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xEE333333);
        label = new TextView(activity);
        label.setTextColor(0xFFFFFFFF);
        content.addView(label);
        LinearLayout row = new LinearLayout(activity);
        prev = new Button(activity);
        prev.setText("上一章");
        next = new Button(activity);
        next.setText("下一章");
        seekBar = new SeekBar(activity);
        seekBar.setMax(STEPS);
        row.addView(prev);
        row.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(next);
        content.addView(row);
        // The chapter buttons do nothing until a listener is set.
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrevChapter();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNextChapter();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags update the label, so programmatic setProgress calls in refresh
                // and setProgress do not overwrite the current label with a preview.
                if (fromUser && listener != null) {
                    label.setText(listener.getSeekLabel((double) progress / STEPS));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            // The jump happens once, at release, with the final position as a fraction, rather
            // than on every intermediate move.
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onSeekChanged((double) bar.getProgress() / STEPS);
                }
            }
        });
        initDialog(activity, content, 0, true, false, true);
    }

    /**
     * Refreshes immediately, so the bar shows the new listener's position without a separate call.
     */
    public void setSeekListener(SeekListener listener) {
        this.listener = listener;
        refresh();
    }

    /** Shows the listener's current progress and label. */
    public void refresh() {
        if (listener != null) {
            Double progress = listener.getSeekProgress();
            // A null progress, meaning the listener has none to report, shows the bar at its
            // start.
            seekBar.setProgress(progress == null ? 0 : (int) Math.round(progress * STEPS));
            label.setText(listener.getCurrentLabel());
        }
    }

    /** Shows a progress given in percent. */
    public void setProgress(double percent) {
        // Takes a percent rather than a fraction: 45.67 gives 45.67 / 100 * 1000 = 456.7, rounded
        // to 457.
        seekBar.setProgress((int) Math.round(percent / 100 * STEPS));
    }

    /** Shows how many chapters the book has. */
    public void setChapterCount(int count) {
        label.setText("共" + count + "章");
    }

    /**
     * setNavigationEnabled also sets both buttons, so whichever of the two is called last decides
     * their state.
     */
    public void setChapterButtonsEnabled(boolean prevEnabled, boolean nextEnabled) {
        prev.setEnabled(prevEnabled);
        next.setEnabled(nextEnabled);
    }

    /** Seeking is off while reading aloud runs or the book changed under the screen. */
    public void setNavigationEnabled(boolean autoReading, boolean changed) {
        // Either reading aloud or a changed book turns the bar and both buttons off; all three
        // come back only when both flags are false.
        boolean enabled = !autoReading && !changed;
        seekBar.setEnabled(enabled);
        prev.setEnabled(enabled);
        next.setEnabled(enabled);
    }
}
