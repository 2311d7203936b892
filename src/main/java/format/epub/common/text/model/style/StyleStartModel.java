/*
 * Adds no state or behaviour: the subtype alone marks a style model as one that opens a box.
 */
package format.epub.common.text.model.style;

import format.epub.common.text.model.StyleModel;

/** The model of a block that opens a layout box (and a style node on the page). */
public class StyleStartModel extends StyleModel {
    public StyleStartModel(int order, byte id, int type, int kind) {
        super(order, id, type, kind);
    }
}
