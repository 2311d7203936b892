/*
 * Estimates book-wide page numbers for a laid-out text chapter. It takes an average page length
 * from the bytes of the chapter's lines and divides the chapter's true length by it to get
 * totalPages. startOffset and endOffset then give the range of page numbers the chapter's laid-out
 * pages cover. Between recalculations it moves that range forward or back by the chapter's page
 * count on each call. The caller reads the public fields, and the two reset methods control how
 * the next call recalculates.
 */
package com.qq.reader.module.readpage;

import com.qq.reader.readengine.fileparse.NonTextChapter;
import com.qq.reader.readengine.fileparse.TextChapter;
import com.qq.reader.readengine.fileparse.TextLineList;
import com.tencent.mars.xlog.Log;

/**
 * 真实页码计算器
 */
public class PageCalculator
{
    public long totalPages = 0;
    /**
     * A negative value forces a recalculation on the next call; -2147483647 is the special value
     * set by resetStartOffset.
     */
    public long startOffset = -1;
    public int linesPerPage = -1;
    public long endOffset = 0;
    public float avgPageLength = 0;
    /**
     * The view key truncated to int; a change from the stored key forces a recalculation.
     */
    public int lastViewKey = 0;

    /**
     * 标记下次计算时沿用已有的平均页长
     */
    public void resetStartOffset()
    {
        // The next call recalculates the range but keeps the current average page length, if it is
        // positive, instead of measuring lines again.
        startOffset = -2147483647L;
    }

    public void resetAvgPageLength()
    {
        // A non-positive average makes the next call measure the page length from the lines again.
        avgPageLength = -1;
    }

    public void updatePageOffsets(TextChapter chapter, boolean forward, float viewkey)
    {
        if (chapter instanceof NonTextChapter)
        {
            return;
        }
        boolean needRecalculate = false;
        TextLineList textLineList = chapter.getLineList();
        int lineCount = textLineList.getLineCount();
        linesPerPage = textLineList.linesPerPage;
        // Integer division: 45 lines at 20 per page gives 2 pages, and fewer lines than one page
        // still count as 1. linesPerPage must be positive.
        int pageCount = lineCount / linesPerPage;
        if (pageCount == 0)
        {
            pageCount = 1;
        }

        needRecalculate = (needRecalculate || lastViewKey != (int) viewkey || avgPageLength <= 0 || startOffset < 0);
        lastViewKey = (int) viewkey;
        float pageLength = avgPageLength;
        if (needRecalculate)
        {
            if (startOffset == -2147483647L && avgPageLength > 0)
            {
                pageLength = avgPageLength;
            }
            else
            {
                int[] numBytesPerTruePage = null;
                numBytesPerTruePage = new int[pageCount];
                int[] numCharsPerTruePage = new int[pageCount]; // Yes... still
                // calculating these
                // but currently not
                // using them.
                int totalBytes = 0;
                String strEncoding = chapter.getBook().getEncodingStr();

                for (int curTruePage = 0; curTruePage < pageCount; ++curTruePage)
                {
                    try
                    {
                        int numLinesOnTruePage = linesPerPage;
                        // This is only below 1 when the chapter is shorter than one page; then its
                        // single page takes all the lines.
                        int nRemaining = lineCount / linesPerPage;
                        if (nRemaining < 1)
                        {
                            numLinesOnTruePage = lineCount;
                        }
                        int nNumCharsThisPage = 0;
                        int nNumBytesThisPage = 0;
                        for (int curLine = 0; curLine < numLinesOnTruePage; ++curLine)
                        {
                            // Only pageCount * linesPerPage lines are measured, so with 45 lines
                            // and 20 per page the last 5 are left out.
                            int lineNum = curTruePage * numLinesOnTruePage + curLine;
                            String text = textLineList.getLine(lineNum);
                            nNumCharsThisPage += text.length();

                            // Sizes are counted in bytes of the book's own encoding, not in
                            // characters.
                            int numBytesInString = text.getBytes(strEncoding).length;
                            nNumBytesThisPage += numBytesInString;
                        }
                        numCharsPerTruePage[curTruePage] = nNumCharsThisPage;
                        numBytesPerTruePage[curTruePage] = nNumBytesThisPage;
                        totalBytes += nNumBytesThisPage;
                    }
                    catch (Exception ex)
                    {
                        Log.printErrStackTrace("TruePageCalForTxt", ex, null, null);
                        ex.printStackTrace();
                        // After an exception the loop stops, but the bytes gathered so far are
                        // still divided by the full pageCount.
                        break;
                    }
                }
                // The division is done in integers before the float conversion, so 1001 bytes over
                // 2 pages gives 500.
                float fTruePageLength = totalBytes / pageCount;
                // A single page can be short, so a previous average is kept in preference to it.
                if (pageCount <= 1)
                {
                    if (avgPageLength > 0)
                    {
                        fTruePageLength = avgPageLength;
                    }
                }
                pageLength = fTruePageLength;
                avgPageLength = -1;
                startOffset = -1;
            }
        }

        long trueChapterLength = chapter.getTrueLength((long) pageLength);
        // With a true length of 10500 and a page length of 500, totalPages is 21.
        totalPages = (int) Math.ceil(trueChapterLength / pageLength);

        if (needRecalculate)
        {
            avgPageLength = pageLength;

            if (chapter.hasNoData(textLineList))
            {
                // either no data, or we haven't implemented this model
                startOffset = 0;
                endOffset = pageCount;
            }
            else if (chapter.isAtChapterEnd(textLineList, 0))
            {
                // reading from the end of chapter
                if (lineCount == 0)
                {
                    startOffset = totalPages;
                }
                else if (lineCount <= linesPerPage)
                {
                    startOffset = totalPages - 1;
                }
                else
                {
                    // start at the end of the last true page (accounting for
                    // last true page being long or short)
                    startOffset = (totalPages - pageCount) - ((lineCount % linesPerPage) > 0 ? 1 : 0);
                }
                endOffset = totalPages;
            }
            else
            {
                // going to calculate for a range of pages
                int startCharacter = chapter.getStartPosition().getCharOffset();
                // The first page number is how many average pages fit before the chapter's first
                // character.
                startOffset = (int) ((long) startCharacter / avgPageLength);
                endOffset = startOffset + pageCount;
            }
        }
        else
        {
            // Without a recalculation, a forward move starts the new range where the old one
            // ended. At the chapter end, totals are refitted: with endOffset 18, 2 pages and a
            // remainder of lines, totalPages becomes 21, and the average becomes the true length
            // divided by 21.
            if (forward)
            {
                if (startOffset < endOffset)
                {
                    startOffset = endOffset;
                }
                else
                {
                    endOffset = startOffset;
                }

                if (chapter.isAtChapterEnd(textLineList, 0))
                {
                    totalPages = endOffset + pageCount;
                    if ((lineCount % linesPerPage) > 0)
                    {
                        totalPages++;
                    }
                    avgPageLength = (float) chapter.getTrueLength(-1) / totalPages;
                }
                else
                {
                    endOffset += pageCount;
                }
            }
            else
            {
                if (chapter.hasNoData(textLineList))
                {
                    startOffset = 0;
                    endOffset = pageCount;
                }
                else
                {
                    endOffset = startOffset;
                    // A backward move places the range just before the old start.
                    startOffset = endOffset - pageCount;
                }
            }
        }

    }

}
