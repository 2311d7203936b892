/*
 * Factory the banner calls for a fresh page holder for each page.
 */
package com.selvobex.view.convenientbanner.holder;

/**
 * Gives a new page holder for each banner page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
