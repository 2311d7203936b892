/*
 * Base of the reader screen's actions: it holds the screen and the reader, and subclasses
 * implement run with any number of arguments.
 */
package org.geometerplus.android.fbreader;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

/**
 * An action of the reader screen: the screen that registers it and the reader it works on.
 */
public abstract class FBAndroidAction {
	protected final FBReader BaseActivity;
	protected final FBReaderApp Reader;

	FBAndroidAction(FBReader baseActivity, FBReaderApp fbreader) {
		BaseActivity = baseActivity;
		Reader = fbreader;
	}

	protected abstract void run(Object... params);
}
