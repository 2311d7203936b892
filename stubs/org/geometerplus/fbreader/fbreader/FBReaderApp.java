// Stand-in for the reader engine (not served): the open book, its text view, the chapter being read and the trial's
// last page; showBookTextView has the reader screen draw the page again.
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;

public class FBReaderApp {
    private static FBReaderApp ourInstance;

    public BookModel Model;
    public final FBView BookTextView = new FBView(this);
    private final Runnable myWindow;
    private int myInvisibleBookmark = -1;

    public FBReaderApp(Runnable window) {
        myWindow = window;
        ourInstance = this;
    }

    public static FBReaderApp Instance() {
        return ourInstance;
    }

    /**
     * Takes a model and starts at paragraph 0; FBReader's openBook loads a Book from its file.
     */
    public void openBook(BookModel model) {
        Model = model;
        BookTextView.gotoPosition(0, 0, 0);
    }

    public FBView getTextView() {
        return BookTextView;
    }

    /** The last entry of the table of contents that starts at or before the page; null before the first. */
    public TOCTree getCurrentTOCElement() {
        return find(Model.TOCTree, BookTextView.getStartParagraph(), null);
    }

    private static TOCTree find(TOCTree tree, int paragraph, TOCTree found) {
        for (TOCTree entry : tree.subTrees()) {
            if (entry.getReference() != null && entry.getReference().ParagraphIndex > paragraph) break;
            found = find(entry, paragraph, entry);
        }
        return found;
    }

    /** The last page (of FBView.PAGE_SIZE paragraphs, counted from 1) that the trial share lets one read. */
    public int getPageUpperLimit() {
        return FBReader.probationRate * Model.getTextModel().getParagraphsNumber() / 100 / FBView.PAGE_SIZE + 1;
    }

    /** Keeps the place being read before a jump. */
    public void addInvisibleBookmark() {
        myInvisibleBookmark = BookTextView.getStartParagraph();
    }

    /**
     * Only runs the screen's callback, unlike FBReader, which sets the book text as current view.
     */
    public void showBookTextView() {
        myWindow.run();
    }
}
