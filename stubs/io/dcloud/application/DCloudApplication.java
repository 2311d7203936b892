// Stand-in for the uni-app host's Application (io.dcloud, not served): the app's Application extends it.
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
