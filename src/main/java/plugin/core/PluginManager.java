/*
 * Derives installed-plugin locations from the app's files directory and reads each plugin's
 * meta.json through getMeta. getPluginSubDir builds on getMeta, so a plugin without readable meta
 * gets an empty subfolder name.
 */
package plugin.core;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.dalralia.plug.utils.MiscUtils;
import com.selvobex.shiyou.WhzyApplication;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Where installed plugins live (files/plugins/&lt;name&gt;/, each with its meta.json) and which process runs them.
 */
public class PluginManager {
    private static final String META_FILE = "meta.json";

    public static String getPluginDir(String name) {
        File root = new File(WhzyApplication.getAppContext().getFilesDir(), "plugins");
        // Ends with a separator so that file names such as META_FILE can be appended directly:
        // name foo gives <files>/plugins/foo/.
        return new File(root, name).getPath() + File.separator;
    }

    /** The installed plugin's meta, or null when it is not installed or its meta can't be read. */
    public static PluginMeta getMeta(String name) {
        String text = MiscUtils.readFileToString(getPluginDir(name) + META_FILE);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return PluginMeta.fromJson(new JSONObject(text));
        } catch (Exception e) {
            // Malformed JSON and any exception thrown inside PluginMeta.fromJson both end here as
            // null.
            return null;
        }
    }

    /** The folder of the installed version inside the plugin's folder. */
    public static String getPluginSubDir(String name) {
        PluginMeta meta = getMeta(name);
        // versionCode 3 gives "v3".
        return meta == null ? "" : "v" + meta.versionCode;
    }

    /** True in a process of the app other than its main one. */
    public static boolean isPlugProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an activity manager or a process list the process cannot be identified, and the
        // answer is false.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.pid == pid) {
                // The main process is the one named exactly as the package. Any other name for
                // this pid counts as a plugin process, and a pid not in the list gives false.
                return !TextUtils.equals(p.processName, context.getPackageName());
            }
        }
        return false;
    }
}
