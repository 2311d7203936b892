// Stand-in for the camera filter SDK's colour filter description (com.bokecc.camerafilter, not served): a named filter.
package com.bokecc.camerafilter.glfilter.color.bean;

public class DynamicColor {
    public String name;
}
