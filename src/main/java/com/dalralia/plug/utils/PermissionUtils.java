/*
 * Runtime permission helper: it filters out permissions already held, asks the Activity for the
 * rest under a fresh request code, and keeps the callback in pendingCallbacks until the Activity
 * forwards the result to onRequestPermissionsResult. Below API 23, or when nothing is missing, the
 * callback runs at once with true on the calling thread. requestStoragePermissionThen wraps this
 * for the storage set with grant and deny actions, and openAppSettings opens the per-app system
 * settings screen.
 */
package com.dalralia.plug.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Android 6.0 运行时权限管理：
 * 请求前先过滤已授予的权限，待回调的结果按请求码缓存(pendingCallbacks)，
 * 在 Activity.onRequestPermissionsResult() 中分发。
 */
public class PermissionUtils {
	public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
	public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
	
	public static final String[] STORAGE_PERMISSIONS = {
		PERMISSION_WRITE_EXTERNAL_STORAGE
	};
	
	private PermissionUtils() {}
	
	/**
	 * Starts at 0 and grows by one per real request, so pending callbacks don't share a key.
	 */
	private static int nextRequestCode;

	private static final SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<PermissionUtils.PermissionCallback>();
	
	/**
	 * 在 Activity.onRequestPermissionsResult() 里调用后，会触发设置的PermissionCallback.onResult()事件处理。
	 */
	public synchronized static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
		boolean granted = allGranted(grantResults);	// allGranted 中只判断 granted != PackageManager.PERMISSION_GRANTED 不放行
		PermissionCallback callback = pendingCallbacks.get(requestCode);
		// Removed so each request code fires its callback at most once; an unknown or repeated
		// code finds null and nothing is notified.
		pendingCallbacks.remove(requestCode);
		notifyCallback(callback, granted);
	}
	
	/**
	 * 申请权限，权限通过（或之前已经获允许）回调 true，权限拒绝回调 false。
	 * 每次先过滤掉已经获得授权的权限，只有真正有权限请求时才缓存回调。
	 */
	public synchronized static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
		if ((!needsRuntimePermission())
				|| areAllEmpty(permissions)) {
			notifyCallback(callback, true);
			return;
		}
		String[] denies = filterDeniedPermissions(activity, permissions);
		if (areAllEmpty(denies)) {
			notifyCallback(callback, true);
			return;
		}
		
		int requestCode = nextRequestCode;
		nextRequestCode++;
		// Stored before the system request is made, so a result arriving later can find it.
		pendingCallbacks.put(requestCode, callback);
		
		requestMissingPermissions(activity, denies, requestCode);
	}
	
	public static void openAppSettings(Context context, String packageName) {
    	Intent intent = new Intent();
    	final int apiLevel = Build.VERSION.SDK_INT;
    	if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
    		// call system settings, API9up
    		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    		Uri uri = Uri.fromParts("package", packageName, null);
    		intent.setData(uri);
    		// NEW_TASK lets the settings screen start from a Context that is not an Activity.
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	} else {
    		// Before API 9 the installed-app screen is started by explicit component, and the
    		// package extra key differs: "pkg" on API 8, the longer key on older levels.
    		if (apiLevel == Build.VERSION_CODES.FROYO) {
    			intent.setAction(Intent.ACTION_VIEW);
    			intent.setClassName("com.android.settings",
    					"com.android.settings.InstalledAppDetails");
    			intent.putExtra("pkg", packageName);// API8
    		} else {
    			// API3/4/5/6/7
    			intent.setAction(Intent.ACTION_VIEW);
    			intent.setClassName("com.android.settings",
    					"com.android.settings.InstalledAppDetails");
    			intent.putExtra("com.android.settings.ApplicationPkgName",
    					packageName);
    		}
    	}
    	context.startActivity(intent);
	}
	
	private static void notifyCallback(PermissionCallback callback, boolean granted) {
		if (callback != null) {
			// Null callbacks are skipped, so callers may pass none.
			callback.onResult(granted);
		}
	}

	/**
	 * Android 6.0 之前，不需要动态权限管理
	 */
	public static boolean needsRuntimePermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
	
	/**
	 * 检查存储权限：已授予则立即执行 grantAction；
	 * 否则发起请求，用户允许后执行 grantAction，拒绝则执行 denyAction
	 * @return true 权限通过，false 之前权限未设置，正在请求权限...
	 */
	public static boolean requestStoragePermissionThen(Activity activity, final Runnable grantAction, final Runnable denyAction) {
		// Below API 23 this returns null, which areAllEmpty treats as empty, so grantAction runs
		// at once and true is returned.
		String[] denies = filterDeniedPermissions(activity, STORAGE_PERMISSIONS);
		if (!areAllEmpty(denies)) {
			requestPermissions(activity, denies, new PermissionCallback() {
				@Override
				public void onResult(boolean granted) {
					if (granted) {
						if (grantAction != null) grantAction.run();
					}
					else {
						if (denyAction != null) denyAction.run();
					}
				}
	    	});
			// grantAction or denyAction runs later, once onRequestPermissionsResult delivers this
			// request's result.
			return false; // 未设置完
		}
		if (grantAction != null) grantAction.run();
		return true; // 设置完
	}

	/**
	 * 判断是否有权限
	 * @param permission 需要的权限名称
	 */
	public static boolean hasPermission(Activity activity, String permission) {
		if (!needsRuntimePermission()) {
			return true;
		}
		
		// An empty name counts as held, so it is never requested.
		if (TextUtils.isEmpty(permission)) {
			return true;
		}
		
		return activity.checkSelfPermission(permission)
				== PackageManager.PERMISSION_GRANTED;
	}
	
	/**
	 * @param permissions 需要动态申请的权限组
	 * @param requestCode 请求ID
	 */
	public static boolean requestMissingPermissions(Activity activity, String[] permissions, int requestCode) {
		if (activity == null) {
			return false;
		}
		
		boolean permissionRequested = !areAllEmpty(permissions);
		if (permissionRequested) {
			activity.requestPermissions(permissions, requestCode);
		}
		return permissionRequested;
	}
	
	public static boolean allGranted(int[] grantResults) {
		if (grantResults == null) {
			return false;
		}
		
		// An empty array skips the loop and counts as all granted, while null counts as denied.
		for (int grantResult : grantResults) {
			if (grantResult != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		
		return true;
	}
	
	public static boolean areAllEmpty(String[] permissions) {
		if (permissions == null || permissions.length == 0) {
			return true;
		}
		for (String p : permissions) {
			// {null, ""} is all empty; {"", "x"} is not.
			if ((p != null) // 过滤空权限
					&& (!"".equals(p))) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 过滤权限表中已被允许的部分：过滤后剩余未被允许的权限（返回null表示无需动态申请或权限表为空）
	 * @return null表示无需申请
	 */
	public static String[] filterDeniedPermissions(Activity activity, String[] permissions) {
		if ((!needsRuntimePermission())
				|| areAllEmpty(permissions)) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		for (String permission : permissions) {
			if (!hasPermission(activity, permission)) {
				list.add(permission);
			}
		}
		// Keeps input order; an empty array here means every listed permission is already held.
		return list.toArray(new String[list.size()]);
	}
	
	private interface PermissionCallback {
		/**
		 * @param granted 是否全部授予
		 */
		void onResult(boolean granted);
	}
	
}
