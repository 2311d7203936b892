/*
 * Fans one animation provider's callbacks out to any number of registered state listeners, in the
 * order they were added. A repeat reaches each listener as onAnimationStart, since the inner
 * listener interface has no repeat method.
 */
package com.qq.reader.module.readpage;

import com.qq.reader.view.animation.AnimationProvider;

import java.util.ArrayList;
import java.util.List;

public class AnimationListenerList implements AnimationProvider.AnimationListener {

    /**
     * Duplicates are allowed, so a listener added twice is called twice per event.
     */
    List<AnimationStateListener> listeners = new ArrayList<AnimationStateListener>();

    public boolean addListener(AnimationStateListener l) {
        return listeners.add(l);
    }

    @Override
    public void onAnimationStart() {
        for (AnimationStateListener l : listeners) {
            l.onAnimationStart();
        }
    }

    @Override
    public void onAnimationEnd() {
        for (AnimationStateListener l : listeners) {
            l.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat() {
        for (AnimationStateListener l : listeners) {
            l.onAnimationStart();
        }

    }

    public interface AnimationStateListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
