/*
 * The layout record of one page: start and end cursors, rows, page size, a numeric state, and the
 * style nodes, elements and references gathered while laying out. startAt and endAt empty the
 * collected content and choose the layout direction by state. finishLayout merges each child
 * style's bounds into its parent's. The inner NodeTree searches the same styleNodes to find the
 * style under a cursor or the last node of a group.
 */
package com.qq.reader.readengine.kernel.layout;

import format.epub.common.utils.ZLStyleNodeList;
import format.epub.view.LineRow;
import format.epub.view.PageCursor;
import format.epub.view.StyleNode;
import format.epub.view.style.StyleElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One page of an epub book for the layouter: its start and end cursors, its size, its rows and the
 * styles drawn on it. State 0 is empty, 1 laid out, 2 to lay out from the start cursor, 3 to lay
 * out back from the end cursor.
 */
public class LayoutState {
    /**
     * Both cursors are final and reused; startAt and endAt copy into them rather than replacing
     * them.
     */
    private final PageCursor cursor = new PageCursor();
    private final PageCursor endCursor = new PageCursor();
    private final List<LineRow> lines = new ArrayList<LineRow>();
    private final NodeTree nodeTree = new NodeTree();
    /**
     * Public collections filled from outside; clear empties them along with the rows.
     */
    public final ZLStyleNodeList styleNodes = new ZLStyleNodeList();
    public final List<StyleElement> styleElements = new ArrayList<StyleElement>();
    public final Set<StyleElement> styleRefs = new HashSet<StyleElement>();
    private float width;
    private float height;
    private int state;
    private boolean dirty;

    /** Sets the page to start at start (state 2). */
    public void startAt(PageCursor start) {
        // Clearing first keeps rows and styles from an earlier layout out of the new one and
        // resets the end cursor.
        clear();
        cursor.copyFrom(start);
        state = 2;
    }

    /** Sets the page to end at end (state 3). */
    public void endAt(PageCursor end) {
        clear();
        // The start cursor stays reset here; only the end is set.
        endCursor.copyFrom(end);
        state = 3;
    }

    /**
     * Size, state and the dirty flag survive; only cursors and collected content are reset.
     */
    private void clear() {
        cursor.reset();
        endCursor.reset();
        lines.clear();
        styleNodes.clear();
        styleElements.clear();
        styleRefs.clear();
    }

    public PageCursor getCursor() {
        return cursor;
    }

    public PageCursor getEndCursor() {
        return endCursor;
    }

    public List<LineRow> getLines() {
        return lines;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isDirty() {
        return dirty;
    }

    /** Set while a centered image fills the page. */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** The page ends with the text. */
    public boolean hasTrailingLines() {
        // Reads the end cursor, which startAt leaves reset.
        return endCursor.isAtTextEnd();
    }

    /** Adds each style's bounds to those of the style around it. */
    public void finishLayout() {
        // Goes from the last list to the first and along each node's chain; a node is skipped
        // unless it, its parent and the parent's style all have styles.
        for (int i = styleNodes.size() - 1; i >= 0; i--) {
            for (StyleNode node = styleNodes.get(i); node != null; node = node.next) {
                if (node.parent != null && node.style != null && node.parent.style != null) {
                    node.parent.style.unionBounds(node.style.getBounds());
                }
            }
        }
    }

    public NodeTree getNodeTree() {
        return nodeTree;
    }

    /** Finds the style nodes of the page. */
    public class NodeTree {
        /** The innermost node whose text holds the cursor. */
        public StyleNode searchNode(PageCursor at) {
            StyleNode found = null;
            // Every node of every chain is checked and the last match is kept, so when outer nodes
            // are listed before inner ones the innermost wins.
            for (StyleNode node : styleNodes) {
                for (; node != null; node = node.next) {
                    if (node.style != null && contains(node, at)) {
                        found = node;
                    }
                }
            }
            return found;
        }

        /** The last part of the latest node of the given group (block order). */
        public StyleNode getRightNode(int groupId) {
            StyleNode found = null;
            for (StyleNode node : styleNodes) {
                // Matches on the model's order field; a later matching list replaces an earlier
                // result.
                if (node.model != null && node.model.order == groupId) {
                    // Follows next to the tail of the chain, the node's last part.
                    while (node.next != null) {
                        node = node.next;
                    }
                    found = node;
                }
            }
            return found;
        }

        private boolean contains(StyleNode node, PageCursor at) {
            long p = at.getPackedPosition();
            // The start is inclusive; a node not yet closed has no end bound, so it holds every
            // position from its start on.
            return node.start.getPackedPosition() <= p && (!node.isClosed() || p <= node.end.getPackedPosition());
        }
    }
}
