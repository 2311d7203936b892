/*
 * Reads this app's version name and version code from the package manager for the application's
 * own package. The name is cached after the first lookup, and the code is fixed once when the
 * class loads.
 */
package com.qq.reader.common.utils;

import android.content.pm.PackageManager;

import com.qq.reader.core.BaseApplication;
import com.tencent.mars.xlog.Log;

public class AppVersion {
  /**
   * Evaluated once at class initialization, so BaseApplication's context must already be set when
   * AppVersion is first used; a failed lookup leaves it 0.
   */
  public static final int VERSION_CODE = getVersionCode();
  
  public static String label = null;
  public static String cachedVersionName = null;

  public static String getVersionName() {
    // After the first call, including one that fell back to "1.0.0", later calls return the cached
    // value without querying the package manager.
    if (cachedVersionName == null) {
      try {
        cachedVersionName =
            BaseApplication.getContext().getPackageManager().getPackageInfo(BaseApplication.getContext().getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
        Log.printErrStackTrace("Version", e, null, null);
        e.printStackTrace();
        cachedVersionName = "1.0.0";
      }
    }
    return cachedVersionName;
  }
  
  public static int getVersionCode(){
	  int versionCode = 0;
	  try {
		   versionCode =
		        BaseApplication.getContext().getPackageManager().getPackageInfo(BaseApplication.getContext().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.printErrStackTrace("Version", e, null, null);
	        e.printStackTrace();
	    }
	  return versionCode;
  }
}
