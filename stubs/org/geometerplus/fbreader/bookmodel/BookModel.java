// Stand-in for the reader engine's book model (not served): reads a plain UTF-8 text book, one paragraph a line;
// lines such as "第一卷 …" and "第一章 …" make its table of contents (chapters under the volume before them).
package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.fbreader.library.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BookModel {
    public final Book Book;
    public final TOCTree TOCTree = new TOCTree();
    private final ZLTextModel myTextModel = new ZLTextModel();

    private BookModel(Book book) {
        Book = book;
    }

    public static BookModel load(Book book, File file) throws IOException {
        BookModel model = new BookModel(book);
        TOCTree volume = null;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty()) continue;
            int paragraph = model.myTextModel.addParagraph(line);
            TOCTree entry = null;
            if (line.matches("第.{1,9}[卷部].*")) {
                entry = volume = new TOCTree(model.TOCTree);
            } else if (line.matches("第.{1,9}[章节回].*")) {
                entry = new TOCTree(volume != null ? volume : model.TOCTree);
            }
            if (entry != null) {
                entry.setText(line);
                entry.setReference(paragraph);
            }
        }
        return model;
    }

    public ZLTextModel getTextModel() {
        return myTextModel;
    }
}
