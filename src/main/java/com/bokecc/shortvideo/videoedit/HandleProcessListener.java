/*
 * Listener that ShortVideoHelper calls directly with onFail or onFinish, and also wraps in its
 * FFmpeg callbacks.
 */
package com.bokecc.shortvideo.videoedit;

public interface HandleProcessListener {
    /**
     * 处理开始
     */
    void onStart();



    /**
     * 处理成功
     */
    void onFinish();

    /**
     * 处理失败
     */
    void onFail(int error, String results);

}
