/*
 * Lets a single error listener handle both server refusals and transport failures, told apart by
 * whether serverMessage is set.
 */
package com.galmenix.android.sdk.base.net.volley;

/**
 * A failed request: either the server said no (serverMessage holds its message) or the request did
 * not get through (the cause holds why).
 */
public class VolleyError extends Exception {
    public final String serverMessage;

    public VolleyError(String serverMessage) {
        super(serverMessage);
        this.serverMessage = serverMessage;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        // A null here is what sends HHNetErrorHelper on to inspect the cause instead.
        this.serverMessage = null;
    }
}
