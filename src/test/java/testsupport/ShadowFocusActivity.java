/*
 * Asks the activity's window for its focused view only when super returned null and the window
 * exists. A view set by the test always wins, and a windowless activity yields null.
 */
package testsupport;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's activity answers getCurrentFocus() only with a view a test set; a phone answers with the window's
 * focused view. This shadow (robolectric.properties) does the phone's part when the test set none.
 */
@Implements(Activity.class)
public class ShadowFocusActivity extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected View getCurrentFocus() {
        View set = super.getCurrentFocus();
        return set != null || activity.getWindow() == null ? set : activity.getWindow().getCurrentFocus();
    }
}
