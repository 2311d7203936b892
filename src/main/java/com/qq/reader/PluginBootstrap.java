/*
 * Starts the plugin system at startup. The marker check decides whether the plugin manager is
 * initialized, and only in that case are the bundled plugin icons copied out to storage on a
 * background thread.
 */
package com.qq.reader;

import android.content.res.TypedArray;

import com.qq.reader.common.constant.ActionConstants;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.utils.FileUtils2;
import com.qq.reader.plugin.PluginManager;
import com.qq.reader.readsdk.R;
import com.tencent.mars.xlog.Log;

import java.io.File;

public class PluginBootstrap {

	public static void init(){
		if(PluginBootstrap.removeStaleMarker()) {
			PluginManager.getInstance().init(BaseApplication.getContext());
			extractPluginIcons();
		}
	}

	// Deletes the marker file when no plugins are present; returns false only if the marker exists alongside plugins.
	public static boolean removeStaleMarker(){
		File marker = new File(ActionConstants.PLUGIN_MARKER_PATH);
		if (marker.exists()) {
			if (PluginManager.getInstance().getPlugins().size() <= 0) {
				try{
					marker.delete();
				}catch (Exception e) {
					Log.printErrStackTrace("Utility", e,null,null);
					e.printStackTrace();
				}finally{
					// Returning from finally yields true even when the delete threw, so a stale
					// marker never blocks init once no plugins are present.
					return true;
				}
			}
			return false;
		}
		return true;
	}

	private static void extractPluginIcons() {
		// The icon copy runs on its own thread, so init returns at once; the TypedArray is
		// recycled only after the copy completes.
		new Thread(new Runnable() {
			public void run() {

				TypedArray ta = BaseApplication.getContext().getResources()
						.obtainTypedArray(R.array.prePluginRes);
				FileUtils2.copyAssets(ta, ActionConstants.ROOT_PATH,
						"pluginIcon/");
				ta.recycle();
			}
		}).start();
	}


}
