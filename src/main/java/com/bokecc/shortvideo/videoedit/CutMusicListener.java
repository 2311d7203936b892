/*
 * Callbacks for the start of a trim, its success, and its failure with a code and message.
 */
package com.bokecc.shortvideo.videoedit;

public interface CutMusicListener {
    /**
     * 裁剪开始
     */
    void onStart();

    /**
     * 裁剪成功
     */
    void onFinish();

    /**
     * 裁剪失败
     */
    void onFail(int error, String msg);
}
