package format.epub.common.book;

import com.qq.reader.readengine.model.IBook;

/** An epub book file (its text is UTF-8 markup). */
public class BookEPub extends IBook {
    public BookEPub(String path, String name, String author, long bookNetId) {
        super(path, name, author, 4, bookNetId);
        this.encodingStr = "UTF-8";
    }

    public void setInfo(String name, String author) {
        if (name != null && name.length() > 0) {
            this.bookName = name;
        }
        if (author != null && author.length() > 0) {
            this.author = author;
        }
    }
}
