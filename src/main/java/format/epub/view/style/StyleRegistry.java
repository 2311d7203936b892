/*
 * Keeps one shared registry of inline style definitions, created on first request, and hands out
 * the same definition object for a kind every time. Book-wide defaults such as the font family sit
 * beside them and can be changed through their Option.
 */
package format.epub.view.style;

import android.util.SparseArray;

/** The inline style definitions by kind, and the defaults (font family) of the book text. */
public class StyleRegistry {
    private static StyleRegistry instance;
    private final SparseArray<StyleDefinition> definitions = new SparseArray<StyleDefinition>();
    private final Defaults defaults = new Defaults();

    public static synchronized StyleRegistry getInstance() {
        // getInstance is synchronized, so two threads never build two registries.
        if (instance == null) {
            instance = new StyleRegistry();
        }
        return instance;
    }

    public synchronized StyleDefinition getDefinition(int kind) {
        StyleDefinition definition = definitions.get(kind);
        // A missing kind is created and stored, so this never returns null.
        if (definition == null) {
            definition = new StyleDefinition(kind);
            definitions.put(kind, definition);
        }
        return definition;
    }

    public Defaults getDefaults() {
        return defaults;
    }

    public static class Defaults {
        public final Option fontFamily = new Option("sans-serif");
    }

    public static class Option {
        private String value;

        Option(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
