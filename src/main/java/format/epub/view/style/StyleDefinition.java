/*
 * Keeps the text settings of one inline style kind; StyleRegistry creates one per kind on first
 * use. The font name stays null until setFontName is called.
 */
package format.epub.view.style;

/** The text style of one inline style kind. */
public class StyleDefinition {
    public final int kind;
    public final TextStyle textStyle = new TextStyle();

    public StyleDefinition(int kind) {
        this.kind = kind;
    }

    public static class TextStyle {
        private String fontName;

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public String getFontName() {
            return fontName;
        }
    }
}
