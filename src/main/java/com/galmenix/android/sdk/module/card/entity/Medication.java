/*
 * Serializable drug line of a drug card, with helpers that format its name, count and remark for
 * display.
 */
package com.galmenix.android.sdk.module.card.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A drug of a drug card.
 */
public class Medication implements Serializable {
    public String name;
    /** Package size, e.g. "0.25g*24粒". */
    public String specifications;
    public int count;
    public String unit;
    /** How to take it. */
    public String remark;
    /** Prescription drug. */
    public boolean rx;

    public String namePro() {
        // For example, name X with specifications 0.25g*24粒 gives "X 0.25g*24粒". Null or empty
        // specifications leave the name alone.
        return TextUtils.isEmpty(specifications) ? name : name + " " + specifications;
    }

    public String getCountStr() {
        // A count of 2 with unit 盒 gives "x2盒"; a null unit gives "x2".
        return "x" + count + (unit == null ? "" : unit);
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }
}
