// Replacement for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh): a text line that tells the pull-to-refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    private static final String[] TEXTS = {"下拉可以刷新", "下拉可以刷新", "释放立即刷新", "正在刷新..."};

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF666666);
        onState(IDLE);
    }

    @Override
    public void onState(int state) {
        setText(TEXTS[state]);
    }
}
