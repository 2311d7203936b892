/*
 * Answers whether a book may be read aloud from the "tts_copyright" preference file, where a true
 * flag stored under the book id blocks it.
 */
package com.qq.reader.common.db.handle;

import android.app.Activity;

import com.qq.reader.core.utils.PreferenceHelper;

/** Books whose rights holders refuse reading aloud, as the book service marked them. */
public class TtsCopyrightHandler {
    private static final String FILE = "tts_copyright";
    private static TtsCopyrightHandler instance;

    public static synchronized TtsCopyrightHandler getInstance() {
        if (instance == null) {
            instance = new TtsCopyrightHandler();
        }
        return instance;
    }

    public boolean isTtsAllowed(Activity activity, long bookId) {
        // A book with no stored flag reads as false, so reading aloud is allowed unless the book
        // was marked.
        return !PreferenceHelper.getValue(FILE, String.valueOf(bookId), false);
    }
}
