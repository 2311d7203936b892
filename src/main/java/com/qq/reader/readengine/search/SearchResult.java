/*
 * Holds one search hit: its start and end positions, a score, the line range around it, a snippet
 * and the hit's offset in that snippet, a type tag and a chapter id. TextSearcher builds each one
 * with the positions and then fills in the rest through the setters.
 */
package com.qq.reader.readengine.search;

public class SearchResult {
    private long start;
    private long end;
    private double score;
    private long lineStart;
    private long lineEnd;
    private String snippet;
    private int lineOffset;
    /**
     * Stays 0 until set. TextSearcher sets 1 for plain-text hits and 2 for EPUB hits.
     */
    private int type = 0;
    private int chapterId;

    public SearchResult(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public double getScore() {
        return score;
    }

    /**
     * Clamps the score into 0.0 to 1.0, so 1.3 is stored as 1.0 and -0.2 as 0.0.
     */
    public void setScore(double score) {
        if (score > 1.0)
            score = 1.0;
        this.score = score < 0.0 ? 0.0 : score;
    }

    public long getLineStart() {
        return lineStart;
    }

    public void setLineStart(long lineStart) {
        this.lineStart = lineStart;
    }

    public void setLineEnd(long lineEnd) {
        this.lineEnd = lineEnd;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setLineOffset(int lineOffset) {
        this.lineOffset = lineOffset;
    }

    public int getLineOffset() {
        return lineOffset;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterId() {
        return chapterId;
    }
}
