/*
 * Parses the description once into a list of format and address pairs, which the getters then
 * read. Each parse replaces the earlier result, and when nothing was parsed every getter gives "".
 */
package com.qq.reader.common.mark;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a book's download description: entries separated by ';', each "format=url" or a bare
 * url whose extension is its format. The first entry is the primary download, the second (or the
 * first again) the secondary one.
 */
public class FormatChecker {

    private final List<String[]> entries = new ArrayList<String[]>();

    public void parse(String text) {
        entries.clear();
        if (text == null) {
            return;
        }
        for (String part : text.split(";")) {
            part = part.trim();
            if (part.length() == 0) {
                continue;
            }
            int eq = part.indexOf('=');
            String head = eq > 0 ? part.substring(0, eq) : "";
            if (eq > 0 && head.indexOf(':') < 0 && head.indexOf('/') < 0 && head.indexOf('?') < 0) {
                entries.add(new String[]{head, part.substring(eq + 1)});
            } else {
                entries.add(new String[]{BookFormatUtils.extensionOf(part), part});
            }
        }
    }

    private String[] entry(int i) {
        if (entries.isEmpty()) {
            return new String[]{"", ""};
        }
        // An index beyond the list returns the last entry, so with a single entry the secondary
        // pair equals the primary one.
        return entries.get(Math.min(i, entries.size() - 1));
    }

    public String getPrimaryKey() {
        return entry(0)[0];
    }

    public String getPrimaryValue() {
        return entry(0)[1];
    }

    public String getSecondaryKey() {
        return entry(1)[0];
    }

    public String getSecondaryValue() {
        return entry(1)[1];
    }

    /** True when the primary download is a book file of a known format. */
    public boolean isMatched() {
        // The key is prefixed with a dot so that isSupported reads it as an extension, e.g. "pdf"
        // becomes ".pdf".
        return !entries.isEmpty() && BookFormatUtils.isSupported("." + getPrimaryKey());
    }

    public boolean isFileType() {
        return isMatched();
    }

    /** True when there is a download address at all. */
    public boolean isValid() {
        return getPrimaryValue().length() > 0;
    }
}
