/*
 * Exposes the scale, text and background colors, and the text paint used for drawing.
 */
package com.qq.reader.module.readpage;

import android.text.TextPaint;

public interface  ReadPaintConfig {
    float getScale();
    int getTextColor();
    int getBackgroundColor();
    TextPaint getPaint();

}
