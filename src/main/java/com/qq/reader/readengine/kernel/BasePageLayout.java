/*
 * Declares one laid-out page: its text lines, the cursors that bound it, leftover vertical space,
 * a settable drawing offset and an integer state whose values subclasses define.
 */
package com.qq.reader.readengine.kernel;

import format.epub.view.TextCursor;
import format.epub.view.TextLine;

import java.util.List;

/** A page of laid-out text between two cursors, drawn at an offset. */
public abstract class BasePageLayout {
    public abstract List<TextLine> getLines();

    public abstract TextCursor getStartCursor();

    public abstract TextCursor getEndCursor();

    public abstract float getExtraSpace();

    public abstract float getOffsetX();

    public abstract void setOffsetX(float x);

    public abstract float getOffsetY();

    public abstract void setOffsetY(float y);

    public abstract int getState();

    public abstract void setState(int state);
}
