/*
 * Callback for click events on page views, returning whether the event was consumed.
 */
package com.qq.reader.module.readpage;

import android.os.Bundle;

public interface PageEventHandler {
    /**
     * 点击了某个view的事件
     *
     * @return true：表示事件被消费，false:没有消费
     */
    boolean onEvent(int event, Bundle bundle);
}
