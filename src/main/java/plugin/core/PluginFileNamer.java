/*
 * Builds a download file name from the plugin name: foo gives foo.jar, or foo.diff for a diff
 * update.
 */
package plugin.core;

/**
 * Names of the plugin files that are downloaded.
 */
public class PluginFileNamer {
    /** A full package is a jar, an update against the installed version a diff. */
    public static String getFileName(String pluginName, boolean isDiffUpdate) {
        return pluginName + (isDiffUpdate ? ".diff" : ".jar");
    }
}
