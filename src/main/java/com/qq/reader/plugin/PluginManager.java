package com.qq.reader.plugin;

import android.content.Context;

import com.qq.reader.common.constant.ActionConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader's installed plugins (fonts, read-aloud voices): one folder each under ROOT_PATH + "plugin/", named by
 * the plugin's id. A font plugin puts its font in FONT_DIR as "&lt;id&gt;.ttf".
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    private final List<String> plugins = new ArrayList<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /** Reads the installed plugins from the plugin folder. */
    public synchronized void init(Context context) {
        plugins.clear();
        File[] dirs = new File(ActionConstants.ROOT_PATH, "plugin").listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                plugins.add(dir.getName());
            }
        }
    }

    public synchronized List<String> getPlugins() {
        return new ArrayList<>(plugins);
    }

    /** The font file name (without ".ttf") of an installed font plugin, or null. */
    public synchronized String getFontFileName(String fontId) {
        return plugins.contains(fontId) && new File(ActionConstants.FONT_DIR, fontId + ".ttf").exists() ? fontId : null;
    }
}
