/*
 * Searches the open book for a keyword on a background thread and collects hits into a shared
 * static list, stopping once 50 are gathered. startSearch records the book, keyword and encoding,
 * and for multi-file books the chapter files that exist, then starts a SearchThread. That thread
 * runs searchTxt for plain-text chapters or searchEpub for EPUB sources. The static source and
 * cursor and the chapterIndex field keep the read position between calls, so a call with newSearch
 * false continues where a paused search stopped. Each search reports event 600 to the callback
 * when it ran to the end, or 602 when it was stopped or hit the cap.
 */
package com.qq.reader.readengine.search;

import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.cservice.onlineread.OnlineChapterFileUtil;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.fileparse.SingleBookFile;
import com.qq.reader.readengine.fileparse.TextChapter;
import com.qq.reader.readengine.fileparse.WebTextChapter;
import com.qq.reader.readengine.kernel.layout.EpubBookSource;
import com.qq.reader.readengine.model.BookTxt;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readengine.model.MulitFile;
import com.tencent.mars.xlog.Log;

import format.epub.common.text.model.PlainTextModel;
import format.epub.common.text.model.TextModel;
import format.epub.common.utils.MatchTableBuilder;
import format.epub.common.utils.SearchPattern;
import format.epub.common.utils.SearchUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextSearcher {
    /**
     * Synchronized because the search thread appends to it while callers reach it through
     * getResults and reset.
     */
    private static List<SearchResult> results = Collections
            .synchronizedList(new ArrayList());
    private static TextSearcher instance;
    SearchCallback callback;
    private int encoding;

    /**
     * Static, so the open reader and its position outlive a paused search, and a later startSearch
     * with newSearch false resumes from source.getPosition().
     */
    private static SearchSource source = null;
    private static SearchCursor cursor = null;
    private BookSource book;
    private String keyword;
    /**
     * Volatile so a setStopped call from another thread is seen by the search loops, which check
     * it before each character or text entry.
     */
    private volatile boolean stopped = false;
    /**
     * Paragraph index where searchEpub resumes after it paused at the 50-hit cap.
     */
    private int chapterIndex = 0;
    private int readType;
    private MulitFile multiFile;
    private List<SingleBookFile> bookFiles = new ArrayList<SingleBookFile>();
    private SingleBookFile currentBookFile = null;
    private int currentFileIndex = 0;
    private StringBuffer snippetBuffer = new StringBuffer();

    public static synchronized TextSearcher getInstance() {
        if (instance == null)
            instance = new TextSearcher();
        return instance;
    }

    /**
     * Drops the singleton and the results, and closes any open source so the next search cannot
     * resume the old one.
     */
    public static void reset() {
        instance = null;
        results.clear();
        if (source != null) {
            source.close();
            source = null;
            cursor = null;
        }
    }

    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    public void startSearch(BookSource book, String keyword, boolean newSearch)
            throws Exception {
        readType = book.getBook().getReadType();
        // Results are cleared even when continuing, so each call delivers only its own batch.
        if (results.size() > 0)
            results.clear();
        // Only a new search rebinds the book, keyword and encoding and drops the saved source and
        // paragraph index. Otherwise the previous values are reused and the search resumes.
        if (newSearch) {
            this.book = book.getCurrentSource();
            this.keyword = keyword.trim();
            encoding = book.getBook().getEncoding();
            source = null;
            cursor = null;
            chapterIndex = 0;
            bookFiles.clear();
            multiFile = book.getBook().getMulitFile();
            if (multiFile != null) { // 多文件处理
                int count = multiFile.getListCount();
                int index = 0;
                // Keeps only files that exist, looking at no more than getListCount entries of the
                // list.
                for (SingleBookFile bookFile : multiFile.getBookFileList()) {
                    if (bookFile != null && bookFile.isExist()) {
                        bookFiles.add(bookFile);
                    }
                    if (++index >= count) {
                        break;
                    }
                }

                // If no file exists, bookFiles stays empty and searchTxt returns at once for read
                // type 1.
                if (bookFiles.size() > 0) {
                    currentFileIndex = 0;
                    currentBookFile = bookFiles.get(currentFileIndex);
                }
            }
        }
        stopped = false;
        new SearchThread().start();
    }

    public void searchTxt() {
        String charset = null;
        // Maps the book's encoding code to a Java charset name. An unlisted code leaves charset
        // null, and the method returns before the try block, so no callback event is sent.
        switch (encoding) {
            case 12:
            case 14:
                charset = TextChapter.charsetOf(book.getBook());
                break;

            case 2:
                charset = TextChapter.charsetOf(book.getBook());
                break;

            case 10:
            case 4:
                charset = "UTF-8";
                break;

            case 8:
                charset = "UTF-16BE";
                break;

            case 1:
                charset = "UTF-16LE";

                break;

            case 100:
                charset = "UTF-16LE";
                break;

            default:
                break;
        }
        if (charset == null) {
            return;
        }
        try {
            byte keyBytes[];
            char keyChars[];
            int matchTable[];
            int keyLen;
            int lastCharSize;
            String chapterFilePath = null;
            // read type 1: the book is split into separate chapter files
            if (readType == 1 && bookFiles.size() == 0)
                return;
            // keyBytes gives the match length in bytes and lastCharSize gives the byte size of its
            // final character; in UTF-8, "ab" gives 2 and 1.
            keyBytes = keyword.getBytes(charset);
            keyChars = keyword.toCharArray();
            // The table drives the character-by-character matcher below: on a mismatch the state
            // falls back to the table entry.
            matchTable = MatchTableBuilder.build(keyChars);
            keyLen = keyChars.length;
            lastCharSize = keyword.substring(keyword.length() - 1, keyword.length()).getBytes(charset).length;
            // A source is built only when none is saved; a saved one is reused so scanning
            // continues from its position. Encoding 100 uses a ChapterSource, read type 1 opens
            // the current chapter file, and anything else reads the chapter directly.
            if (source == null) {
                if (encoding == 100)
                    source = new ChapterSource((TextChapter) book, charset);
                else if (readType == 1) {
                    String bookPath = currentBookFile.getBookPath();
                    IBook mlbook = book.getBook();
                    // The chapter file path comes from the book path, the net id and the chapter
                    // id, and it is released once that file has been scanned.
                    chapterFilePath = OnlineChapterFileUtil.getChapterFilePath(BaseApplication
                            .getContext(), bookPath, mlbook.getBookNetId()
                            , currentBookFile.getChapterId());
                    BookTxt bookTxt = new BookTxt(chapterFilePath, mlbook.getBookName(), mlbook.getAuthor(),
                            4, "", mlbook.getBookNetId());
                    bookTxt.setEncodingStr(book.getBook().getEncodingStr());
                    bookTxt.setReadType(1);
                    WebTextChapter webBookFile = new WebTextChapter(bookTxt);
                    source = new TextSource(webBookFile, charset);
                } else
                    source = new TextSource((TextChapter) book, charset);
                cursor = new SearchCursor(source, charset);
            }
            // For read type 1 the outer loop steps through the chapter files; for other read types
            // it runs once.
            search:
            while (true) {
                long offset = source.getPosition();
                boolean readNext = true;
                int state = 0;
                char b = '\0';
                while (offset < source.getLength()) {
                    // Reaching 50 hits is treated as a stop, so the finally block keeps the source
                    // open and reports 602.
                    if (stopped || results.size() >= 50) {
                        stopped = true;
                        break search;
                    }
                    if (readNext)
                        b = cursor.nextChar();
                    offset = source.getPosition();
                    // When the table returns -1, the comparison is skipped: ++state makes it 0,
                    // and the next character is read, restarting the match.
                    if (state != -1 && b != keyChars[state]) {
                        state = matchTable[state];
                        readNext = false;
                        continue;
                    }

                    // offset is the source position just past the last matched character. For
                    // UTF-8 "ab" ending at 102, start is 102 - 2 = 100 and the result end is 102 -
                    // 1 = 101, the start of the last character.
                    if (++state == keyLen) {
                        state = 0;
                        long start = offset - (long) keyBytes.length;
                        long lineStart = source.findLineStart(start);
                        long lineEnd = source.findLineEnd(offset);
                        String snippet = source.getText(lineStart, lineEnd, start).replaceAll("", " ");
                        // Read right after getText; the value plus 3 for the "..." prefix becomes
                        // the result's line offset.
                        int lineOffset = source.getSnippetOffset();
                        SearchResult result = new SearchResult(start, offset - (long) lastCharSize);
                        double score;
                        // Chapter files score through TextChapter.computeProgress with the chapter
                        // id, the file count and the length of the file at chapterId - 1. Other
                        // books use byte position over source length, so a hit at 500 of 2000
                        // scores 0.25.
                        if (readType == 1) {
                            int currentChapterID = currentBookFile.getChapterId();
                            MarkPosition startPos = new MarkPosition();
                            startPos.setLocation(currentChapterID, start);
                            result.setChapterId(currentChapterID);
                            int count = ((TextChapter) book).getBook().getFileCount();
                            score = TextChapter.computeProgress(startPos, count,
                                    multiFile.getFileLength(currentChapterID
                                            - 1));
                        } else
                            score = (double) start
                                    / (double) source.getLength();
                        result.setLineStart(lineStart);
                        result.setLineEnd(lineEnd);
                        result.setLineOffset(lineOffset + 3);
                        // The buffer is shared across hits, so it is emptied before each snippet
                        // is built.
                        snippetBuffer.setLength(0);
                        snippetBuffer.append("...");
                        snippetBuffer.append(snippet);
                        snippetBuffer.append("...");
                        result.setSnippet(snippetBuffer.toString());
                        result.setScore(score);
                        result.setType(1);
                        results.add(result);
                    }
                    readNext = true;
                }
                // For read type 1, release the scanned chapter file. If another file remains,
                // close the old source, open the next file with a fresh cursor and scan it.
                if (readType == 1) {
                    if (chapterFilePath != null)
                        OnlineChapterFileUtil.releaseChapterFile(chapterFilePath);
                    if (currentFileIndex < bookFiles.size() - 1) {
                        currentBookFile = bookFiles.get(++currentFileIndex);
                        String bookPath = currentBookFile.getBookPath();
                        IBook mlbook = book.getBook();
                        chapterFilePath = OnlineChapterFileUtil.getChapterFilePath(BaseApplication
                                .getContext(), bookPath, mlbook.getBookNetId()
                                , currentBookFile.getChapterId());
                        BookTxt bookTxt = new BookTxt(chapterFilePath, mlbook.getBookName(), mlbook.getAuthor(),
                                4, "", mlbook.getBookNetId());
                        bookTxt.setEncodingStr(book.getBook().getEncodingStr());
                        bookTxt.setReadType(1);
                        WebTextChapter webBookFile = new WebTextChapter(bookTxt);
                        if (source != null) {
                            source.close();
                            source = null;
                        }
                        source = new TextSource(webBookFile, charset);
                        cursor = new SearchCursor(source, charset);
                        continue;
                    }
                }
                break;
            }
        } catch (Exception e) {
            Log.printErrStackTrace("ReaderTextSearch", e, null, null);
            e.printStackTrace();
        } finally {
            // A stopped search leaves the source open so it can be resumed; a finished one closes
            // it.
            if (!stopped) {
                if (source != null)
                    source.close();
                if (callback != null)
                    callback.onSearchEvent(instance, 600, null);
            } else if (callback != null)
                callback.onSearchEvent(instance, 602, null);
        }
    }

    public void searchEpub() {
        try {
            TextModel model;
            int index;
            int count;
            model = ((EpubBookSource) book).getTextModel();
            index = chapterIndex;
            count = model.getParagraphCount();
            SearchPattern pattern = new SearchPattern(keyword, false);
            // The iterator walks the entries of one paragraph and is reset to the next index after
            // each pass.
            PlainTextModel.EntryIterator iter = ((PlainTextModel) model).new
                    EntryIterator(index);
            do {
                if (index >= count)
                    break;
                // The cap is checked once per paragraph, so all of a paragraph's hits are added
                // before the search pauses, and chapterIndex records the first paragraph not yet
                // scanned.
                if (results.size() >= 50) {
                    chapterIndex = index;
                    stopped = true;
                    break;
                }
                int offset = 0;
                while (iter.hasNext()) {
                    // A stop request returns at once; the finally block still reports 602.
                    if (stopped)
                        return;
                    iter.next();
                    // offset counts positions within the paragraph. Type 1 entries add their text
                    // length, and other entries except type 4 add one.
                    if (iter.getType() != 1) {
                        if (iter.getType() != 4)
                            offset++;
                        continue;
                    }
                    char bs[] = iter.getTextData();
                    int cStart = iter.getTextOffset();
                    int dSize = iter.getTextLength();
                    // matchStart is relative to cStart, or -1 when there is no match. After each
                    // hit, findFrom searches again from one character later.
                    int matchStart = SearchUtil.find(bs, cStart, dSize, pattern);
                    while (matchStart != -1) {
                        if (stopped)
                            return;
                        int strStart = offset + matchStart;
                        int strEnd = strStart + pattern.getLength() - 1;
                        // The paragraph index goes in the upper 32 bits and the character offset
                        // starts at bit 8, with a zero low byte. Paragraph 3, offset 10 gives (3
                        // << 32) | (10 << 8) = 12884904448. end holds the last matched character.
                        long start = (long) index << 32 | (long) strStart << 8 | 0;
                        long end = (long) index << 32 | (long) strEnd << 8 | 0;
                        // The snippet takes up to 20 characters on each side of the hit, clamped
                        // to this text entry. line_start and line_end do the same in paragraph
                        // offsets.
                        int s_start = Math
                                .max(cStart, cStart + matchStart
                                        - 20);
                        int s_end = Math.min(cStart + matchStart
                                + pattern.getLength() + 20, (cStart + dSize) - 1);
                        int line_start = Math.max(offset, strStart - 20);
                        int line_end = Math.min(offset + dSize
                                - 1, strStart + pattern.getLength() + 20);
                        SearchResult result = new SearchResult(start, end);
                        result
                                .setLineStart((long) line_start << 8 | (long) index << 32
                                        | 0);
                        result.setLineEnd((long) index << 32
                                | (long) line_end << 8 | 0);
                        // The hit sits min(20, matchStart) characters into the snippet, since
                        // fewer characters precede it near the entry's start, plus 3 for the "..."
                        // prefix.
                        result.setLineOffset(Math.min(20, matchStart) + 3);
                        String snippet = (new String(bs, s_start, s_end - s_start + 1)).replaceAll(
                                "", " ");
                        snippetBuffer.setLength(0);
                        snippetBuffer.append("...");
                        snippetBuffer.append(snippet);
                        snippetBuffer.append("...");
                        result.setSnippet(snippetBuffer.toString());
                        // The text length returned for the previous paragraph plus the
                        // in-paragraph offset, divided by the length returned for the last
                        // paragraph.
                        double score =
                                (double) (model.getTextLength(index - 1) + strStart)
                                        / (double) model.getTextLength(count - 1);
                        result.setScore(score);
                        result.setType(2);
                        results.add(result);
                        matchStart++;
                        matchStart = SearchUtil.findFrom(bs, cStart, dSize,
                                pattern, matchStart);
                    }
                    offset += dSize;
                }
                // Moves to the next paragraph; the loop ends when index reaches the paragraph
                // count.
                iter.reset(++index);
            } while (true);
        } catch (Exception e) {
            Log.printErrStackTrace("ReaderTextSearch", e, null, null);
            e.printStackTrace();
        } finally {
            if (stopped) {
                if (callback != null)
                    callback.onSearchEvent(instance, 602, null);
            } else if (callback != null)
                callback.onSearchEvent(instance, 600, null);
        }
    }

    /**
     * Lets another thread halt a running search; startSearch clears it again.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public static List<SearchResult> getResults() {
        return results;
    }


    /**
     * A missing book or blank keyword ends the thread without any callback event.
     */
    private class SearchThread extends Thread {
        @Override
        public void run() {
            if (book == null)
                return;
            if (keyword == null)
                return;
            if (keyword.trim().length() == 0)
                return;
            System.currentTimeMillis();
            if (book instanceof TextChapter)
                searchTxt();
            else if (book instanceof EpubBookSource)
                searchEpub();
        }
    }

    /**
     * Receives 600 when a search ran to the end and 602 when it was stopped or capped; the result
     * argument is null in every call here.
     */
    public interface SearchCallback {
        void onSearchEvent(TextSearcher searcher, int code, SearchResult result);
    }
}
