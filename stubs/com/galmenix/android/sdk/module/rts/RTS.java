// Stand-in for the drawing-signalling service (shared drawing during a call): it keeps the registered listeners; no signals arrive here.
package com.galmenix.android.sdk.module.rts;

import com.galmenix.android.sdk.module.rts.listener.OnRtsListener;

import java.util.ArrayList;
import java.util.List;

public class RTS {
    private static final RTS INSTANCE = new RTS();
    private final List<OnRtsListener> mListeners = new ArrayList<>();

    public static RTS getInstance() {
        return INSTANCE;
    }

    public void register(OnRtsListener listener, boolean register) {
        if (register) mListeners.add(listener);
        else mListeners.remove(listener);
    }
}
