package com.qq.reader.readengine.fileparse;

import com.qq.reader.readengine.model.IBook;

import java.io.FileNotFoundException;

/** The current chapter of an online book, its text handed over when loaded. */
public class NonTextChapter extends OnlineBookSource {
    public NonTextChapter(IBook book) {
        super(book);
    }

    /** Takes the text of chapter (from 1); it is read from its start or position by loadFrom... */
    public void loadChapter(String text, int chapter) throws FileNotFoundException {
        if (text == null) {
            throw new FileNotFoundException("chapter " + chapter + " has no text");
        }
        setContent(text, chapter);
        this.text = null;
    }
}
