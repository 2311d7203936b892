/*
 * Keeps one process-wide list of open activities so that any code can close every open instance of
 * a given screen class.
 */
package com.selvobex.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open screens (the base classes add and remove themselves) so one can be closed from another. */
public class AppManager {

    /**
     * Created when the class loads; every caller shares this one list.
     */
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * Package-private: in the code shown, only BaseActivity adds a screen (in onCreate) and
     * removes it (in onDestroy).
     */
    void addActivity(Activity activity) {
        activities.add(activity);
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Closes every open screen of that class. */
    public void finishActivity(Class<?> cls) {
        // The loop runs over a copy, so removals from the list during the loop cannot break it.
        // The class must match exactly, so subclasses of cls stay open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
