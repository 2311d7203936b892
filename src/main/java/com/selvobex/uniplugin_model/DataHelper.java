/*
 * Static lookup tables from numeric ids to book and audio titles, plus a mutable set of ids
 * recorded as local books.
 */
package com.selvobex.uniplugin_model;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

public class DataHelper {
    public static SparseArray<String> sBookName = new SparseArray<>();
    public static SparseArray<String> sAudioName = new SparseArray<>();
    public static Set<Integer> sLocalBookId;

    static {
        sBookName.put(11798896, "人民文豪鲁迅");
        sBookName.put(12286883, "相约博物馆");
        sBookName.put(11712012, "恶意");

        sAudioName.put(30015461, "搭档");
        sAudioName.put(30013804, "侯沧海商路笔记");

        sLocalBookId = new HashSet<>();
    }

    public static void addLocalBook(int bookId) {
        sLocalBookId.add(bookId);
    }

    public static String getBookName(int bookId) {
        String name = sBookName.get(bookId);
        // Book titles win; an id missing or empty there falls back to the audio table, e.g.
        // 30015461 yields 搭档, and an id in neither table returns null.
        return TextUtils.isEmpty(name) ? sAudioName.get(bookId) : name;
    }

    public static Set<Integer> getAllLocalBooks() {
        // Returns the live set itself, so changes a caller makes affect it directly.
        return sLocalBookId;
    }

    public static void removeLocalBooks(int[] ids) {
        if (ids != null) {
            for (int id : ids) {
                sLocalBookId.remove(id);
            }
        }
    }
}
