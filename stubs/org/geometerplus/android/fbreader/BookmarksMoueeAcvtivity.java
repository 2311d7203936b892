// Stand-in for the reader's bookmarks screen (not served): a plain screen with its title.
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class BookmarksMoueeAcvtivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("书签");
        setContentView(view);
    }
}
