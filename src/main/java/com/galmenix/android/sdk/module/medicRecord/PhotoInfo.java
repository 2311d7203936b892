/*
 * A single photo's URL, Serializable so lists of it fit in intent extras.
 */
package com.galmenix.android.sdk.module.medicRecord;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    public final String url;

    public PhotoInfo(String url) {
        this.url = url;
    }
}
