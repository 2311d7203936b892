/*
 * Sends the selected text to TextSearchActivity under the extra key "text", clearing the selection
 * in the reader before the search screen opens.
 */
package org.geometerplus.android.fbreader;

import android.content.Intent;

import com.mouee.fbreader.activity.TextSearchActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;

public class SelectionSearchAction extends FBAndroidAction {
    SelectionSearchAction(FBReader baseActivity, FBReaderApp fbreader) {
        super(baseActivity, fbreader);
    }

    @Override
    protected void run(Object... params) {
        final FBView textView = Reader.getTextView();
        // The text is copied out before clearSelection so the search still receives it.
        String selectedText = textView.getSelectedText();
        textView.clearSelection();
        Intent intent = new Intent(BaseActivity.getApplication(),TextSearchActivity.class);
        intent.putExtra("text",selectedText);
        // The activity is started from the application context rather than an activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK for that kind of start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseActivity.getApplication().startActivity(intent);
    }
}
