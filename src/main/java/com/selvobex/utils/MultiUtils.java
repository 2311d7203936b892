/*
 * Helpers for the recording screen: fullscreen, toasts, rounded division, video rotation lookup,
 * and turning a picked Uri into a file path. Path lookup first checks for a document Uri and
 * decodes its document id by provider authority. It ends in dataColumn, which reads the DATA
 * column of the first row from the content resolver. Anything it cannot resolve yields null.
 */
package com.selvobex.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Helpers of the video recording screen. */
public class MultiUtils {

    public static class VideoInfo {
        public int rotation;
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** v1 / v2 rounded to scale decimal places. */
    public static double div(int scale, int v1, int v2) {
        // Exact division with half-up rounding: div(2, 1, 3) is 0.33 and div(1, 1, 4) is 0.3. A v2
        // of 0 throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static void printLog(String msg) {
        Log.i("MultiUtils", String.valueOf(msg));
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The file path of a picked document or media item, null when it has none. */
    public static String getPath_above19(Context context, Uri uri) {
        if (!DocumentsContract.isDocumentUri(context, uri)) return getFilePath_below19(context, uri);
        String docId = DocumentsContract.getDocumentId(uri);
        String[] split = docId.split(":");
        switch (uri.getAuthority()) {
            case "com.android.externalstorage.documents":
                // Only the primary volume maps to a path; other volumes give null.
                return split.length > 1 && "primary".equalsIgnoreCase(split[0])
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            case "com.android.providers.downloads.documents":
                try {
                    // The download id must be numeric; any other id form gives null through the
                    // catch below.
                    return dataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            case "com.android.providers.media.documents":
                if (split.length < 2) return null;
                // The prefix picks the media table. Any prefix other than image or audio is looked
                // up as video, and the part after the colon is the row's _id.
                Uri content = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                return dataColumn(context, content, "_id=?", new String[]{split[1]});
            default:
                return null;
        }
    }

    public static String getFilePath_below19(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if ("content".equalsIgnoreCase(uri.getScheme())) return dataColumn(context, uri, null, null);
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor and tolerates a null one. A missing DATA column or
        // a failed query is logged and becomes null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            Log.e("MultiUtils", "no path for " + uri, e);
        }
        return null;
    }

    /** The video's rotation in degrees as its file records it (0 when it records none). */
    public static VideoInfo getLocalVideoInfo(String path) {
        VideoInfo info = new VideoInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A missing value leaves rotation at 0; a non-numeric one fails to parse and is caught
            // below with the other runtime errors.
            if (rotation != null) info.rotation = Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            Log.e("MultiUtils", "no video info for " + path, e);
        } finally {
            try {
                // release is declared to throw IOException on newer SDKs, hence the broad catch.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }
}
