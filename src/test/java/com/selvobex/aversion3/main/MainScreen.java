/*
 * Starts NewMainActivity the way the launcher would and tears it down between tests. launch
 * resolves the manifest's MAIN/LAUNCHER activity, asserts that it is NewMainActivity, and keeps
 * the controller in current. end destroys that activity, clears each tab class's static myFragment
 * field and its EventBus registration, and drops sticky events, so the next launch builds its tabs
 * anew.
 */
package com.selvobex.aversion3.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

/** Starts the main screen through the manifest's launcher, and ends it as a finished process would. */
public final class MainScreen {
    /**
     * Controller of the last launched screen, or null when none is open, in which case end skips
     * the lifecycle calls.
     */
    private static ActivityController<NewMainActivity> current;

    private MainScreen() {
    }

    public static NewMainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // Fails if the manifest's first launcher activity is not NewMainActivity.
        assertEquals(NewMainActivity.class.getName(), found.get(0).activityInfo.name);
        current = Robolectric.buildActivity(NewMainActivity.class, intent.setClassName(app, found.get(0).activityInfo.name)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return current.get();
    }

    /** The tab pages are one per process (getInstance): the next test starts as a new process would. */
    public static void end() throws Exception {
        if (current != null) {
            current.pause().stop().destroy();
            current = null;
        }
        // Each tab class keeps its instance in a static field named myFragment, read by
        // reflection; getDeclaredField throws if a class has no such field.
        for (Class<?> tab : new Class<?>[]{NewFindFragment.class, SubscribeFragment.class, MineNewFragment.class}) {
            Field instance = tab.getDeclaredField("myFragment");
            instance.setAccessible(true);
            Object page = instance.get(null);
            // Unregistering before the field is cleared stops the old fragment from receiving
            // events posted in the next test.
            if (page != null && EventBus.getDefault().isRegistered(page)) {
                EventBus.getDefault().unregister(page);
            }
            instance.set(null, null);
        }
        // Sticky events would otherwise be delivered to the next test's subscribers as soon as
        // they register.
        EventBus.getDefault().removeAllStickyEvents();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
