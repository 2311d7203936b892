/*
 * Holds the fixed start and end marks of one spoken stretch, and a pageEnd flag that stays false
 * until setPageEnd changes it.
 */
package com.qq.reader.plugin.tts.model;

import com.qq.reader.common.mark.MarkPosition;

/**
 * The stretch of text that the read-aloud voice speaks at once, from start to end; pageEnd when it closes a page.
 */
public class TtsRange {
    private final MarkPosition start;
    private final MarkPosition end;
    private boolean pageEnd;

    public TtsRange(MarkPosition start, MarkPosition end) {
        this.start = start;
        this.end = end;
    }

    public MarkPosition getStart() {
        return start;
    }

    public MarkPosition getEnd() {
        return end;
    }

    public boolean isPageEnd() {
        return pageEnd;
    }

    public void setPageEnd(boolean pageEnd) {
        this.pageEnd = pageEnd;
    }
}
