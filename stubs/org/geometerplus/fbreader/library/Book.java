// Stand-in for the reader engine's book record (not served): its id and title.
package org.geometerplus.fbreader.library;

public class Book {
    private final long myId;
    public final String Title;

    public Book(long id, String title) {
        myId = id;
        Title = title;
    }

    public long getId() {
        return myId;
    }
}
