/*
 * A tree row that holds its id, parent id, name, fold flag, parent link and children. pId is only
 * stored; the parent link and the children are filled in by other code, and setParent can only be
 * called from this package. Level and visibility are worked out on every call by walking up the
 * parents, so the cost grows with depth.
 */
package com.selvobex.treeview;

import java.util.ArrayList;
import java.util.List;

/** A row of the tree: its place (parent, children, level) and whether its children show. */
public class Node {
    private final int id;
    private final int pId;
    private final String name;
    /**
     * False by default, so a new row starts folded.
     */
    private boolean isExpand;
    private Node parent;
    private final List<Node> children = new ArrayList<>();

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Folding a row folds all the rows under it too. */
    public void setExpand(boolean expand) {
        isExpand = expand;
        // Only folding cascades; unfolding opens this row alone, and the rows below stay folded
        // because folding this row already folded them.
        if (!expand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    public Node getParent() {
        return parent;
    }

    /**
     * Package-private, so only code in the tree package links rows together.
     */
    void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        // Returns the list itself, so adding to it changes the tree, but it does not set the
        // child's parent link.
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 0 for a top row, one more for each parent above. */
    public int getLevel() {
        // For example, top row → chapter → section gives the section level 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /** A row shows when every row above it is unfolded. */
    public boolean isVisible() {
        // && binds tighter than ||, so this reads parent == null || (parent.isExpand() &&
        // parent.isVisible()); a row under a folded parent is hidden even if its own flag is true.
        return parent == null || parent.isExpand() && parent.isVisible();
    }
}
