// Stand-in for the camera filter SDK's filter loader (com.bokecc.camerafilter, not served; no GL filters here): lists the
// filter folders the app ships under assets/filters, if any.
package com.bokecc.camerafilter.glfilter.resource;

import android.content.Context;

import com.bokecc.camerafilter.glfilter.color.bean.DynamicColor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FilterHelper {
    private static volatile String[] filters = new String[0];

    public static void initAssetsFilter(Context context) {
        try {
            String[] names = context.getAssets().list("filters");
            filters = names == null ? new String[0] : names;
        } catch (IOException e) {
            filters = new String[0];
        }
    }

    /** One filter per folder found by initAssetsFilter, named after it. */
    public static List<DynamicColor> getFilters() {
        List<DynamicColor> list = new ArrayList<>();
        for (String name : filters) {
            DynamicColor color = new DynamicColor();
            color.name = name;
            list.add(color);
        }
        return list;
    }
}
