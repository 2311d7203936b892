// Stand-in for the reader engine's base screen (zlibrary, not served): the book that is open, as the reader screen
// (FBReader) sets it from its extras.
package org.geometerplus.zlibrary.ui.android.library;

import androidx.appcompat.app.AppCompatActivity;

public class ZLAndroidActivity extends AppCompatActivity {
    public static String ebookId;
    public static String eBookImg;
    public static String ebookName;
    public static String authorName;
}
