/*
 * Describes one request for HHNetFetch; a subclass supplies the path and, for replies that carry
 * data, the parse type.
 */
package com.galmenix.android.sdk.base.net.open;

import com.galmenix.android.sdk.base.model.HHEmptyModel;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * One request of the SDK: its path on the SDK host, its parameters and the type its reply parses
 * into.
 */
public abstract class SDKNetConfig {
    final HashMap<String, Object> mParams;
    final HashMap<String, String> mHeaders;

    public SDKNetConfig(HashMap<String, Object> params, HashMap<String, String> headers) {
        // A null params map becomes an empty one, so mParams is never null. Headers stay null when
        // none are given, which HHNetFetch checks for.
        mParams = params == null ? new HashMap<>() : params;
        mHeaders = headers;
    }

    /**
     * Subclasses whose replies carry data override this with an HHModel type.
     */
    public Type parserJsonType() {
        return HHEmptyModel.class;
    }

    public abstract String serverApiPath();
}
