/*
 * Two calls: one opens the settings, the other switches night mode on or off.
 */
package com.qq.reader.view.menu;

/** The reading screen's answer to the display menu's settings entries. */
public interface MenuCallback {
    void onOpenSettings();

    void toggleNightMode();
}
