/*
 * Tokenizes one line at a time with configurable separator, quote and escape characters, carrying
 * an unclosed quoted field in pending to the next call. A null line flushes that field as a
 * one-element array, or returns null when nothing is open.
 */
package com.qq.reader.csv;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits lines of CSV text into fields. A quoted field may run over several lines: parseLine then
 * returns the fields finished so far, isPending() is true, and the next parseLine call continues
 * the open field.
 */
public class CsvParser {

    private final char separator;
    private final char quote;
    private final char escape;
    private final boolean strictQuotes;
    private final boolean ignoreLeadingWhiteSpace;
    /**
     * Text of the open quoted field so far; null when no field is open.
     */
    private String pending;

    public CsvParser(char separator, char quote, char escape, boolean strictQuotes, boolean ignoreLeadingWhiteSpace) {
        this.separator = separator;
        this.quote = quote;
        this.escape = escape;
        this.strictQuotes = strictQuotes;
        this.ignoreLeadingWhiteSpace = ignoreLeadingWhiteSpace;
    }

    /** True while a quoted field is open at the end of the last line. */
    public boolean isPending() {
        return pending != null;
    }

    public String[] parseLine(String line) throws IOException {
        if (line == null) {
            if (pending != null) {
                String last = pending;
                pending = null;
                return new String[]{last};
            }
            return null;
        }
        List<String> fields = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        boolean inQuotes = false;
        if (pending != null) {
            // The open field resumes with a line break between the two lines' text, still inside
            // quotes.
            sb.append(pending).append('\n');
            pending = null;
            inQuotes = true;
        }
        boolean fieldStarted = inQuotes;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // An escape before a quote or another escape adds that next char literally. At line
            // end, or before any other char, it is kept as an ordinary char. Under strictQuotes
            // this works only inside quotes.
            if (c == escape && i + 1 < line.length() && (line.charAt(i + 1) == quote || line.charAt(i + 1) == escape)
                    && (inQuotes || !strictQuotes)) {
                sb.append(line.charAt(++i));
            } else if (c == quote) {
                // Inside quotes, a doubled quote is one literal quote. With separator comma and
                // quote ", the line a,"b""c",d gives a, b"c and d.
                if (inQuotes && i + 1 < line.length() && line.charAt(i + 1) == quote) {
                    sb.append(quote);
                    i++;
                } else {
                    inQuotes = !inQuotes;
                    fieldStarted = true;
                }
            } else if (c == separator && !inQuotes) {
                fields.add(sb.toString());
                sb.setLength(0);
                fieldStarted = false;
            } else if (!strictQuotes || inQuotes) {
                // Leading whitespace is skipped only before anything of the field has been taken,
                // so inner spaces stay.
                if (!fieldStarted && ignoreLeadingWhiteSpace && Character.isWhitespace(c) && sb.length() == 0) {
                    continue;
                }
                sb.append(c);
                fieldStarted = true;
            }
        }
        // Example: x,"start gives [x] with pending start; a next line end",y then gives start, a
        // line break, end as one field, followed by y.
        if (inQuotes) {
            pending = sb.toString();
        } else {
            fields.add(sb.toString());
        }
        return fields.toArray(new String[0]);
    }
}
