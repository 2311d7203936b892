/*
 * Book record for an epub file with UTF-8 text. Its name and author can be replaced from the
 * book's metadata, and its file count comes from the chapter list kept under its path.
 */
package format.epub.common.book;

import com.qq.reader.readengine.model.IBook;

import format.epub.common.chapter.EpubChapter;

/** An epub book file (its text is UTF-8 markup). */
public class BookEPub extends IBook {
    public BookEPub(String path, String name, String author, long bookNetId) {
        super(path, name, author, 4, bookNetId);
        this.encodingStr = "UTF-8";
    }

    public void setInfo(String name, String author) {
        // A null or empty value keeps the current name or author.
        if (name != null && name.length() > 0) {
            this.bookName = name;
        }
        if (author != null && author.length() > 0) {
            this.author = author;
        }
    }

    /** Its chapters, as the epub's spine gave them when it was read (one until then). */
    @Override
    public int getFileCount() {
        // EpubChapter.get creates and stores an empty list for an unknown path, so this lookup has
        // that side effect, and the result is never below 1.
        return Math.max(1, EpubChapter.get(bookPath).size());
    }
}
