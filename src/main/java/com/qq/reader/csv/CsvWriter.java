/*
 * Writes arrays of strings as CSV lines through a PrintWriter wrapped around the given Writer.
 * Every non-null field is wrapped in the quote character unless it is 0, and quote or escape
 * characters inside it get the escape character in front. Fields are joined by the separator and
 * each line ends with lineEnd; nothing is flushed until flush or close is called.
 */
package com.qq.reader.csv;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.List;

public class CsvWriter
  implements Closeable
{
  private Writer out;
  private PrintWriter printer;
  private char separator;
  private char quote;
  private char escape;
  private String lineEnd;
  
  /**
   * Defaults the line ending to "\n".
   */
  public CsvWriter(Writer writer, char separator, char quote, char escape)
  {
    this(writer, separator, quote, escape, "\n");
  }
  
  public CsvWriter(Writer writer, char separator, char quote, char escape, String lineEnd)
  {
    this.out = writer;
    this.printer = new PrintWriter(writer);
    this.separator = separator;
    this.quote = quote;
    this.escape = escape;
    this.lineEnd = lineEnd;
  }
  
  public void writeAll(List<String[]> allLines)
  {
    for (String[] line : allLines) {
      writeNext(line);
    }
  }
  
  public void writeNext(String[] nextLine)
  {
    // A null row writes nothing, not even a line end.
    if (nextLine == null) {
      return;
    }
    StringBuilder sb = new StringBuilder(128);
    for (int i = 0; i < nextLine.length; i++)
    {
      if (i != 0) {
        sb.append(this.separator);
      }
      String nextElement = nextLine[i];
      // A null field leaves only its separator, e.g. {"a", null, "b"} with a double-quote quote
      // writes "a",,"b".
      if (nextElement == null)
      {
        continue;
      }
      // A quote character of 0 writes fields bare, without surrounding quotes.
      if (this.quote != 0) {
        sb.append(this.quote);
      }
      // Only fields that contain the quote or escape character are escaped; e.g. a"b with quote
      // '"' and escape '\\' is written as "a\"b".
      StringBuilder stringBuilder = needsQuotes(nextElement) ? escapeValue(nextElement) : new StringBuilder(nextElement);
      sb.append(stringBuilder);
      if (this.quote != 0) {
        sb.append(this.quote);
      }
    }
    sb.append(this.lineEnd);
    // PrintWriter.write does not throw IOException; write errors show up only through its
    // checkError method.
    this.printer.write(sb.toString());
  }
  

  
  private boolean needsQuotes(String data) 
  {
    return (data.indexOf(this.quote) != -1) || (data.indexOf(this.escape) != -1);
  }
  
  protected StringBuilder escapeValue(String data)
  {
    StringBuilder result = new StringBuilder(128);
    for (int j = 0; j < data.length(); j++)
    {
      char nextChar = data.charAt(j);
      // With an escape character of 0, every character is copied unchanged.
      if ((this.escape != 0) && (nextChar == this.quote))
      {
        result.append(this.escape).append(nextChar);
      }
      else if ((this.escape != 0) && (nextChar == this.escape))
      {
        result.append(this.escape).append(nextChar);
      }
      else {
        result.append(nextChar);
      }
    }
    return result;
  }
  
  public void flush()
    throws IOException
  {
    this.printer.flush();
  }
  
  @Override
  public void close()
    throws IOException
  {
    // Flushes pending text before closing the printer and then the underlying writer.
    flush();
    this.printer.close();
    this.out.close();
  }
}
