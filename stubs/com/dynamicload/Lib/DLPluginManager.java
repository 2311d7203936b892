// Stand-in for dynamic-load-apk's plugin manager (com.dynamicload, not served; a plugin host): no plugin APK is loaded
// here, so every lookup finds none (null).
package com.dynamicload.Lib;

public class DLPluginManager {
    private static final DLPluginManager INSTANCE = new DLPluginManager();

    public static DLPluginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always null here, whereas dynamic-load-apk returns the package that loadApk loaded under
     * that name.
     */
    public DLPluginPackage getPackage(String packageName) {
        return null;
    }
}
