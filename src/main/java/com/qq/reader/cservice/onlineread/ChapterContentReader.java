/*
 * Reads a chapter's downloaded text for a mark as UTF-8, unpacking a zipped copy first when only
 * that exists and deleting the copy once it has been read.
 */
package com.qq.reader.cservice.onlineread;

import android.content.Context;

import com.qq.reader.common.mark.Mark;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads the text of the downloaded chapter a mark points at (UTF-8). */
public class ChapterContentReader {
    public static String readChapterText(Context context, Mark mark) {
        String path = OnlineChapterFileUtil.getChapterFilePath(context, null, mark.getBookId(), mark.getCategory());
        if (path == null || !new File(path).exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        } finally {
            // Runs after the read has succeeded or failed. It leaves a plain chapter file in place
            // and deletes an unpacked cache copy.
            OnlineChapterFileUtil.releaseChapterFile(path);
        }
    }
}
