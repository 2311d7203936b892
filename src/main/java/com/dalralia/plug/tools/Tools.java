/*
 * Static helpers for formatting byte sizes and percentages, converting between arrays and lists,
 * turning dp and sp into pixels, reading a stream into a String, checking the main thread and
 * showing toasts. The status-bar and plugin-process methods only forward to other classes.
 */
package com.dalralia.plug.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.Toast;

import plugin.core.PluginManager;
import ui.StatusBarUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

public class Tools {

    public static final DecimalFormat DECIMAL_POINT = new DecimalFormat("0.0");

    /**
     * Picks the largest unit whose threshold the size reaches and formats with two decimals; for
     * example 1536 is below 1048576, so 1536 / 1024 = 1.5 prints as "1.50KB". Zero has its own
     * "0B" case, and negative sizes fall into the bytes branch.
     */
    public static String FormetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        if (size == 0L) {
            return "0B";
        } else if (size < 1024L) {
            return format.format((double) size) + "B";
        } else if (size < 1048576L) {
            double kilo = (double) size;
            Double.isNaN(kilo);
            return format.format(kilo / 1024.0D) + "KB";
        } else if (size < 1073741824L) {
            double mega = (double) size;
            Double.isNaN(mega);
            return format.format(mega / 1048576.0D) + "MB";
        } else {
            double giga = (double) size;
            Double.isNaN(giga);
            return format.format(giga / 1.073741824E9D) + "GB";
        }
    }

    public static String[] convertIntArr2StringArr(int[] values) {
        int length = values.length;
        String[] result = new String[length];

        for (int index = 0; index < length; ++index) {
            result[index] = String.valueOf(values[index]);
        }

        return result;
    }

    public static int[] convertIntList2IntArr(List<Integer> list) {
        int size = list.size();
        int[] result = new int[size];

        for (int index = 0; index < size; ++index) {
            // Unboxes each element, so a null entry in the list throws NullPointerException.
            result[index] = list.get(index);
        }

        return result;
    }

    public static String[] convertStringList2StringArr(List<String> list) {
        String[] result = new String[list.size()];
        list.toArray(result);
        return result;
    }

    public static final int dipToPixel(Context context, int dip) {
        // Adds 1 before truncating to int: 10dp at density 1.5 gives (int)(15 + 1) = 16 pixels,
        // unlike sp2px, which adds 0.5 to round to nearest.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dip, context.getResources().getDisplayMetrics()) + 1.0F);
    }

    public static String getRate(long current, long total) {
        StringBuilder builder = new StringBuilder();
        // Computes the share in float; current 1 of total 3 gives 33.333, printed as "33.3%".
        builder.append(Tools.DECIMAL_POINT.format((float) current * 1.0F / (float) total * 100.0F));
        builder.append("%");
        return builder.toString();
    }

    public static int getStatusBarHeightForImmersive(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /**
     * Buffers the whole stream in memory in 1024-byte chunks, then decodes with the platform
     * default charset; any IOException returns null rather than partial text. The stream is not
     * closed here.
     */
    public static String getTextFromStream(InputStream stream) {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        String result;

        while (true) {

            try {
                int read = stream.read(buffer);
                if (read == -1) {
                    result = new String(output.toByteArray());
                    break;
                }

                output.write(buffer, 0, read);
                continue;
            } catch (IOException e) {
                e.printStackTrace();
            }

            result = null;
            break;
        }

        return result;
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static boolean isPlugProcess(Context context) {
        return PluginManager.isPlugProcess(context);
    }

    public static void setStatusBarImmersive(Activity activity, boolean immersive) {
        StatusBarUtils.setImmersive(activity, immersive);
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        // A null context skips the toast instead of throwing.
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, duration);
        toast.setText(text);
        toast.show();
    }

    public static int sp2px(Context context, float sp) {
        // Adds 0.5 before truncating to round to nearest: 15sp at scaledDensity 1.5 gives 22.5 +
        // 0.5, stored as 23.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }
}
