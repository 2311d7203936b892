/*
 * Holds the pair of callbacks a request reports to: one for data, one for a VolleyError.
 */
package com.galmenix.android.sdk.base.net.volley;

public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
