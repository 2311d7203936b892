/*
 * Represents one bookshelf or reading-position record: a book keyed by name (type 1) or by book id
 * (other types), plus its reading position, download state, cover paths and sync data. Instances
 * pass between Android components as a Parcelable, where the Parcel constructor must read values
 * in exactly the order writeToParcel writes them, and are saved to the database through
 * toContentValues. The category field carries several meanings at once: chapter id, page index
 * and, through isOnlineBook and isDownloadBook, a book kind. equals, hashCode and the stored key
 * all come from getKey, while parsed content, cover paths and the download task are built lazily
 * and cached.
 */
package com.qq.reader.common.mark;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.core.imageloader.base.util.CoverPathUtil;
import com.tencent.mars.xlog.Log;

import java.io.File;

public class Mark implements Parcelable, Cloneable, Comparable {
    /**
     * Rebuilds marks on the receiving side through the protected Parcel constructor; Android
     * requires this public static field for Parcelable classes.
     */
    public static final Parcelable.Creator<Mark> CREATOR = new Parcelable.Creator<Mark>() {
        @Override
        public Mark createFromParcel(Parcel source) {
            return new Mark(source);
        }

        @Override
        public Mark[] newArray(int size) {
            return new Mark[size];
        }
    };
    /**
     * Named type codes 1, 2 and 3; these fields are not final, and the methods below test the
     * literals 1, 2 and 3 rather than reading them.
     */
    public static int TYPE_LOCAL = 1;
    public static int TYPE_FILE = 3;
    public static int TYPE_ONLINE = 2;
    /**
     * 0 means not yet typed: setContent only chooses a type while type is 0 or below.
     */
    protected int type = 0;
    protected long bookId;
    protected String name = "";
    protected String author = "";
    protected String filePath = "";
    /**
     * Stays -1 until it is set; setType(3) sets it to 101, and isPaid treats 101 as paid.
     */
    protected int flag = -1;
    protected long offset = 0;
    protected boolean downloaded = false;
    protected long readTime = 0;
    /**
     * Starts as the exact text 0.0%, which getProgressText shows as 未读.
     */
    protected String progress = "0.0%";
    protected int viewMode = TYPE_FILE;
    protected String note = "";
    protected long timestamp = 0;
    protected String sourceName = "";
    protected String sourceId = "";
    protected String sourceExt = "";
    protected String sourceSummary = "";
    /**
     * Not written to the Parcel or the database row; after unparceling, checked is false, and
     * visible and enabled are true from the initializer block.
     */
    boolean checked;
    boolean visible;
    boolean enabled;
    private int group = 0;
    private boolean hidden = false;
    private boolean locked = false;
    /**
     * Volatile, so a state written by one thread is seen by others without locking; it is the only
     * volatile field here.
     */
    private volatile int downloadState = 0;
    private long lastChapterId = 0;
    private String extra = "";
    private boolean newBook = false;
    private String cover = "";
    private int category = 0;
    private String tag = "";
    /**
     * Copies category while it is still 0, so it starts at 0 and does not follow later changes to
     * category.
     */
    private int sourceCategory = category;
    private boolean selected = false;
    private boolean readOnly = false;
    /**
     * Built lazily and cached by getDownloadTask or getDownloadTaskByDesc; not parceled.
     */
    private DownloadBookTask downloadTask;
    private long lastAccessTime = 0;
    private String channel;
    private String thumbnailPath;
    private String iconPath;
    private String content;
    private int chapterNum;
    private long readDuration;
    private int copies = 1;
    private String extText;
    private String summary;
    private int priority;
    /**
     * Defaults to -10; it also holds the download type (setDownloadType) and is stored in the
     * downloadtype column.
     */
    private int sortWeight = -10;
    private int ordinal;
    /**
     * Parse of content, built lazily; it is not parceled, so after unparceling getParsedContent
     * re-parses the parceled content string.
     */
    protected FormatChecker parsedContent;

    {
        // Runs before every constructor body, so the Parcel constructor then overwrites priority
        // from the stream, while visible and enabled stay true.
        priority = 100;
        visible = true;
        enabled = true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, which catches CloneNotSupportedException itself; because Mark
        // implements Cloneable, Object.clone does not throw it here.
        return copy();
    }


    @Override
    public int compareTo(Object another) {
        // Casts its argument, so comparing with a non-Mark throws ClassCastException; the order
        // itself comes from compareWith.
        return compareWith((Mark) another);
    }

    public Mark() {
    }

    /**
     * Reads fields in the same sequence that writeToParcel writes them; adding, removing or
     * reordering a field on one side without the other shifts every later value. Fields not in the
     * stream, such as checked, parsedContent, downloadTask, description and the column values,
     * keep their initializer values.
     */
    protected Mark(Parcel in) {
        this.type = in.readInt();
        this.bookId = in.readLong();
        this.name = in.readString();
        this.author = in.readString();
        this.filePath = in.readString();
        this.flag = in.readInt();
        this.offset = in.readLong();
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        this.downloaded = in.readByte() != 0;
        this.readTime = in.readLong();
        this.progress = in.readString();
        this.group = in.readInt();
        this.viewMode = in.readInt();
        this.hidden = in.readByte() != 0;
        this.note = in.readString();
        this.timestamp = in.readLong();
        this.locked = in.readByte() != 0;
        this.downloadState = in.readInt();
        this.lastChapterId = in.readLong();
        this.extra = in.readString();
        this.newBook = in.readByte() != 0;
        this.cover = in.readString();
        this.thumbnailPath = in.readString();
        this.iconPath = in.readString();
        this.content = in.readString();
        this.channel = in.readString();
        this.category = in.readInt();
        this.tag = in.readString();
        this.sourceCategory = in.readInt();
        this.chapterNum = in.readInt();
        this.selected = in.readByte() != 0;
        this.readOnly = in.readByte() != 0;
        this.lastAccessTime = in.readLong();
        this.sourceName = in.readString();
        this.sourceId = in.readString();
        this.sourceExt = in.readString();
        this.sourceSummary = in.readString();
        this.copies = in.readInt();
        this.readDuration = in.readLong();
        this.extText = in.readString();
        this.ordinal = in.readInt();
        this.summary = in.readString();
        this.priority = in.readInt();
        this.sortWeight = in.readInt();
        this.online = in.readByte() != 0;
        this.finished = in.readInt();
        this.updateTime = in.readLong();
        this.origin = in.readString();
        this.downloadInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeLong(this.bookId);
        dest.writeString(this.name);
        dest.writeString(this.author);
        dest.writeString(this.filePath);
        dest.writeInt(this.flag);
        dest.writeLong(this.offset);
        dest.writeByte((byte) (this.downloaded ? 1 : 0));
        dest.writeLong(this.readTime);
        dest.writeString(this.progress);
        dest.writeInt(this.group);
        dest.writeInt(this.viewMode);
        dest.writeByte((byte) (this.hidden ? 1 : 0));
        dest.writeString(this.note);
        dest.writeLong(this.timestamp);
        dest.writeByte((byte) (this.locked ? 1 : 0));
        dest.writeInt(this.downloadState);
        dest.writeLong(this.lastChapterId);
        dest.writeString(this.extra);
        dest.writeByte((byte) (this.newBook ? 1 : 0));
        dest.writeString(this.cover);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.iconPath);
        dest.writeString(this.content);
        dest.writeString(this.channel);
        dest.writeInt(this.category);
        dest.writeString(this.tag);
        dest.writeInt(this.sourceCategory);
        dest.writeInt(this.chapterNum);
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeByte((byte) (this.readOnly ? 1 : 0));
        dest.writeLong(this.lastAccessTime);
        dest.writeString(this.sourceName);
        dest.writeString(this.sourceId);
        dest.writeString(this.sourceExt);
        dest.writeString(this.sourceSummary);
        dest.writeInt(this.copies);
        dest.writeLong(this.readDuration);
        dest.writeString(this.extText);
        dest.writeInt(this.ordinal);
        dest.writeString(this.summary);
        dest.writeInt(this.priority);
        dest.writeInt(this.sortWeight);
        dest.writeByte((byte) (this.online ? 1 : 0));
        dest.writeInt(this.finished);
        dest.writeLong(this.updateTime);
        dest.writeString(this.origin);
        dest.writeString(this.downloadInfo);
    }

    public Mark copy() {
        Mark mark = null;
        try {
            // Object.clone makes a shallow copy: the copy shares parsedContent, downloadTask and
            // every other referenced object with this mark, while primitive fields are copied.
            mark = (Mark) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.printErrStackTrace("OnlineTag", e, null, null);
        }
        return mark;
    }

    public Mark setHidden(boolean bln) {
        this.hidden = bln;
        return this;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getTagAlias() {
        return getTag();
    }

    public Mark setTag(String str) {
        this.tag = str;
        return this;
    }

    /**
     * Re-parses the existing checker in place on each call, including for null or empty text. Only
     * non-empty content on an untyped mark (type 0 or below) picks a type: 3 when the checker
     * reports a file type, which through setType also sets flag 101, otherwise 2. An already typed
     * mark keeps its type.
     */
    public Mark setContent(String str) {
        this.content = str;
        if (this.parsedContent == null) {
            this.parsedContent = new FormatChecker();
        }
        this.parsedContent.parse(str);
        if (!TextUtils.isEmpty(str)) {
            if (getType() <= 0) {
                if (parsedContent.isFileType())
                    setType(3);
                else
                    setType(2);
            }
        }
        return this;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Returns null whenever content is empty, even if a checker from an earlier setContent exists.
     * Otherwise it parses content once and reuses that result, which is how a mark rebuilt from a
     * Parcel gets its checker back.
     */
    public FormatChecker getParsedContent() {
        if (TextUtils.isEmpty(this.content))
            return null;

        if (this.parsedContent == null) {
            this.parsedContent = new FormatChecker();
            this.parsedContent.parse(this.content);
        }
        return this.parsedContent;
    }

    /**
     * True for type 3 or flag 101; because setType(3) sets flag 101, a type-3 mark passes both
     * tests unless setFlag changed the flag afterwards.
     */
    public boolean isPaid() {
        return getType() == 3 || getFlag() == 101;
    }

    public Mark setBookId(long j) {
        this.bookId = j;
        return this;
    }

    public long getBookId() {
        return bookId;
    }

    public Mark setName(String str) {
        this.name = str;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public String getCover() {
        return cover;
    }

    public Mark setCover(String str) {
        // Null is stored as an empty string rather than as null.
        if (str != null)
            this.cover = str;
        else
            this.cover = "";
        return this;
    }

    public Mark setNewBook(boolean bln) {
        this.newBook = bln;
        return this;
    }

    /**
     * Any non-zero code, including a negative one, marks the book as new; only 0 clears it.
     */
    public Mark setNewBookByCode(int i) {
        if (i == 0)
            this.newBook = false;
        else
            this.newBook = true;
        return this;
    }


    public boolean isNewBook() {
        return this.newBook;
    }

    public Mark setLocked(boolean bln) {
        this.locked = bln;

        return this;
    }


    public boolean isLocked() {
        return locked;
    }

    /**
     * Setting type 3 forces flag to 101; other types leave flag as it was, so switching away from
     * 3 keeps flag 101 and isPaid stays true.
     */
    public Mark setType(int i) {
        this.type = i;
        if (this.type == 3)
            setFlag(101);

        return this;
    }

    public int getType() {
        return this.type;
    }


    public long getOffset() {
        return offset;
    }

    public Mark setOffset(long offsetInChapter) {
        this.offset = offsetInChapter;
        return this;
    }

    public int getFlag() {
        return this.flag;
    }

    public Mark setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public String getNote() {
        return this.note;
    }

    public Mark setNote(String param) {
        // Null leaves the old note in place, so the field never becomes null through this setter.
        if (param != null) {
            this.note = param;
        }
        return this;
    }

    public String getProgressText() {
        // Office documents (names ending .doc, .docx, .ppt, .pptx, .xls or .xlsx, matched
        // case-sensitively) show no progress at all. Otherwise the stored text is shown, except
        // that exactly 0.0% becomes 未读; a value such as 0.00% or 0% is shown as it is.
        String temp = this.name;
        if (temp != null && temp.length() > 0
                && (temp.endsWith(".doc") || temp.endsWith(".docx")
                || temp.endsWith(".ppt") || temp.endsWith(".pptx")
                || temp.endsWith(".xlsx") || temp.endsWith(".xls"))) {
            return "";
        }
        // The concatenation yields the literal 0.0%, the same text the progress field starts with.
        if (this.progress.equals("" + 0.0 + "" + "%")) {
            return "未读";
        }
        return this.progress;
    }

    public Mark setProgress(String progress) {
        // A null progress is ignored, keeping 0.0% or the last value set.
        if (progress != null) {
            this.progress = progress;
        }
        return this;
    }

    public String getAuthor() {
        return this.author;
    }

    public Mark setAuthor(String param) {
        // The author 匿名, compared ignoring case, is stored as a single space; null is stored as
        // null, unlike in setNote and setProgress.
        if (param != null && param.equalsIgnoreCase("匿名")) {
            param = " ";
        }
        this.author = param;
        return this;
    }

    /**
     * 设置是否下载了。
     */
    public Mark setDownloaded(boolean bln) {
        this.downloaded = bln;
        return this;
    }

    public boolean isDownloaded() {
        return this.downloaded;
    }

    public Mark setReadTime(long time) {
        this.readTime = time;
        return this;
    }

    public long getReadTime() {
        return readTime;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public Mark setTimestamp(long time) {
        this.timestamp = time;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public Mark setFilePath(String str) {
        this.filePath = str;
        return this;
    }

    public String getChannel() {
        return this.channel;
    }

    public Mark setChannel(String str) {
        this.channel = str;
        return this;
    }

    /**
     * Strips the extension only when the text after the last dot contains one of the listed
     * tokens, tested with contains rather than equality. Examples: /sd/book.txt gives /sd/book;
     * /sd/book.jpg and a path with no dot are returned whole; /sd/a.pdfs/readme has .pdfs/readme
     * after its last dot, which contains pdf, so it gives /sd/a. A null filePath gives the empty
     * string.
     */
    public String getBaseName() {
        String baseName = "";
        if (this.filePath != null) {
            int dot = this.filePath.lastIndexOf(".");
            if (dot != -1) {
                String extension = this.filePath.substring(dot);
                if (extension.contains("chm") || extension.contains("epub") || extension.contains("excel") || extension.contains("mp3") || extension.contains("pdf") || extension.contains("ppt") || extension.contains("rar") || extension.contains("teb") || extension.contains("txt") || extension.contains("umd") || extension.contains("word") || extension.contains("trial") || extension.contains("qteb") || extension.contains("zip")) {
                    baseName = this.filePath.substring(0, dot);
                } else {
                    baseName = this.filePath;
                }
            } else {
                baseName = this.filePath;
            }
        }
        return baseName;
    }

    public Mark setViewMode(int mode) {
        this.viewMode = mode;
        return this;
    }

    public int getViewMode() {
        return this.viewMode;
    }

    /**
     * Equality follows getKey: marks of type 1 compare by name, all others by book id as decimal
     * text, so two marks of book 123 at different positions are equal. The argument must be a
     * non-null Mark, as it is cast and dereferenced without a check.
     */
    @Override
    public boolean equals(Object obj) {
        Mark mark = (Mark) obj;
        return this.getKey().equals(mark.getKey());
    }

    /**
     * Hashes the same key, which keeps hashCode consistent with equals; changing type, name or
     * bookId changes the key, so do it before a mark goes into a hash-based set or map.
     */
    @Override
    public int hashCode() {
        return this.getKey().hashCode();
    }

    /**
     * Computed on first call from the book id and base name, then cached; later changes to bookId
     * or filePath do not refresh it. The cached path is also parceled, so a copy keeps the
     * sender's value.
     */
    public String getIconPath() {
        if (this.iconPath == null)
            this.iconPath = CoverPathUtil.getIconPath(1, ChannelUtils.formatBookId(getBookId()), getBaseName());

        return this.iconPath;
    }

    /**
     * Same caching rule as getIconPath, for the thumbnail path.
     */
    public String getThumbnailPath() {
        if (this.thumbnailPath == null)
            this.thumbnailPath = CoverPathUtil.getThumbnailPath(1, ChannelUtils.formatBookId(getBookId()), getBaseName());

        return this.thumbnailPath;
    }

    public long getLastChapterId() {
        return lastChapterId;
    }

    public Mark setLastChapterId(long id) {
        // An id of 0 is ignored, so this setter cannot reset lastChapterId to 0.
        if (id != 0)
            this.lastChapterId = id;

        return this;
    }

    public String getExtra() {
        // Never returns null: a null extra, which setExtra allows, reads as the empty string.
        return extra != null ? extra : "";
    }

    public Mark setExtra(String jsonExtra) {
        this.extra = jsonExtra;
        return this;
    }


    public int getGroup() {
        return group;
    }

    public Mark setGroup(int group) {
        this.group = group;
        return this;
    }

    /**
     * Only the exact text 1 counts as complete; 100% or 100.0% does not.
     */
    public boolean isProgressComplete() {
        return progress != null && progress.equals("1");
    }

    public int getDownloadState() {
        return downloadState;
    }

    public Mark setDownloadState(int downloadState) {
        this.downloadState = downloadState;
        return this;
    }

    public int getCopies() {
        return copies;
    }

    public Mark setCopies(int copies) {
        // Values of 1 or less are ignored, so copies stays at least 1 through this setter.
        if (copies > 1)
            this.copies = copies;

        return this;
    }

    public int getCategory() {
        return category;
    }

    public Mark setCategory(int c) {
        this.category = c;
        return this;
    }

    public String getTag() {
        return tag;
    }


    public Mark setTagAlt(String tag) {
        this.tag = tag;
        return this;
    }

    public int getChapterNum() {
        // Any mark with non-empty content reports 1 chapter, whatever chapterNum holds.
        if (getParsedContent() != null) {
            return 1;
        }
        return this.chapterNum;
    }

    public Mark setChapterNum(int num) {
        this.chapterNum = num;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public Mark setReadOnly(boolean bln) {
        this.readOnly = bln;
        return this;
    }

    public boolean isSelectedState() {
        return selected;
    }

    public Mark setSelected(boolean bln) {
        this.selected = bln;
        return this;
    }

    public void setSourceCategory(int chapterCategory) {
        this.sourceCategory = chapterCategory;
    }

    public int getSourceCategory() {
        return this.sourceCategory;
    }

    public long getReadDuration() {
        return this.readDuration;
    }

    public String getExtText() {
        return this.extText;
    }


    public int getOrdinal() {
        return this.ordinal;
    }

    public void setReadDuration(long duration) {
        this.readDuration = duration;
    }

    public void setExtText(String extText) {
        this.extText = extText;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    /**
     * Type 1 marks are keyed by name, so a null name gives a null key; every other type, including
     * 0, is keyed by bookId as text, e.g. bookId 123 gives 123.
     */
    public String getKey() {
        if (this.type == 1)
            return this.name;

        return getBookId() + "";
    }

    public boolean isNotLocalType() {
        return this.type != 1;
    }

    public boolean isNotDownloaded() {
        return !isDownloaded();
    }

    /**
     * Only type 3 marks are checked, and the file tested is name, not filePath: an empty name
     * counts as missing, otherwise File.exists decides. All other types report false without
     * touching the file system.
     */
    public boolean isMissingFile() {
        if (type == 3) {
            if (TextUtils.isEmpty(this.name))
                return true;

            File file = new File(this.name);
            if (!file.exists())
                return true;

        }
        return false;
    }

    /**
     * Returns null while content is empty. The first call builds a task from the book id, base
     * name, author, icon path, the hash of the parsed primary key and the primary value, and sets
     * it Paused; later calls return the cached task. getDownloadTaskByDesc fills the same field,
     * so whichever runs first fixes the key and value for both.
     */
    public DownloadBookTask getDownloadTask() {
        if (getParsedContent() == null)
            return null;

        if (this.downloadTask == null) {
            this.downloadTask = new DownloadBookTask(
                    getBookId(),
                    getBaseName(),
                    getAuthor(),
                    "",
                    getIconPath(),
                    getParsedContent().getPrimaryKey().hashCode(),
                    getParsedContent().getPrimaryValue(),
                    1,
                    -1L);

            this.downloadTask.setState(TaskStateEnum.Paused);
        }
        return this.downloadTask;
    }

    /**
     * Same as getDownloadTask, but built from the secondary key and value, and only if no task is
     * cached yet.
     */
    public DownloadBookTask getDownloadTaskByDesc() {
        if (getParsedContent() == null)
            return null;

        if (this.downloadTask == null) {
            this.downloadTask = new DownloadBookTask(
                    getBookId(),
                    getBaseName(),
                    getAuthor(),
                    "",
                    getIconPath(),
                    getParsedContent().getSecondaryKey().hashCode(),
                    getParsedContent().getSecondaryValue(),
                    1,
                    -1L);

            this.downloadTask.setState(TaskStateEnum.Paused);
        }
        return this.downloadTask;
    }

    public String getSizeText() {
        return BookPathUtil.getSizeText(getBookId());
    }

    public String getShortSizeText() {
        return BookPathUtil.getShortSizeText(getBookId());
    }

    public String getChapterText(int num) {
        return BookPathUtil.getChapterText(getBookId(), num);
    }

    public String getReadProgressText() {
        return BookPathUtil.getReadProgressText(getBookId());
    }

    /**
     * Types 2 and 3 give 1, type 4 gives 2, and every other type, including 1 and the untyped 0,
     * gives 0.
     */
    public int getStatusCode() {
        if (this.type == 2 || this.type == 3)
            return 1;
        else if (this.type == 4)
            return 2;

        return 0;
    }

    public String getSubtitleText(int what) {
        return BookPathUtil.getSubtitleText(getBookId(), what);
    }

    /**
     * 获取上次访问时间。
     */
    public long getLastAccessTime() {
        return lastAccessTime;
    }

    /**
     * Zero is ignored, so the time can only be replaced by another non-zero value; isSynced and
     * isPositionSaved read it.
     */
    public Mark setLastAccessTime(long lastAccessTime) {
        if (lastAccessTime != 0)
            this.lastAccessTime = lastAccessTime;

        return this;
    }

    /**
     * 最后一次访问时间是否早于参数
     */
    public boolean isNewerThan(Mark mark) {
        // Compares raw times: a mark with time 100 checked against one with time 200 returns true.
        // A null argument throws.
        return getLastAccessTime() < mark.getLastAccessTime();
    }

    /**
     * Marks of different books compare as 0, the same as equal. Within one book the order is the
     * category difference, then the offset: categories 2 and 5 give -3; equal categories with
     * offsets 100 and 40 give 1.
     */
    public int compareWith(Mark tag) {
        if (this.bookId != tag.getBookId()) {
            return 0;
        }
        int order = getCategory()
                - tag.getCategory();
        if (order != 0) {
            return order;
        }

        if (getOffset() - tag.getOffset() > 0) {
            return 1;
        } else if (getOffset() - tag.getOffset() == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    public boolean hasAccessTime() {
        return this.lastAccessTime > 0;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean bln) {
        this.checked = bln;
    }

    public void setVisible(boolean bln) {
        this.visible = bln;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setEnabled(boolean bln) {
        this.enabled = bln;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getSummary() {
        return this.summary;
    }

    public Mark setSummary(String s) {
        this.summary = s;
        return this;
    }

    public Mark setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return this.priority;
    }

    public Mark setSortWeight(int sort) {
        this.sortWeight = sort;
        return this;
    }

    public int getSortWeight() {
        return this.sortWeight;
    }

    public int getDefaultCount() {
        return 0;
    }

    public String getDefaultName() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // ========== 书籍信息（书架、在线书与下载）==========
    private int finished;
    /**
     * Compared with lastAccessTime in isSynced and stored in the updatetime column; updateDate is
     * a separate value that only goes to the updatedate column.
     */
    private long updateTime;
    private long updateDate;
    private String description = "";
    private String downloadInfo = "";
    private int drmFlag;
    private int totalChapterCount;
    private String latestChapterTitle = "";
    private int latestChapterIndex;
    private String origin = "";
    private long startPoint;
    private String chapterName = "";
    private long fileLength;
    private boolean online;
    private boolean updated;
    private boolean forward;
    private boolean chapterStart;
    private long couponId;
    private String couponName;
    private int couponType;
    private String limitFreeEndTime = "";
    private int discount;
    /**
     * The columnN fields are set only through their setters and read only by toContentValues,
     * which writes each under the key cN, with flags as 1 or 0.
     */
    private int column5Value;
    private boolean column7Flag;
    private String column9Text = "";
    private int column10Value;
    private int column11Value;
    private boolean column12Flag;
    private boolean column15Flag;
    private boolean column19Flag;
    private String column23Text = "";
    private boolean column25Flag;
    private boolean column26Flag;

    /** The database key of this mark (see getKey). */
    public String getId() {
        return getKey();
    }

    public boolean isValid() {
        // Valid when there is a positive book id or a non-empty name; a mark with bookId 0 and an
        // empty name is not.
        return getBookId() > 0 || !TextUtils.isEmpty(this.name);
    }

    public boolean isSameBook(Mark other) {
        // A null other gives false; otherwise the keys are compared as in equals.
        return other != null && getKey().equals(other.getKey());
    }

    /** Orders two positions in the same book: by chapter, then by offset in the chapter. */
    public int comparePosition(Mark other) {
        // The chapter comes from category: chapter 3 against chapter 5 gives -1 without looking at
        // offsets; in the same chapter, offsets 40 and 100 give -1. Unlike compareWith, book ids
        // are ignored.
        if (getChapterId() != other.getChapterId()) {
            return getChapterId() < other.getChapterId() ? -1 : 1;
        }
        return Long.compare(getStartOffset(), other.getStartOffset());
    }

    public Mark setFinished(int finished) {
        this.finished = finished;
        return this;
    }

    public Mark setFinished(boolean finished) {
        // true is stored as 1 and false as 0; isFinished accepts only 1, so a value of 2 set
        // through the int setter reads as not finished.
        return setFinished(finished ? 1 : 0);
    }

    public boolean isFinished() {
        return finished == 1;
    }

    public Mark setUpdateTime(long time) {
        this.updateTime = time;
        return this;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /** Synced when the server's time of the mark is not older than the last local change. */
    public boolean isSynced() {
        // With updateTime 500 and lastAccessTime 400 the mark is synced; with updateTime 0 it
        // never is, whatever the access time.
        return updateTime > 0 && updateTime >= getLastAccessTime();
    }

    public Mark setUpdateDate(long date) {
        this.updateDate = date;
        return this;
    }

    public Mark setDescription(String description) {
        this.description = description;
        return this;
    }

    public Mark setDownloadInfo(String info) {
        this.downloadInfo = info;
        return this;
    }

    public String getDownloadUrl() {
        // Returns downloadInfo as stored, the same string that is parceled and written to the
        // downloadinfo column.
        return downloadInfo;
    }

    public String getDownloadPath() {
        return getFilePath();
    }

    public Mark setDrmFlag(int flag) {
        this.drmFlag = flag;
        return this;
    }

    public Mark setTotalChapterCount(int count) {
        this.totalChapterCount = count;
        return this;
    }

    public int getTotalChapterCount() {
        return totalChapterCount;
    }

    /** A book read from one file (local or downloaded): its position is an offset in the whole file. */
    public boolean isSingleVolume() {
        return !isOnlineBook();
    }

    /** How the book is downloaded (0 directly, 1 from the address asked for, 2 and 3 by chapters): the way BookDownloadManager reads as the sort weight. */
    public Mark setDownloadType(int type) {
        // Writes the same field as setSortWeight, so whichever setter runs last wins; the value is
        // parceled and stored in the downloadtype column.
        this.sortWeight = type;
        return this;
    }

    /** Category 3: a book file to download; 2: read online. */
    public boolean isDownloadBook() {
        // Category is also the chapter id, so a mark positioned in chapter 3 answers true here as
        // well.
        return getCategory() == 3;
    }

    public boolean isOnlineBook() {
        // The online flag or category 2 makes a book online; as category doubles as chapter id,
        // chapter 2 does too. isSingleVolume, isWholeBook and getReadType all derive from this.
        return online || getCategory() == 2;
    }

    public Mark setOnline(boolean online) {
        this.online = online;
        return this;
    }

    /** A book read by chapters (online): its position is a chapter and the offset in it. */
    public boolean isWholeBook() {
        return isOnlineBook();
    }

    public boolean isDownloadFinished() {
        // Only type 3 marks can fail the file check, so any other downloaded mark counts as
        // finished.
        return isDownloaded() && !isMissingFile();
    }

    /** False for a trial copy of a book. */
    public boolean isFullVersion() {
        // Any occurrence of trial in the path, including in a folder name, marks a trial copy; a
        // null path counts as full.
        return this.filePath == null || !this.filePath.contains("trial");
    }

    public Mark setLatestChapterTitle(String title) {
        this.latestChapterTitle = title;
        return this;
    }

    public String getLatestChapterTitle() {
        return latestChapterTitle;
    }

    public Mark setLatestChapterIndex(int index) {
        this.latestChapterIndex = index;
        return this;
    }

    public int getLatestChapterIndex() {
        return latestChapterIndex;
    }

    public Mark setOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    /** Opened from a read-day reward. */
    public boolean isFromReadDay() {
        // A null origin simply gives false.
        return "readday".equals(origin);
    }

    /** 1 for a book read online, 0 for one read from its file. */
    public int getReadType() {
        return isOnlineBook() ? 1 : 0;
    }

    /** The kind of the book's file as recorded (100 umd, 101 laid out); -1 until recorded, then it is told by the name. */
    public int getFileType() {
        return fileType;
    }

    private int fileType = -1;

    /** Where a chapter mark starts in its file. */
    public Mark setStartPoint(long point) {
        this.startPoint = point;
        return this;
    }

    /** The mark's position: its offset (in its chapter for a book read by chapters). */
    public Mark setStartOffset(int offset) {
        // Widens the int to the long offset; getChapterOffset narrows it back with a cast, which
        // truncates offsets beyond the int range.
        return setOffset(offset);
    }

    public long getStartOffset() {
        return getOffset();
    }

    /** The chapter read (the category of the mark). */
    public Mark setChapterId(int id) {
        // setChapter and setChapterIndex call this, and getChapter, getChapterIndex, getPageIndex
        // and getChapterId all read category, so every chapter alias also changes what
        // getCategory, compareWith, isOnlineBook and isDownloadBook see.
        this.category = id;
        return this;
    }

    public int getChapterId() {
        return category;
    }

    public Mark setChapter(int chapter) {
        return setChapterId(chapter);
    }

    public int getChapter() {
        return category;
    }

    public Mark setChapterIndex(int index) {
        return setChapterId(index);
    }

    public int getChapterIndex() {
        return category;
    }

    public Mark setChapterName(String name) {
        this.chapterName = name;
        return this;
    }

    public int getChapterOffset() {
        return (int) getOffset();
    }

    public long getPosition() {
        return getOffset();
    }

    public boolean isReadFromStart() {
        // True only at offset 0 in category 1 or below: category 1 at offset 0 gives true,
        // category 2 at offset 0 gives false, and category 1 at offset 5 gives false.
        return getOffset() == 0 && category <= 1;
    }

    public boolean hasReadPosition() {
        return !isReadFromStart();
    }

    public boolean isPositionSaved() {
        // Same test as hasAccessTime: a positive lastAccessTime.
        return getLastAccessTime() > 0;
    }

    public Mark setChapterStart(boolean start) {
        this.chapterStart = start;
        return this;
    }

    /** The chapter file to open: an online book's chapters are the pages its reader jumps to (loadMarkFile). */
    public int getPageIndex() {
        return category;
    }

    public Mark setForward(boolean forward) {
        this.forward = forward;
        return this;
    }

    public Mark setFileLength(long length) {
        this.fileLength = length;
        return this;
    }

    /** The changed-chapters flag: set when the book has chapters the reader has not seen. */
    public Mark setUpdated(boolean updated) {
        this.updated = updated;
        return this;
    }

    /**
     * An alias of setUpdated; needFeedback reads the same flag, which is written to the changed
     * column as 1 or 0.
     */
    public Mark setNeedUpdate(boolean need) {
        return setUpdated(need);
    }

    public boolean needFeedback() {
        return updated;
    }

    public Mark setCouponId(long id) {
        this.couponId = id;
        return this;
    }

    public Mark setCouponName(String name) {
        this.couponName = name;
        return this;
    }

    public Mark setCouponType(int type) {
        this.couponType = type;
        return this;
    }

    /** The name shown for the book: its file name without folder and extension. */
    public String getDisplayName() {
        // Uses the base name from filePath, falling back to name when that is empty, then keeps
        // the text after the last slash: /sd/books/story.txt gives story, a name without a slash
        // is returned whole, and null gives the empty string. The extension is only removed when
        // getBaseName strips it, so the name fallback keeps its extension.
        String base = getBaseName();
        String n = TextUtils.isEmpty(base) ? this.name : base;
        if (n == null) {
            return "";
        }
        return n.substring(n.lastIndexOf('/') + 1);
    }

    public boolean isFixedLayout() {
        // getExtra turns null into an empty string, so a mark without extra data is never
        // fixed-layout.
        return getExtra().contains("fixed-layout");
    }

    public Mark setLimitFreeEndTime(String time) {
        this.limitFreeEndTime = time;
        return this;
    }

    public Mark setDiscount(int discount) {
        this.discount = discount;
        return this;
    }

    public Mark setColumn5Value(int v) { column5Value = v; return this; }
    public Mark setColumn7Flag(boolean v) { column7Flag = v; return this; }
    public Mark setColumn9Text(String v) { column9Text = v; return this; }
    public Mark setColumn10Value(int v) { column10Value = v; return this; }
    public Mark setColumn11Value(int v) { column11Value = v; return this; }
    public Mark setColumn12Flag(boolean v) { column12Flag = v; return this; }
    public Mark setColumn15Flag(boolean v) { column15Flag = v; return this; }
    public Mark setColumn19Flag(boolean v) { column19Flag = v; return this; }
    public Mark setColumn23Text(String v) { column23Text = v; return this; }
    public Mark setColumn25Flag(boolean v) { column25Flag = v; return this; }
    public Mark setColumn26Flag(boolean v) { column26Flag = v; return this; }

    /** The row of this mark in the marks table, in the column order MarkFactory.createFromCursor reads. */
    public android.content.ContentValues toContentValues() {
        // Booleans become 1 or 0, and category is written twice, as category and as chapterid.
        // Fields such as progress, note, cover, readTime and group are not in the row, so this
        // path does not store them.
        android.content.ContentValues v = new android.content.ContentValues();
        // The key column holds getKey, so a type-1 mark is stored under its name and any other
        // under its book id text.
        v.put("markkey", getKey());
        v.put("type", getType());
        v.put("category", getCategory());
        v.put("bookid", getBookId());
        v.put("path", getFilePath());
        v.put("author", getAuthor());
        v.put("bookname", this.name);
        v.put("c5", column5Value);
        v.put("offset", getOffset());
        v.put("c7", column7Flag ? 1 : 0);
        v.put("operationtime", getLastAccessTime());
        v.put("c9", column9Text);
        v.put("c10", column10Value);
        v.put("c11", column11Value);
        v.put("c12", column12Flag ? 1 : 0);
        v.put("description", description);
        v.put("startpoint", startPoint);
        v.put("c15", column15Flag ? 1 : 0);
        v.put("totalchapter", totalChapterCount);
        v.put("updatedate", updateDate);
        v.put("lastchaptername", latestChapterTitle);
        v.put("c19", column19Flag ? 1 : 0);
        v.put("origin", origin);
        v.put("downloadinfo", downloadInfo);
        v.put("chapterid", category);
        v.put("c23", column23Text);
        v.put("drm", drmFlag);
        v.put("c25", column25Flag ? 1 : 0);
        v.put("c26", column26Flag ? 1 : 0);
        v.put("updatetime", updateTime);
        v.put("downloadtype", sortWeight);
        v.put("LimitFreeEndTime", limitFreeEndTime);
        v.put("discount", discount);
        v.put("finished", finished);
        v.put("hidden", isHidden() ? 1 : 0);
        v.put("changed", updated ? 1 : 0);
        v.put("downloaded", downloaded ? 1 : 0);
        return v;
    }
}
