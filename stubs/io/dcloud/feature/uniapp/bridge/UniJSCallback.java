// Stand-in for the uni-app host's JS callback (io.dcloud, not served): hands a result back to the JS side once, or keeps it for more.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
