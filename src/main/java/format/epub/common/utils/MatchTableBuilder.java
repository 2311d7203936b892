/*
 * Builds the Knuth-Morris-Pratt failure table: table[i] is the length of the longest proper prefix
 * of key[0..i) that is also a suffix of it.
 */
package format.epub.common.utils;

/** The partial-match table of a key for a left-to-right search (entry 0 is -1). */
public class MatchTableBuilder {
    public static int[] build(char[] key) {
        // Has at least one slot, so an empty key still yields {-1}.
        int[] table = new int[Math.max(1, key.length)];
        table[0] = -1;
        int k = -1;
        for (int i = 1; i < key.length; i++) {
            while (k >= 0 && key[k] != key[i - 1]) {
                k = table[k];
            }
            // For example, the key "aab" gives the table {-1, 0, 1}.
            table[i] = ++k;
        }
        return table;
    }
}
