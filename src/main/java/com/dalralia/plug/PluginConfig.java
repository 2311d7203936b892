/*
 * Holds build-time constants for the plugin host. The boxed flags are chained, so PLUGIN_ENABLED
 * and UPDATE_ENABLED always hold FEATURE_ENABLED's value, and VERSION_CODE_ALIAS holds
 * VERSION_CODE_BOXED's value.
 */
package com.dalralia.plug;

public final class PluginConfig {
  /**
   * Primitive and String static final fields are compile-time constants that get inlined into
   * callers, so changing one means recompiling the code that uses it.
   */
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.dalralia.plug";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10990;
  public static final String CHANNEL = "";
  public static final String SUB_CHANNEL = "";
  public static final String APP_NAME = "iReaderPro";
  public static final boolean LOG_ENABLED = false;
  public static final Boolean FEATURE_ENABLED = true;
  public static final Boolean PLUGIN_ENABLED = FEATURE_ENABLED;
  public static final Boolean UPDATE_ENABLED = PLUGIN_ENABLED;
  public static final Integer VERSION_CODE_BOXED = 10990;
  public static final Integer VERSION_CODE_ALIAS = VERSION_CODE_BOXED;
}
