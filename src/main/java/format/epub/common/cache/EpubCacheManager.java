/*
 * Process-wide map from file path to parsed TextModel. All access is synchronized on the class, so
 * threads can share it.
 */
package format.epub.common.cache;

import format.epub.common.text.model.TextModel;

import java.util.HashMap;
import java.util.Map;

/** Parsed texts of opened epub books by file path, so a book is parsed once while it is read. */
public class EpubCacheManager {
    /**
     * Static and unbounded: an entry stays until remove is called for its path.
     */
    private static final Map<String, TextModel> MODELS = new HashMap<String, TextModel>();

    public static synchronized TextModel get(String path) {
        // Returns null when the path was never stored or has been removed.
        return MODELS.get(path);
    }

    public static synchronized void put(String path, TextModel model) {
        MODELS.put(path, model);
    }

    /** Drops a book's parsed text (the book was deleted or changed). */
    public static synchronized void remove(String path) {
        MODELS.remove(path);
    }
}
