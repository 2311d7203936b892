/*
 * Builds a list with one row per font: the system font first, then each plugin id for which
 * PluginManager returns a font file name. A tap stores the chosen id in ReaderSettings and
 * finishes with RESULT_OK.
 */
package com.qq.reader.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qq.reader.common.utils.ReaderSettings;

import java.util.ArrayList;
import java.util.List;

/** The fonts to read in: the system font and the installed font plugins. Choosing one uses it. */
public class PlugInFontsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PluginManager.getInstance().init(this);
        // ids and names always grow together, so a row's position is also its index in ids.
        // Position 0 is always the system font.
        final List<String> ids = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        ids.add(ReaderSettings.defaultFontId);
        names.add(ReaderSettings.defaultFontName);
        for (String id : PluginManager.getInstance().getPlugins()) {
            if (PluginManager.getInstance().getFontFileName(id) != null) {
                ids.add(id);
                // A plugin row shows the plugin's id as its name.
                names.add(id);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReaderSettings.setFontUsedId(ids.get(position));
                // RESULT_OK tells the starting activity that a font was chosen. Leaving with back
                // keeps the default result, RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(list);
    }
}
