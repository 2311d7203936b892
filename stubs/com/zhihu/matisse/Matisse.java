// Replacement for Matisse's entry (com.zhihu.matisse, not served): starts the image chooser and reads the chosen Uris.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public final class Matisse {
    private Matisse() {
    }

    public static SelectionCreator from(Activity activity) {
        return new SelectionCreator(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT);
    }
}
