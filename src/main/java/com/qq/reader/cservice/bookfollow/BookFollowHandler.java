/*
 * Stores one int for each book id in the private "book_follow" preferences file; a book never
 * stored reads as 0 chapters.
 */
package com.qq.reader.cservice.bookfollow;

import android.content.Context;
import android.content.SharedPreferences;

/** The chapter counts of followed books, as last seen, so new chapters can be told apart. */
public class BookFollowHandler {
    private final SharedPreferences prefs;

    public BookFollowHandler(Context context) {
        prefs = context.getSharedPreferences("book_follow", Context.MODE_PRIVATE);
    }

    public void updateChapterCount(String bookId, int count) {
        // apply writes in the background, but a read right after it already sees the new count in
        // memory.
        prefs.edit().putInt(bookId, count).apply();
    }

    public int getChapterCount(String bookId) {
        return prefs.getInt(bookId, 0);
    }
}
