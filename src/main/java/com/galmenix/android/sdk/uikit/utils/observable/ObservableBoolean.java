/*
 * A mutable, Serializable boolean holder that starts false; no listeners are notified when it
 * changes.
 */
package com.galmenix.android.sdk.uikit.utils.observable;

import java.io.Serializable;

/**
 * A boolean kept in a final field and changed in place.
 */
public class ObservableBoolean implements Serializable {
    private boolean mValue;

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        mValue = value;
    }
}
