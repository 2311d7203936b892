/*
 * Turns picked picture URIs into file paths, stores bitmaps as JPEG files and deletes files by
 * path. getFilePathFromUri tries three sources in order and ends by copying the content into the
 * cache directory, so a caller gets a readable path even when the provider exposes no file.
 * saveToSdCard prefers the app's external picture folder and falls back to internal storage.
 */
package com.selvobex.version2.textpic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.selvobex.shiyou.WhzyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the post editor's pictures.
 */
public class SDCardUtil {

    /**
     * The file path of a picked picture: the file itself, the media store's path, or else a copy
     * of the content in the app's cache.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A URI with no scheme is treated like a file URI, so a bare path parsed as a URI comes
        // back as that same path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor on every exit; a query that throws, returns no row
        // or yields a null DATA value falls through to the copy below.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
            // no DATA column: copy the content below
        }
        // Each call that reaches here leaves a new file in the cache directory; this method never
        // removes it.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KiB blocks until read reports the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Saves the picture as a JPEG in the app's picture folder and returns its path.
     */
    public static String saveToSdCard(Bitmap bitmap) {
        // Relies on WhzyApplication.sApp already being set; getExternalFilesDir returns null when
        // shared storage is unavailable, hence the fallback.
        File dir = WhzyApplication.sApp.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = WhzyApplication.sApp.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 80 of 100; a write error is only printed, and the path is still returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // False for a missing path, a directory or a failed delete; a null filePath throws
        // NullPointerException from the File constructor.
        return file.isFile() && file.delete();
    }
}
