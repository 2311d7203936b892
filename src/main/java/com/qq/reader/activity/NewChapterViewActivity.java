/*
 * Lists the open book's chapters followed by its stored bookmarks and returns the picked one to
 * the caller. Chapters come from the online chapter list when an online mark is passed, from
 * EpubChapter for bookType 1, and from a scan of the text file otherwise. All rows are kept in one
 * list, chapters first and then one row per bookmark. The click handler maps a row index back to
 * its source by comparing it with positions.size() and chapters.
 */
package com.qq.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.module.bookchapter.online.OnlineBookOperator;
import com.qq.reader.readengine.fileparse.TextChapter;
import com.qq.reader.readengine.kernel.ReadPosition;
import com.qq.reader.readengine.model.BookTxt;

import format.epub.common.chapter.EpubChapter;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chapters and bookmarks of the open book. A chapter of an online book is handed back as the mark
 * "resultOnlinetag" set to it; a chapter of an epub (bookType 1) or text book, and a bookmark, as its
 * position "resultBookmark".
 */
public class NewChapterViewActivity extends Activity {

    /** The open book as the reading screen hands it over. */
    public static class TabViewBookInfo implements Serializable {
        public final int bookType;
        public final long bookNetId;
        public final String bookPath;
        public final String bookName;
        public final int encoding;
        /**
         * This is the number of chapter rows shown for an online book, whatever the length of the
         * loaded chapter list.
         */
        public final int fileCount;
        public final boolean fromDetail;

        public TabViewBookInfo(int bookType, long bookNetId, String bookPath, String bookName, int encoding,
                               int fileCount, boolean fromDetail) {
            this.bookType = bookType;
            this.bookNetId = bookNetId;
            this.bookPath = bookPath;
            this.bookName = bookName;
            this.encoding = encoding;
            this.fileCount = fileCount;
            this.fromDetail = fromDetail;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabViewBookInfo info = (TabViewBookInfo) getIntent().getSerializableExtra("resultBook");
        final Mark online = getIntent().getParcelableExtra("resultOnlinetag");
        List<String> rows = new ArrayList<String>();
        // A local book's chapters are handed back as their positions, like bookmarks.
        final List<Long> positions = new ArrayList<Long>();
        if (online != null) {
            OnlineBookOperator operator = new OnlineBookOperator(online);
            operator.loadChapters();
            List<OnlineChapter> list = operator.getChapterList();
            // Example: fileCount 5 with a loaded list of 3 gives the three names, then 第4章 and
            // 第5章. A null list gives all five fallback names.
            for (int i = 0; i < info.fileCount; i++) {
                rows.add(list != null && i < list.size() ? list.get(i).getChapterName() : "第" + (i + 1) + "章");
            }
        } else if (info.bookType == 1) {
            for (EpubChapter chapter : EpubChapter.get(info.bookPath)) {
                rows.add(chapter.title);
                // Here positions stays in step with rows, one entry per chapter row.
                positions.add(ReadPosition.pack(chapter.paragraph, 0, 0));
            }
        } else {
            textChapters(info, rows, positions);
        }
        // This is taken before bookmarks are added, so it counts the chapter rows only, and every
        // row at or after it is a bookmark.
        final int chapters = rows.size();
        final Mark[] bookmarks = MarkDbHandler.getInstance().queryBookmarks(info.bookPath);
        setTitle(info.bookName);
        for (Mark mark : bookmarks) {
            // A bookmark without a name still gets a row, showing only the prefix.
            rows.add("书签 " + (mark.getName() == null ? "" : mark.getName()));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // For a local book positions has one entry per chapter row, so its chapters all
                // end here. For an online book positions is empty and this branch is never taken.
                if (position < positions.size()) {
                    result.putExtra("resultBookmark", positions.get(position));
                } else if (position < chapters) {
                    Mark chapter = online.copy();
                    // Row 0 is chapter id 1, and the chapter opens at its start.
                    chapter.setChapterId(position + 1);
                    chapter.setOffset(0);
                    result.putExtra("resultOnlinetag", chapter);
                } else {
                    // Example: with 5 chapters and 2 bookmarks, row 6 is bookmarks[1].
                    result.putExtra("resultBookmark", bookmarks[position - chapters].getPosition());
                }
                setResult(RESULT_OK, result);
                finish();
            }
        });
        setContentView(list);
    }

    /** The lines of a text book that head a chapter (第…章, 第…卷, ...), with the byte offsets they start at. */
    private static void textChapters(TabViewBookInfo info, List<String> names, List<Long> positions) {
        // This works on the whole file in memory. It decodes the file with the book's charset,
        // finds the heading lines and turns each heading's character index into a byte offset.
        try {
            String charset = TextChapter.charsetOf(new BookTxt(info.bookPath, info.bookName, "", info.encoding, "", 0));
            String text = new String(Files.readAllBytes(new File(info.bookPath).toPath()), charset);
            // A heading is a whole line that, after optional spaces, tabs or ideographic spaces,
            // starts with 第, then one to nine other characters, the shortest run that reaches 章,
            // 节, 回 or 卷, then the rest of the line. Group 1 leaves the indentation out.
            Matcher heading = Pattern.compile("(?m)^[ \\t\u3000]*(第[^\\r\\n]{1,9}?[章节回卷].*)$").matcher(text);
            long bytes = 0;
            int at = 0;
            while (heading.find()) {
                // Only the text since the previous heading is encoded each time, so the offset
                // grows without encoding again from the start. The match start includes the
                // indentation, so the offset points at the start of the line. Example in UTF-8:
                // the text 序\n第一章 gives offset 4, because 序 takes three bytes and the newline one.
                bytes += text.substring(at, heading.start()).getBytes(charset).length;
                at = heading.start();
                names.add(heading.group(1).trim());
                positions.add(bytes);
            }
        } catch (IOException e) {
            // A file that cannot be read, or a charset that is not supported, ends up here. The
            // lists keep what they had, so the screen shows only the bookmarks.
            Log.e("NewChapterViewActivity", "cannot read " + info.bookPath + ": " + e);
        }
    }
}
