/*
 * Single-method contract for entities shown in a multi-type adapter.
 */
package com.galmenix.android.sdk.uikit.adapter;

/**
 * An item of a BaseAdapter; its type picks the row layout.
 */
public interface AdapterEntity {
    int getItemType();
}
