/*
 * Brute-force search: every start position is tried in turn, and characters are compared while
 * each equals either case form of the pattern character.
 */
package format.epub.common.utils;

/** Finds a pattern in text[offset, offset + length); results are relative to offset, -1 when absent. */
public class SearchUtil {
    public static int find(char[] text, int offset, int length, SearchPattern pattern) {
        return findFrom(text, offset, length, pattern, 0);
    }

    public static int findFrom(char[] text, int offset, int length, SearchPattern pattern, int from) {
        int n = pattern.getLength();
        // A negative from starts at 0. The loop stops where the pattern would run past length, so
        // for example length 5 with a pattern of 2 tries starts 0 to 3, and a longer pattern gives
        // -1.
        for (int i = Math.max(0, from); i + n <= length; i++) {
            int j = 0;
            while (j < n && (text[offset + i + j] == pattern.lower[j] || text[offset + i + j] == pattern.upper[j])) {
                j++;
            }
            if (j == n) {
                return i;
            }
        }
        return -1;
    }
}
