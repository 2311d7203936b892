// Stand-in for dynamic-load-apk's loaded plugin (com.dynamicload, not served): a loaded plugin APK; none is loaded here.
package com.dynamicload.Lib;

/**
 * Has no fields here, unlike dynamic-load-apk's, which keeps the plugin's package name, class
 * loader, assets and resources.
 */
public class DLPluginPackage {
}
