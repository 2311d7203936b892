/*
 * Class loader for plugin dex code that controls where listed native libraries come from. The
 * constructor reads the library file names from the plugin meta, or a single default, and builds
 * search paths from the given library path followed by java.library.path, each ending in a file
 * separator. findLibrary resolves listed libraries only from those paths and ends the process when
 * none holds the file; other libraries use the default lookup.
 */
package plugin.loader;

import com.dalralia.plug.PluginConfig;
import com.dalralia.plug.tools.LOG;

import dalvik.system.DexClassLoader;

import plugin.core.PluginManager;
import plugin.core.PluginMeta;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Overridden classloader for loading the plugins.
 *
 */
public class PluginClassLoader extends DexClassLoader{

    private final List<String> nativeLibs;
    private String[] searchPaths;
    private String extraPath;

    public PluginClassLoader(String dexPath, String optimizedDirectory,
                             String libSearchPath, ClassLoader parent) {

        super(dexPath, optimizedDirectory, libSearchPath, parent);

        // The null check runs after the super constructor, which has already received the
        // arguments.
        if (dexPath == null || optimizedDirectory == null) {
            throw new NullPointerException();
        }

        nativeLibs = loadLibraryNames();

        // When libSearchPath is null, searchPaths stays null and findLibrary always defers to the
        // default lookup.
        if(libSearchPath != null) {
            this.extraPath = libSearchPath;

            String newPath = System.getProperty("java.library.path", ".");    //should not be null
            final String sep = System.getProperty("path.separator", ":");
            final String wdir = System.getProperty("file.separator", "/");

            if(this.extraPath != null) {
                if(newPath.length() > 0) {
                    // For example "/data/lib" and "/system/lib" with ":" give
                    // "/data/lib:/system/lib", which then splits to "/data/lib/" and
                    // "/system/lib/".
                    newPath = this.extraPath + sep + newPath;
                } else {
                    newPath = this.extraPath;
                }
            }

            // here we should ensure all path end with wdir
            this.searchPaths = newPath.split(sep);
            final int l = this.searchPaths.length;
            for(int i = 0; i < l; i++) {
                if(!this.searchPaths[i].endsWith(wdir)) {
                    this.searchPaths[i] += wdir;
                }
            }
        }

    }

    private List<String> loadLibraryNames() {
        // The default list is used when updates are disabled, the meta is missing or its list is
        // null or empty.
        if (!PluginConfig.UPDATE_ENABLED) {
            return defaultLibraryNames();
        }
        PluginMeta meta = PluginManager.getMeta("plugin_ireader");
        if (meta == null) {
            return defaultLibraryNames();
        }
        List<String> libs = meta.getNativeLibs();
        if (libs != null && !libs.isEmpty()) {
            return libs;
        }
        return defaultLibraryNames();
    }

    private List<String> defaultLibraryNames() {
        return Arrays.asList(new String[]{"libUiControl.so"});
    }

    /**
     * Overridden. See <code>ClassLoader.findLibrary(String)</code> for details.
     */
    @Override
    public String findLibrary(String libName) {
        // On Android mapLibraryName turns "UiControl" into "libUiControl.so", the file-name form
        // kept in nativeLibs.
        String fname = System.mapLibraryName(libName);
        // listed libraries must come from the search paths
        if ( searchPaths != null && nativeLibs.contains(fname)) {
            for (String path : searchPaths) {
                File f = new File(path, fname);
                if ( f.exists() ) {
                    LOG.d("lib2 findLibrary path: " + f.getAbsolutePath());
                    return f.getAbsolutePath();
                }
            }

            // A listed library missing from every search path terminates the process instead of
            // falling back to the default lookup.
            android.os.Process.killProcess(android.os.Process.myPid());
            return null;
        }

        return super.findLibrary(libName);
    }
}
