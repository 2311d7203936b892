/*
 * Copies a bundled asset into a directory on disk the first time it is needed, creating the
 * directory first, and tests whether a path exists. VERSION is a fixed constant.
 */
package com.bokecc.shortvideo.videoedit;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ShortVideoUtil {
    public static final String VERSION = "2.3.0";

    /**
     * Does nothing if the target file already exists, so an earlier copy is never replaced; an
     * exception during the copy is only printed.
     */
    public static void copyAssets(Context context, String assetsName, String targetPath, String targetName) {
        String filePath = targetPath + "/" + targetName;

        File dir = new File(targetPath);
        // 目录不存在则创建文件目录
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            File file = new File(filePath);
            if (!file.exists()) {
                InputStream is = context.getResources().getAssets().open(assetsName);
                FileOutputStream fos = new FileOutputStream(filePath);
                byte[] buffer = new byte[7168];
                int count;
                // read returns -1 at the end of the stream, and the loop stops on any return that
                // is not positive.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String path) {
        // This is true for directories as well as for regular files.
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
