/*
 * Turns a parameter map into the query string that HHNetFetch appends to every SDK request URL,
 * always including the product id.
 */
package com.galmenix.android.sdk.base.net;

import com.galmenix.android.sdk.config.HHConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HHNetConstants {

    /** The params with the SDK's product id added, as a URL-encoded query string k=v&k=v. */
    public static String commonParams(HashMap<String, Object> params) {
        // The copy leaves the caller's map untouched when pid is added, and a pid the caller set
        // takes precedence.
        HashMap<String, Object> all = new HashMap<>(params);
        if (!all.containsKey("pid")) all.put("pid", HHConfig.getPid());
        StringBuilder sb = new StringBuilder();
        // HashMap has no fixed order, so the order of parameters in the query may vary; a null
        // value becomes "null". Example: {a=1} with pid p gives a=1&pid=p or pid=p&a=1.
        for (Map.Entry<String, Object> e : all.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(encode(e.getKey())).append('=').append(encode(String.valueOf(e.getValue())));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this fallback does not run.
            return s;
        }
    }
}
