/*
 * Wraps a single AdEntity under the property dataOne, with a plain getter and setter.
 */
package com.selvobex.entity;

public class AdDetailsWrapper {

    private AdEntity dataOne;

    public AdEntity getDataOne() {
        return dataOne;
    }

    public void setDataOne(AdEntity dataOne) {
        this.dataOne = dataOne;
    }
}
