// Stand-in for the call service's data of a member who listens in on a call.
package com.galmenix.android.sdk.module.call.multi;

public class HHOverHearer {
    public String name;
    public long uuid;
    public String photourl;
}
