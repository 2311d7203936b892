/*
 * Pairs the registry's definition for one inline kind with an optional style reference. It
 * overrides no getter, so alignment, fixed width and first-line indent come from the parent, and
 * its own margins are 0.
 */
package format.epub.view.style;

import format.epub.view.StyleNode2;
import format.epub.view.StyleRef;

/** An inline style (font, emphasis) from the style registry; the box values stay the parent's. */
public class ResourceStyleElement extends StyleNode2 {
    public final StyleDefinition definition;
    public final StyleRef ref;

    public ResourceStyleElement(StyleNode2 parent, StyleDefinition definition, StyleRef ref) {
        super(parent);
        this.definition = definition;
        this.ref = ref;
    }

}
