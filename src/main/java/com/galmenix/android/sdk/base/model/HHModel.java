/*
 * HHNetFetch hands callers entity, not the whole model, when the reply parses to this type.
 */
package com.galmenix.android.sdk.base.model;

/**
 * A server reply with data: {"success": bool, "message": text, "entity": T}.
 */
public class HHModel<T> extends HHEmptyModel {
    public T entity;
}
