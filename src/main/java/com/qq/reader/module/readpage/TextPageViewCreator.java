/*
 * Creates the text page view for a ReaderPageSwither, passing the switcher's page context and the
 * switcher itself in two argument positions, and applies the reader page padding.
 */
package com.qq.reader.module.readpage;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.reader.common.config.ActionConstants;

public class TextPageViewCreator implements ReaderPageSwither.ViewCreator {
	private Context context;
	private Activity activity;

	public TextPageViewCreator(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public View createView(ReaderPageSwither swither) {
		ReaderTextPageView textPageView = new ReaderTextPageView(context, activity,
				swither.getmPageContext(), swither, swither);
		// Left, top and right get the configured padding plus 14 pixels, so 10 becomes 24. The
		// bottom uses readerPageBottomPadding without the extra 14.
		textPageView.setPadding(ActionConstants.readerPagePadding + 14, ActionConstants.readerPagePadding + 14, ActionConstants.readerPagePadding + 14, ActionConstants.readerPageBottomPadding);
		return textPageView;
	}
}
