/*
 * Each constant carries the code string sent for it; getCode returns that code rather than the
 * enum name.
 */
package com.galmenix.android.sdk.module.call;

/**
 * Kinds of doctor a call asks for.
 */
public enum CallType {
    all("all");

    private final String code;

    CallType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
