/*
 * Keeps the Application in a static field set by the constructor, so getApplication returns null
 * until an instance is made.
 */
package format.epub.common.utils;

import android.app.Application;

/** The application the epub engine works in (for its cache folder). */
public class EpubContext {
    private static Application application;

    public EpubContext(Application application) {
        // Each new instance replaces the stored application for every caller.
        EpubContext.application = application;
    }

    public static Application getApplication() {
        return application;
    }
}
