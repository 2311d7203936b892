/*
 * Small static helpers: a call throttle that remembers its last call time, today's date as a
 * yyyyMMdd integer, digit-to-letter scrambling, key building, reading a whole file as UTF-8 text,
 * and SDK level checks.
 */
package com.dalralia.plug.utils;

import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Date;

/**
 * 一些常用的Utils，不大，但经常需要用到
 */
public class MiscUtils {
	
	/**
	 * Shared by every caller of checkThrottle in the process; -1 until the first call.
	 */
	private static long lastClickTime = -1;
	// 与上次调用的间隔小于 delta 时返回 true
	public static boolean checkThrottle(long delta) {
        long curr = System.currentTimeMillis();
        boolean throttled;
        // With delta 500, calls at 1000 ms and 1300 ms are 300 apart, so the second is throttled;
        // the first call ever is not, since its gap is the whole current time. A clock that moved
        // back gives a gap of zero or less and is not throttled.
        throttled = (curr - lastClickTime > 0) && (curr - lastClickTime < delta);

        // Updated even when throttled, so a steady run of quick calls stays throttled.
        lastClickTime = curr;
        return throttled;
    }
	
	public static int getCurrentDate() {
        CharSequence current = DateFormat.format("yyyyMMdd", new Date());
        return Integer.parseInt(current.toString());
    }

	public static String scrambleDigits(String s) {
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		
	    int n = s.length();
	    StringBuilder sb = new StringBuilder(n);
	    
	    for (int i = 0; i < n; i++) {
	        int c = s.charAt(i);

	        // Scramble digit: '0'..'9' -> 'A'..'J'
	        if ('0' <= c && c <= '9') {
	            // Adding 17 moves '0' (48) to 'A' (65), so "x19" becomes "xBJ".
	            c += 17;
	            c = (char) c;
	        }

	        sb.append((char) c);
	    }

	    return sb.toString();
    }
	
	public static String buildKey(String first, String second, String suffix) {
        String key;
        // Returns null when first or second is empty; both are trimmed, but suffix is appended as
        // is, so "a ", "b", "v" gives "a_b_v".
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            StringBuilder builder = new StringBuilder();
            builder.append(first.trim());
            builder.append("_");
            builder.append(second.trim());
            builder.append("_");
            builder.append(suffix);
            key = builder.toString();
        } else {
            key = null;
        }
        return key;
    }

    public static String readFileToString(String filePath) {
        FileInputStream fis;
        String result = null;
        
        try {
            File srcFile = new File(filePath);
            if (!srcFile.exists()){
                return null;
            }
            fis = new FileInputStream(srcFile);
            
            byte[] buf = new byte[1024];
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int c = 0;

            while ((c = fis.read(buf, 0, 1024)) > 0) {
                os.write(buf, 0, c);
            }
            
            // A missing file, an empty file or any exception all yield null.
            if (os.size() > 0) {
                result = new String(os.toByteArray(), "UTF-8");
            }
            
            fis.close();
        } catch (Exception e) {
        }

        return result;
    }
    
    public static boolean isSdkAtLeast14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
    
    public static boolean isSdkAtLeast23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
