/*
 * Static registry of listeners. Screens register with addListener, and refresh calls each one with
 * a message id.
 */
package com.galmenix.android.sdk.module.home;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the open message screens that a purchase made from a card went through.
 */
public class HomeRefresh {
    /**
     * Being static, listeners stay registered until clear is called. Adding the same listener
     * twice means it is called twice.
     */
    private static final List<OnRefresh> sListeners = new ArrayList<>();

    public interface OnRefresh {
        void onRefresh(String msgId);
    }

    public static void addListener(OnRefresh listener) {
        sListeners.add(listener);
    }

    public static void clear() {
        sListeners.clear();
    }

    public static void refresh(String msgId) {
        // Iterating over a copy lets a listener add listeners or clear the list during the call
        // without a ConcurrentModificationException.
        for (OnRefresh l : new ArrayList<>(sListeners)) l.onRefresh(msgId);
    }
}
