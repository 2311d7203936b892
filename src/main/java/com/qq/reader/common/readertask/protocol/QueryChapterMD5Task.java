/*
 * Requests chaptermd5 for one book and chapter; for example, book 7 and chapter 3 give
 * chaptermd5?bid=7&cid=3. It does not override the header setup.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

public class QueryChapterMD5Task extends ReaderProtocolJSONTask {
    public QueryChapterMD5Task(long bookID, int chapterID) {
        mUrl = (AppInfoUtil.CHAPTER_SERVER_URL + "chaptermd5?bid=" + bookID + "&cid=" + chapterID);

    }
}
