/*
 * Shorthand for building request parameter maps inline.
 */
package com.galmenix.android.sdk.base.utils;

import java.util.HashMap;

public class Maps {

    /** Builds a map from alternating keys and values: of("a", 1, "b", 2). */
    public static HashMap<String, Object> of(Object... keyValuePairs) {
        HashMap<String, Object> map = new HashMap<>();
        // The i + 1 bound drops a trailing key that has no value: of("a", 1, "b") gives {a=1}. A
        // repeated key keeps its last value, and keys become strings through String.valueOf.
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            map.put(String.valueOf(keyValuePairs[i]), keyValuePairs[i + 1]);
        }
        return map;
    }
}
