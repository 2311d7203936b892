/*
 * Marks paragraph elements; subclasses carry data, while LINE_END, SPACE and STYLE_CLOSE are plain
 * markers. TextLine answers LINE_END for any index outside its list.
 */
package format.epub.view;

/**
 * One element of a paragraph: a character, a space, an image or a style control. The three shared
 * instances are compared by identity.
 */
public class TextElement {
    public static final TextElement LINE_END = new TextElement();
    public static final TextElement SPACE = new TextElement();
    public static final TextElement STYLE_CLOSE = new TextElement();
}
