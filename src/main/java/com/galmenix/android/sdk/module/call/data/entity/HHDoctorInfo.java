/*
 * A doctor's display details, Serializable so they can be carried in an Intent or Bundle.
 */
package com.galmenix.android.sdk.module.call.data.entity;

import java.io.Serializable;

public class HHDoctorInfo implements Serializable {
    public String name;
    public String hospital;
    public String department;
    public String title;
    public String photourl;
}
