/*
 * Its fields are public and plain so Gson can fill them from the reply JSON.
 */
package com.galmenix.android.sdk.base.model;

/**
 * A server reply: {"success": bool, "message": text}, with no data.
 */
public class HHEmptyModel {
    public boolean success;
    public String message;
}
