/*
 * The API host and the medical web host both resolve to the same constant base URL, which has no
 * trailing slash.
 */
package com.galmenix.android.sdk.module.medical;

/**
 * Hosts of the SDK's server and of its web pages (the hosts file in stubs/ points them at this
 * machine).
 */
public class HHHost {
    private static final String HOST = "http://galmenix-sdk.example";

    public static String getHost() {
        return HOST;
    }

    public static String getMedicHost() {
        return HOST;
    }
}
