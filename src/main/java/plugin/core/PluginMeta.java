/*
 * Parsed with the opt getters, so missing fields never throw: absent strings become empty and an
 * absent versionCode becomes 0. files and nativeLibs stay null when their arrays are absent and
 * become empty lists when the arrays are present but empty, so callers must tell the two cases
 * apart.
 */
package plugin.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What an installed plugin declares about itself (its meta.json): name, version, description, files and native
 * libraries.
 */
public class PluginMeta {
    public String name;
    public int versionCode;
    public String description;
    public List<FileEntry> files;
    private List<String> nativeLibs;

    public List<String> getNativeLibs() {
        return nativeLibs;
    }

    public static PluginMeta fromJson(JSONObject jo) {
        PluginMeta m = new PluginMeta();
        m.name = jo.optString("name");
        m.versionCode = jo.optInt("versionCode");
        m.description = jo.optString("description");
        JSONArray fa = jo.optJSONArray("files");
        if (fa != null) {
            m.files = new ArrayList<>();
            for (int i = 0; i < fa.length(); i++) {
                JSONObject f = fa.optJSONObject(i);
                FileEntry e = new FileEntry();
                // Each files entry contributes only its path and md5; other keys are ignored.
                e.path = f.optString("path");
                e.md5 = f.optString("md5");
                m.files.add(e);
            }
        }
        JSONArray la = jo.optJSONArray("nativeLibs");
        if (la != null) {
            m.nativeLibs = new ArrayList<>();
            for (int i = 0; i < la.length(); i++) {
                // Kept in array order.
                m.nativeLibs.add(la.optString(i));
            }
        }
        return m;
    }

    public static class FileEntry {
        public String path;
        public String md5;
    }
}
