/*
 * Takes a block's values straight from its StyleModel. Margins, fixed width and bottom spacing
 * replace the base's zeros, and alignment falls back to the parent when the model leaves it unset.
 * The book context passed to the margin getters is not used.
 */
package format.epub.view.style;

import format.epub.common.text.model.BookContext;
import format.epub.common.text.model.StyleModel;
import format.epub.view.StyleNode2;

/** The style of a block: its model's margins, width and alignment over the parent style. */
public class ModelStyleElement extends StyleNode2 {
    private final StyleModel model;

    public ModelStyleElement(StyleNode2 parent, StyleModel model) {
        super(parent);
        this.model = model;
    }

    /** Values of the model are already in pixels; nothing is measured against the context. */
    public void prepare(BookContext context) {
    }

    public StyleModel getModel() {
        return model;
    }

    public int getGroupId() {
        return model.order;
    }

    /** The root block of a section: spacing above is not looked for past it. */
    public boolean isSectionRoot() {
        return model.getKind() == 1;
    }

    @Override
    public int getAlign() {
        // A negative align means the model sets none, so the parent's is used.
        return model.align >= 0 ? model.align : super.getAlign();
    }

    @Override
    public int getFixedWidth() {
        // Unlike the base, this never falls back to the parent; a model value of 0 is returned as
        // is.
        return model.fixedWidth;
    }

    @Override
    public int getLeftMargin(BookContext context) {
        return model.marginLeft;
    }

    @Override
    public int getRightMargin(BookContext context) {
        return model.marginRight;
    }

    @Override
    public int getTopMargin() {
        return model.marginTop;
    }

    @Override
    public int getBottomMargin() {
        return model.marginBottom;
    }

    @Override
    public boolean hasFlag(int flag) {
        // Only flag 6 is answered, and only when the model has a non-zero bottom margin.
        return flag == 6 && model.marginBottom != 0;
    }
}
