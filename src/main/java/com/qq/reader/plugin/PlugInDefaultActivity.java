/*
 * Lists the ids of the installed plugins in a plain list, rescanning the plugin folder each time
 * it opens. When the "PLUGIN_TYPE" extra is "7", ids for which PluginManager finds a font file are
 * left out. An empty result shows one "暂无插件" row.
 */
package com.qq.reader.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** The installed plugins of a kind ("PLUGIN_TYPE"; 7 the read-aloud voices). */
public class PlugInDefaultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init clears and refills the id list from the plugin folder, so it has to run before
        // getPlugins.
        PluginManager.getInstance().init(this);
        boolean voices = "7".equals(getIntent().getStringExtra("PLUGIN_TYPE"));
        List<String> rows = new ArrayList<String>();
        for (String id : PluginManager.getInstance().getPlugins()) {
            // An id is dropped only when listing voices and a font file exists for it. Example:
            // folders xiaoyan and songti plus songti.ttf give just xiaoyan.
            if (!voices || PluginManager.getInstance().getFontFileName(id) == null) {
                rows.add(id);
            }
        }
        if (rows.isEmpty()) {
            // The placeholder is an ordinary row of the same adapter, not an empty view.
            rows.add("暂无插件");
        }
        setTitle(voices ? "朗读插件" : "插件");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
