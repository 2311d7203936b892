/*
 * Parses JSON into the given class with a fresh default Gson per call.
 */
package com.qq.reader.common.json;

import com.google.gson.Gson;

public class GsonUtil {

    public static <T> T fromJson2(String jsonStr, Class<T> t) {
        return new Gson().fromJson(jsonStr, t);
    }
}
