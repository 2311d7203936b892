// Stand-in for the reader engine's text model (zlibrary, not served): the book's paragraphs in order.
package org.geometerplus.zlibrary.text.model;

import java.util.ArrayList;
import java.util.List;

public class ZLTextModel {
    private final List<String> myParagraphs = new ArrayList<>();

    public int addParagraph(String text) {
        myParagraphs.add(text);
        return myParagraphs.size() - 1;
    }

    public int getParagraphsNumber() {
        return myParagraphs.size();
    }

    /**
     * Plain text here; zlibrary's getParagraph returns a ZLTextParagraph.
     */
    public String getParagraph(int index) {
        return myParagraphs.get(index);
    }
}
