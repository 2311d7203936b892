/*
 * Declares the listener contract for the start and end of page animations and for new page
 * buffers; the class holds nothing else.
 */
package com.qq.reader.readengine.kernel;

import com.qq.reader.readengine.kernel.tts.PageBuffer;

/** Loads the pages of the reading screen; its listeners hear of page animations and new page data. */
public class PageLoader {
    public interface ElementListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onDataChanged(PageBuffer buffer);
    }
}
