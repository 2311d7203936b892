/*
 * Chapter record (title and starting paragraph) plus a static, synchronized registry of chapter
 * lists keyed by book.
 */
package format.epub.common.chapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A chapter of an epub book (spine item): its title and first paragraph; the lists are kept by book key. */
public class EpubChapter {
    /**
     * Static, so chapter lists outlive any book object until clear is called.
     */
    private static final Map<String, List<EpubChapter>> CHAPTERS = new HashMap<String, List<EpubChapter>>();
    public final String title;
    public final int paragraph;

    public EpubChapter(String title, int paragraph) {
        this.title = title;
        this.paragraph = paragraph;
    }

    /**
     * Creates and stores an empty list on first lookup, so this never returns null. Callers add
     * chapters to the returned shared list directly, and that list itself is not synchronized.
     */
    public static synchronized List<EpubChapter> get(String key) {
        List<EpubChapter> list = CHAPTERS.get(key);
        if (list == null) {
            list = new ArrayList<EpubChapter>();
            CHAPTERS.put(key, list);
        }
        return list;
    }

    public static synchronized void clear(String key) {
        // After clear, the next get for the key starts a new empty list.
        CHAPTERS.remove(key);
    }
}
