// Replacement for SmartRefreshLayout 1.x's MaterialHeader (com.scwang.smartrefresh): a round progress spinner shown while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
        onState(IDLE);
    }

    @Override
    public void onState(int state) {
        // The spinner turns only while refreshing; while pulled it shows still, fading in.
        progress.setIndeterminate(state == WORKING);
        progress.setAlpha(state == WORKING || state == RELEASE_READY ? 1f : 0.5f);
    }
}
