// Replacement for Luban's listener (top.zibin.luban, not served): told on the main thread about each image.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
