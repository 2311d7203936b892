/*
 * Constructing the engine calls StyleRegistry.getInstance, so the registry exists before any
 * layout.
 */
package format.epub.engine;

import format.epub.view.style.StyleRegistry;

/** Starts the epub engine: its style registry is made with the default font family. */
public class EpubEngine {
    public EpubEngine() {
        StyleRegistry.getInstance();
    }
}
