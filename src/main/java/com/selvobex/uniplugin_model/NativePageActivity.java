/*
 * Shows a screen built in code, a FrameLayout holding one 300-pixel-high line of black text at
 * size 30, and on tap hands a result back to whichever activity started it.
 */
package com.selvobex.uniplugin_model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativePageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(30);
        textView.setText("点击我将返回 并携带参数返回");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        content.addView(textView, params);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result Intent carries the string extra "respond"; setResult uses
                // TestModule.REQUEST_CODE as the result code, and finish delivers the result to
                // the starter's onActivityResult.
                Intent data = new Intent();
                data.putExtra("respond", "我是原生页面");
                setResult(TestModule.REQUEST_CODE, data);
                finish();
            }
        });
        setContentView(content);
    }
}
