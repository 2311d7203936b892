/*
 * Holds the pattern as lower- and upper-case copies, so a search can compare each text character
 * against both forms; without ignoreCase both copies equal the pattern.
 */
package format.epub.common.utils;

/** A searched word, kept in lower case when the case is ignored. */
public class SearchPattern {
    final boolean ignoreCase;
    final char[] lower;
    final char[] upper;

    public SearchPattern(String pattern, boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
        this.lower = (ignoreCase ? pattern.toLowerCase() : pattern).toCharArray();
        this.upper = (ignoreCase ? pattern.toUpperCase() : pattern).toCharArray();
    }

    /**
     * The length of the lower-case copy is what the search uses as the pattern length.
     */
    public int getLength() {
        return lower.length;
    }
}
