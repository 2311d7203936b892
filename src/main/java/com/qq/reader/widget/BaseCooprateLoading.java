/*
 * A ProgressBar subclass with no behaviour of its own. Its constructors pass context, attributes
 * and default style straight to ProgressBar, so it can be built in code or inflated from XML.
 */
package com.qq.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class BaseCooprateLoading extends ProgressBar {

	public BaseCooprateLoading(Context context) {
		super(context, null);
	}

	public BaseCooprateLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseCooprateLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
