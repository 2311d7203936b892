/*
 * Adds to DownloadTask the book id, format and file locations. The file name is built from name
 * and format, and the file path defaults to that name inside the books folder; it is computed on
 * the first request and then kept. The temporary path always follows whatever getFilePath returns.
 */
package com.qq.reader.common.download;

import com.qq.reader.common.account.PrefKeys;

import java.io.File;

/** A file download: the book id, its format and where the file goes. */
public abstract class DownloadItem extends DownloadTask {

    protected long id;
    protected String bookFormat;
    protected String filePath;
    protected String objectURI;

    public long getId() {
        return id;
    }

    public String getBookFormat() {
        return bookFormat;
    }

    public void setBookFormat(String format) {
        bookFormat = format;
    }

    /** name.format, the file's name. */
    public String getFullName() {
        // With no format the name stands alone, so "book" with format "epub" gives "book.epub" and
        // with "" gives "book".
        return bookFormat == null || bookFormat.length() == 0 ? name : name + "." + bookFormat;
    }

    /** The file in the books folder; set to null to place it there again by its full name. */
    public String getFilePath() {
        if (filePath == null) {
            // The path is cached after the first call, so a later change of name or format does
            // not move the file unless the path is reset to null.
            filePath = PrefKeys.booksDirPath + File.separator + getFullName();
        }
        return filePath;
    }

    public void setFilePath(String path) {
        filePath = path;
    }

    public String getTempFilePath() {
        // For example, ".../book.epub" becomes ".../book.epub.tmp".
        return getFilePath() + ".tmp";
    }

    /** The address the file is fetched from, once known. */
    public String getObjectURI() {
        return objectURI;
    }

    public void setObjectURI(String uri) {
        objectURI = uri;
    }
}
