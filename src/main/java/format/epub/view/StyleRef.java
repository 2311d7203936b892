/*
 * Carries a style name from a RefStyleMarkElement into the ResourceStyleElement built for it.
 */
package format.epub.view;

/** The name of a style sheet entry that an element refers to. */
public class StyleRef {
    public final String name;

    public StyleRef(String name) {
        this.name = name;
    }
}
