/*
 * Reads CSV records from a character stream one line at a time, passing each line to a CsvParser
 * built with the given separator, quote and escape characters. A record can span several lines:
 * while the parser reports a pending field, more lines are read and their fields are appended to
 * the same array. A configured number of leading lines is skipped once, before the first record.
 */
package com.qq.reader.csv;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

public class CsvReader
  implements Closeable
{
  /**
   * Becomes false once the underlying reader reaches the end and never resets, so every later read
   * returns null.
   */
  private boolean hasMore = true;
  private BufferedReader reader;
  private CsvParser parser;
  private int skipLines;
  private boolean skipped;
  
  
  public CsvReader(Reader reader, char separator, char quotes, char escape, int line, boolean strictQuotes, boolean ignoreLeadingWhiteSpace)
  {
    this.reader = new BufferedReader(reader);
    this.parser = new CsvParser(separator, quotes, escape, strictQuotes, ignoreLeadingWhiteSpace);
    this.skipLines = line;
  }
  
  public CsvReader(Reader reader, char separator, char quotes, char escape, int line, boolean strictQuotes){
    this(reader, separator, quotes, escape, line, strictQuotes, true);
  }
  
  public CsvReader(Reader reader, char separator, char quotes, char escape){
    this(reader, separator, quotes, escape, 0, false);
  }
  
  /**
   * Uses comma separator, double-quote quote and backslash escape, skips no lines, and leaves
   * strictQuotes off while ignoring leading whitespace.
   */
  public CsvReader(Reader reader) {
    this(reader, ',', '"', '\\');
  }
  
 
  
  /**
   * Returns null at end of input; when a record continues onto more lines, the arrays are
   * concatenated, e.g. ["a","b"] then ["c"] gives ["a","b","c"], and empty arrays are skipped.
   */
  public String[] readRecord()
    throws IOException
  {
    String[] result = null;
    do
    {
      String nextLine = readLine();
      // If input ends while a field is still pending, the loop stops and returns whatever was
      // gathered, or null.
      if (!this.hasMore) {
        break;
      }
      String[] r = this.parser.parseLine(nextLine);
      if (r.length > 0) {
        if (result == null) {
          result = r;
        }
        else {
          String[] t = new String[result.length + r.length];
          System.arraycopy(result, 0, t, 0, result.length);
          System.arraycopy(r, 0, t, result.length, r.length);
          result = t;
        }
      }
    } while (this.parser.isPending());
    return result;
  }
  
  private String readLine()
    throws IOException
  {
    // The skip happens lazily on the first read, and only once, because the skipped flag is set
    // afterwards.
    if (!this.skipped) {
      for (int i = 0; i < this.skipLines; i++) {
        this.reader.readLine();
      }
      this.skipped = true;
    }
    String nextLine = this.reader.readLine();
    if (nextLine == null) {
      this.hasMore = false;
    }
    return !this.hasMore ? null : nextLine;
  }
  
  @Override
  public void close()
    throws IOException
  {
    this.reader.close();
  }
}
