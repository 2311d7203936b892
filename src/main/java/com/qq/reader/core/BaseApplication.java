/*
 * Keeps one process-wide Application reference and, in the main process, fills DisplayConfig's
 * static screen metrics, records a first-install flag and initializes the channel. The reference
 * is set either by the constructor, when this class is the running application, or by init() when
 * another Application hosts this code. setupEnvironment and the display-metric step read that
 * reference, so they must run only after it is set. The image loader is set up separately through
 * initImageLoader.
 */
package com.qq.reader.core;

import android.app.Application;
import android.util.DisplayMetrics;

import com.qq.reader.common.constants.ActionConstants;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.config.DisplayConfig;
import com.qq.reader.core.imageloader.core.DisplayOptions;
import com.qq.reader.core.imageloader.core.ImageLoader;
import com.qq.reader.core.imageloader.core.ImageLoaderConfig;
import com.qq.reader.core.utils.DeviceUtils;
import com.tencent.mars.xlog.Log;

public class BaseApplication extends Application {


    /**
     * Shared by every static method here; getContext returns it as is.
     */
    private static Application appContext = null;

    public boolean mainProcess;
    public static boolean debug = false;


    public BaseApplication() {
        // Because the constructor sets the reference, a later init() call finds it non-null and
        // does nothing, so setup then comes only from onCreate.
        appContext = this;
    }

    private AppCallback listener = null;


    /**
     * The first non-null context wins; later calls, even with a different Application, are ignored
     * and do not repeat setup.
     */
    public static synchronized void init(Application context) {
        if (appContext == null) {
            appContext = context;
            setupEnvironment();
        }
    }

    public static synchronized Application getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainProcess = DeviceUtils.isMainProcess();
        // Other processes of the app stop here, so they neither rewrite the first-install setting
        // nor initialize the channel.
        if (!mainProcess)
            return;
        setupEnvironment();

    }

    public static void setupEnvironment() {
        initDisplayMetrics();
        // The stored flag is cleared at once, so ActionConstants.firstInstall is true only in the
        // process run that saw the first launch.
        if (ReaderSettings.isFirstInstall(appContext)) {
            ReaderSettings.setFirstInstall(appContext, false);
            ActionConstants.firstInstall = true;
        }

        ChannelUtils.initChannel(getContext());
    }

    public static void initDisplayMetrics() {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        DisplayConfig.screenWidth = dm.widthPixels;
        DisplayConfig.screenHeight = dm.heightPixels;
        DisplayConfig.density = dm.density;
        // Density times 160, truncated by the cast: density 2.75 gives 440, and 1.33 gives 212.8,
        // stored as 212.
        DisplayConfig.densityDpi = (int) (dm.density * 160);

        DisplayConfig.statusBarHeight = DeviceUtils.getStatusBarHeight(appContext);
        DisplayConfig.navigationBarHeight = DeviceUtils.getNavigationBarHeight(appContext);
    }



    public static void initImageLoader() {
        try {
            ImageLoaderConfig.Builder builder = new ImageLoaderConfig.Builder(
                    getContext().getApplicationContext());
            builder.setThreadPoolSize(3);
            builder.setDisplayOptions(DisplayOptions.defaultOptions());
            float density = getContext().getApplicationContext().getResources().getDisplayMetrics().density;
            // Screens at density 1.5 or lower get a memory cache of 512000 only when a fifth of
            // the max heap exceeds that, plus a disk cache of 102400. Denser screens keep the
            // builder's memory default and get a disk cache of 5 × 1024 × 1024.
            if (density <= 1.5) { // 低密度屏幕使用较小的缓存
                if((Runtime.getRuntime().maxMemory() / 5) > 512000){
                    builder.setMemoryCacheSize(512000);
                }
                builder.setDiskCacheSize(102400);
            } else {
                builder.setDiskCacheSize(1024 * 1024 * 5);
            }

            ImageLoaderConfig config = builder.build();
            ImageLoader.getInstance().init(config);

        } catch (Exception e) {
            Log.printErrStackTrace("BaseApplication", e, null, new Object[]{null});
            Log.e("QQReader", "erro sdcard ERROR");
        }
    }

    public interface AppCallback {
    }

}
