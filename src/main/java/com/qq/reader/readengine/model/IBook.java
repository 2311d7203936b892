/*
 * The base record an opened book gives the reading engine: file location, display names, charset
 * and chapter layout. A single-file book has no MulitFile and reports one file at index 1. An
 * online chapter book gets one from createMulitFile or initFileList, and from then on its file
 * count and current chapter come from that list. The charset comes from an explicit encodingStr
 * when one is set, otherwise from the numeric code through TextDecoder. The two static lists are
 * shared by every IBook in the process.
 */
package com.qq.reader.readengine.model;

import android.graphics.drawable.Drawable;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkFactory;
import com.qq.reader.core.utils.encoding.TextDecoder;
import com.qq.reader.module.bookchapter.online.BookTailInfo;
import com.qq.reader.module.bookchapter.online.OnlineBookOperator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A book as the reader opens it: its file, names, text encoding, how it is read (0 one local file,
 * 1 one file per online chapter) and, for chapter books, its chapter files.
 */
public abstract class IBook {
    /** The notes of the open book, and the search hit its pages mark. */
    public static final List<com.qq.reader.common.remark.ChapterInfo> mRemarksList = new ArrayList<com.qq.reader.common.remark.ChapterInfo>();
    /**
     * Static, so it is shared by all books and is not cleared by anything in this class.
     */
    public static final List<com.qq.reader.common.search.ChapterInfo> mSearchList = new ArrayList<com.qq.reader.common.search.ChapterInfo>();
    /** The page-turn command the reading screen asked for (101 next chapter, 102 previous). */
    public int mTurePageCmd;
    protected String bookPath;
    protected String bookName;
    protected String author;
    protected String authorIcon;
    protected String authorId;
    protected String bookLocalId;
    protected String encodingStr;
    protected int encoding;
    protected int encryptedFlag = 2;
    protected int readType;
    protected long bookNetId;
    /**
     * Null for a single-file book; getFileCount and getCurIndex then answer 1.
     */
    protected MulitFile mulitFile;
    private VoteInfo voteInfo;
    private Drawable authorIconDrawable;

    protected IBook(String bookPath, String bookName, String author, int encoding, long bookNetId) {
        this.bookPath = bookPath;
        this.bookName = bookName;
        this.author = author;
        this.encoding = encoding;
        this.bookNetId = bookNetId;
    }

    public String getBookPath() {
        return bookPath;
    }

    public String getBookName() {
        return bookName;
    }

    /** The name without folder and file extension. */
    public String getBookShortName() {
        // Falls back to the file name from the path when bookName is null, and to an empty name
        // when the path is null too.
        String name = bookName == null ? new File(bookPath == null ? "" : bookPath).getName() : bookName;
        // Strips any folder part still left in bookName: "x/y.epub" becomes "y.epub".
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // The name is cut at its last dot only when the dot is not the first character, so "b.txt"
        // gives "b" while ".txt" stays whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public void setAuthorIcon(String authorIcon) {
        this.authorIcon = authorIcon;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setBookLocalId(String bookLocalId) {
        this.bookLocalId = bookLocalId;
    }

    public long getBookNetId() {
        return bookNetId;
    }

    /** The text encoding code (1 UTF-16LE, 4 and 10 UTF-8, 8 UTF-16BE, 100 UTF-16LE chapters). */
    public int getEncoding() {
        return encoding;
    }

    /** The charset name: the one set, else the one of the encoding code (GBK for codes without one). */
    public String getEncodingStr() {
        // An empty string counts as unset, the same as null.
        if (encodingStr != null && encodingStr.length() > 0) {
            return encodingStr;
        }
        return TextDecoder.charsetName(encoding);
    }

    public void setEncodingStr(String encodingStr) {
        this.encodingStr = encodingStr;
    }

    public int getEncrypted_flag() {
        return encryptedFlag;
    }

    public void setEncrypted_flag(int flag) {
        this.encryptedFlag = flag;
    }

    public int getReadType() {
        return readType;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    /** Bytes of the book file. */
    public long getLength() {
        // File.length gives 0 for a file that does not exist, so a missing book reads as empty.
        return bookPath == null ? 0 : new File(bookPath).length();
    }

    public MulitFile getMulitFile() {
        return mulitFile;
    }

    /** Makes the chapter file list of a book of count chapters. */
    public void createMulitFile(int count) {
        // Replaces any existing list, so the current index goes back to 1 and chapter info stored
        // on the old list is lost.
        mulitFile = new MulitFile(bookNetId, count);
    }

    /** Number of chapter files; a single-file book has one. */
    public int getFileCount() {
        return mulitFile == null ? 1 : mulitFile.getListCount();
    }

    /** The current chapter (from 1). */
    public int getCurIndex() {
        return mulitFile == null ? 1 : mulitFile.getIndex();
    }

    public void initFileList(Mark mark) {
        initFileList(mark, false);
    }

    /** Points the chapter list at the mark's chapter; refresh also takes its chapter count. */
    public void initFileList(Mark mark, boolean refresh) {
        // A list is made when none exists, or on refresh when the mark counts more chapters than
        // the list has. Taking the max of total count and category always leaves room for the
        // mark's own chapter: a total of 0 with category 5 gives 5 files.
        if (mulitFile == null || refresh && mark.getTotalChapterCount() > mulitFile.getListCount()) {
            createMulitFile(Math.max(mark.getTotalChapterCount(), mark.getCategory()));
        }
        // The index is kept at 1 or more, so a mark with category 0 points at chapter 1.
        mulitFile.setIndex(Math.max(1, mark.getCategory()));
    }

    /** The saved info of the online book this is (shown on its last page); null for a local book. */
    public BookTailInfo getBookTailInfo() {
        // A book without a positive net id counts as local, and no lookup is made.
        if (bookNetId <= 0) {
            return null;
        }
        // Each call builds a new operator and loads again; nothing is cached on this book, and an
        // info that did not load gives null.
        OnlineBookOperator operator = new OnlineBookOperator(MarkFactory.createMark(bookNetId));
        operator.loadBookInfo();
        return operator.getBookInfo().isLoaded() ? operator.getBookInfo() : null;
    }

    /** The author's picture, once loaded. */
    public void setAuthorIconDrawable(Drawable drawable) {
        authorIconDrawable = drawable;
    }

    public VoteInfo getBookVoteInfo() {
        return voteInfo;
    }

    public void setBookVoteInfo(boolean canVote, boolean canReward, boolean canTicket) {
        // Replaces the whole VoteInfo on each call, so all three flags have to be passed together.
        voteInfo = new VoteInfo(canVote, canReward, canTicket);
    }

    /** What the reader may do for the book at its end: vote, reward the author, give a month ticket. */
    public static class VoteInfo {
        public final boolean canVote;
        public final boolean canReward;
        public final boolean canTicket;

        public VoteInfo(boolean canVote, boolean canReward, boolean canTicket) {
            this.canVote = canVote;
            this.canReward = canReward;
            this.canTicket = canTicket;
        }
    }

    /** Told when the book core has the book ready. */
    public interface CoreListener {
        void onBookReady(IBook book);
    }
}
