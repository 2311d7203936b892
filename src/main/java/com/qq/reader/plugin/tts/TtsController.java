/*
 * Holds the page store it is built with; that store is its only state.
 */
package com.qq.reader.plugin.tts;

import com.qq.reader.readengine.kernel.tts.PageStore;

/**
 * The read-aloud side of a book core: it reads the pages that the core's page store holds.
 */
public class TtsController {
    private final PageStore pageProvider;

    public TtsController(PageStore pageProvider) {
        this.pageProvider = pageProvider;
    }
}
