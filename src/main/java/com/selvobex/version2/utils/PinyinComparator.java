/*
 * Compares SortModel rows only by getLetters(): equal letters give 0, "#" goes last, and other
 * letters follow String order.
 */
package com.selvobex.version2.utils;

import java.util.Comparator;

/**
 * Orders rows by section letter, with "#" (not a letter) after Z.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Needs non-null letters on o1; with letters "B", "#" and "A" the order becomes A, B, #.
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        }
        if ("#".equals(o1.getLetters())) {
            return 1;
        }
        if ("#".equals(o2.getLetters())) {
            return -1;
        }
        return o1.getLetters().compareTo(o2.getLetters());
    }
}
