// Stand-in for the screens of the downloadable reader plugin that have no counterpart in the app (book detail, voice
// detail and player, pause, player notification, the plugin's own start): shows which link it was asked to open.
package com.dalralia.plug.api;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PluginScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        Uri link = getIntent().getData();
        addLine(root, "阅读插件页面: " + (link == null ? "首页" : link.getPath()));
        if (link != null && link.isHierarchical()) {
            for (String name : link.getQueryParameterNames()) {
                addLine(root, name + ": " + link.getQueryParameter(name));
            }
        }
        addLine(root, "uid: " + getIntent().getStringExtra("uid"));
        setContentView(root);
    }

    private void addLine(LinearLayout root, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setTextSize(16);
        root.addView(line);
    }
}
