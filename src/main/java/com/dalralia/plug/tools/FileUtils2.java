/*
 * Helpers for filesystem work: depth-first deletion of a file tree, a chunked copy between
 * streams, creating the directories a path needs, copying a packaged asset to a file, and testing
 * for a directory. copyAssetFile builds on copyStream and closes both of its streams itself, while
 * copyStream leaves closing to its caller.
 */
package com.dalralia.plug.tools;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {

    /**
     * Deletes children before the directory itself, because a non-empty directory can't be
     * removed; a path that is neither a file nor a directory, such as one that does not exist, is
     * left alone.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }

        File[] children;
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            children = file.listFiles();
            // listFiles gives null when the directory can't be read; the directory delete is still
            // attempted in that case.
            if (children == null || children.length == 0) {
                file.delete();
                return;
            }
            for (File child : children) {
                deleteRecursively(child);
            }
            file.delete();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the count actually read on
     * each pass; neither stream is closed here.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];

        while (true) {
            int read = input.read(buffer);
            if (read == -1) {
                return;
            }

            output.write(buffer, 0, read);
        }
    }

    public static void makeParentDirs(String path) {
        File file = new File(path);
        // A trailing slash marks the path itself as the directory, so "a/b/" creates a/b, and
        // "a/b/c.txt" also creates a/b.
        File dir = path.endsWith("/") ? file : file.getParentFile();
        // a bare file name has no parent directory to create
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns false on any IOException, including a missing asset or a destination whose parent
     * directory does not exist; makeParentDirs can create that parent first. An existing file at
     * destPath is overwritten.
     */
    public static boolean copyAssetFile(Context context, String assetName, String destPath) {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = context.getAssets().open(assetName);
            output = new FileOutputStream(new File(destPath));
            copyStream(input, output);
            return true;
        } catch (IOException e) {
            Log.e("iReaderPro-plugin", "Failed to copy asset file: " + assetName, e);
            return false;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isExistingDirectory(String path) {
        String dirPath;
        if (!path.endsWith("/")) {
            StringBuilder builder = new StringBuilder();
            builder.append(path);
            builder.append("/");
            dirPath = builder.toString();
        } else {
            dirPath = path;
        }

        File dir = new File(dirPath);
        return dir.isDirectory() && dir.exists();
    }

}
