/*
 * Keeps the read-aloud book's name in one static field, null until it is set.
 */
package com.qq.reader.common.config;

/** The book that is being read aloud, for the read-aloud notice. */
public class ReaderGlobal {
    public static String ttsBookName;
}
