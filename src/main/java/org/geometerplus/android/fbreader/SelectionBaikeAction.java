package org.geometerplus.android.fbreader;

import android.content.Intent;
import android.net.Uri;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class SelectionBaikeAction extends FBAndroidAction {
	SelectionBaikeAction(FBReader baseActivity, FBReaderApp fbreader) {
		super(baseActivity, fbreader);
	}

	@Override
	protected void run(Object... params) {
		// The selected text, encoded, is appended to the query URL and opened by whatever app
		// handles ACTION_VIEW.
		String text = "http://baike.baidu.com//search/word?word=" + Uri.encode(Reader.getTextView().getSelectedText());

		Uri uri = Uri.parse(text);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		BaseActivity.startActivity(intent);
	}
}
