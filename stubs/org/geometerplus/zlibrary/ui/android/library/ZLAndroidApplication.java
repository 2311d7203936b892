// Stand-in for the reader engine's Application base class (zlibrary, not served): a plain Application.
package org.geometerplus.zlibrary.ui.android.library;

import android.app.Application;

public class ZLAndroidApplication extends Application {
}
