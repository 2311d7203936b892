/*
 * Copies one reading session's data out of a ChapterInfo when constructed and turns it into JSON
 * with Gson. Each private field becomes a JSON key of the same name, so renaming a field changes
 * the output.
 */
package com.ixlefen.readersdk;

import com.google.gson.Gson;
import com.qq.reader.common.reading.ChapterInfo;

public class ReadProgressInfo
{
    private long startTime;

    private long endTime;

    private long durationMillis;

    private String startPoint;

    private String endPoint;

    private String ebookId = null;

    private String ebookName = null;

    private int pageCount = 0;

    public ReadProgressInfo(ChapterInfo chapter)
    {
        startTime = chapter.getStartTime();
        endTime = chapter.getEndTime();
        ebookId = chapter.getBookId();
        ebookName = chapter.getBookName();
        durationMillis = chapter.getDuration();
        pageCount = chapter.getPageCount();
        // Start is "chapter:offset", for example chapter 3 at offset 120 gives "3:120". End is
        // "chapter.paragraph:element.char", for example 3, 5, 2, 17 gives "3.5:2.17".
        startPoint = chapter.getStartChapter() + ":" + chapter.getStartOffset();
        endPoint = chapter.getEndChapter() + "."+chapter.getEndParagraph() +":"+ chapter.getEndElement()+"."+chapter.getEndChar();
    }
    /**
     * 返回json格式数据
     */
    public String toJson2()
    {
        // Gson leaves out null fields by default, so a null ebookId or ebookName produces no key.
        return new Gson().toJson(this);
    }
}
