// Stand-in for the reader's text search screen (com.mouee.fbreader, not served): shows the selected text (extra "text")
// that would be looked up; no search service here.
package com.mouee.fbreader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class TextSearchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 32, 32, 32);
        String text = getIntent().getStringExtra("text");
        view.setText("搜索：" + (text == null ? "" : text) + "\n\n暂无搜索服务");
        setContentView(view);
    }
}
