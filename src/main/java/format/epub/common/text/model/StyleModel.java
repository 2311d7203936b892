/*
 * Plain record of one block style. The identity values are fixed at construction, and the box
 * metrics and alignment are public for the builder to fill in afterwards.
 */
package format.epub.common.text.model;

/**
 * A block style of the text (a paragraph box from the book's markup): its nesting order, float id,
 * clear type and box values in pixels.
 */
public class StyleModel {
    /** Depth of the block; nested blocks have a higher order. */
    public final int order;
    private final byte id;
    private final int type;
    private final int kind;
    /**
     * Box values are in pixels and stay 0 until set.
     */
    public int marginTop;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;
    public int fixedWidth;
    /** -1 inherits the alignment of the enclosing block. */
    public int align = -1;

    /**
     * @param id   float id, 0 for a block in the text flow
     * @param type clear type: 0 none, 1 left, 2 right, 3 both
     * @param kind 1 for the root block of a section
     */
    public StyleModel(int order, byte id, int type, int kind) {
        this.order = order;
        this.id = id;
        this.type = type;
        this.kind = kind;
    }

    public byte getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getKind() {
        return kind;
    }
}
