/*
 * Opens BookmarksMoueeAcvtivity through RunActivityAction, passing only the activity class.
 */
package org.geometerplus.android.fbreader;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class ShowBookmarksMoueeAction extends RunActivityAction {
    ShowBookmarksMoueeAction(FBReader baseActivity, FBReaderApp fbreader) {
        super(baseActivity, fbreader, BookmarksMoueeAcvtivity.class);
    }

}
