/*
 * An AppCompatEditText with only the attribute-set constructor, so it is created from layout XML.
 */
package com.galmenix.android.sdk.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The SDK's text field.
 */
public class HHEditText extends AppCompatEditText {
    public HHEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
