// Stand-in for the uni-app host's module base (io.dcloud, not served): the host attaches the page instance (both field
// names point at it) and passes Activity results on.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

public class UniModule {
    protected UniSDKInstance mUniSDKInstance;
    protected UniSDKInstance mWXSDKInstance;

    public void setSDKInstance(UniSDKInstance instance) {
        mUniSDKInstance = instance;
        mWXSDKInstance = instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
