// Stand-in for the camera filter SDK's filter loader (com.bokecc.camerafilter, not served; no GL filters here): lists the
// filter folders the app ships under assets/filters, if any.
package com.bokecc.camerafilter.glfilter.resource;

import android.content.Context;

import java.io.IOException;

public class FilterHelper {
    private static String[] filters = new String[0];

    public static void initAssetsFilter(Context context) {
        try {
            String[] names = context.getAssets().list("filters");
            filters = names == null ? new String[0] : names;
        } catch (IOException e) {
            filters = new String[0];
        }
    }
}
