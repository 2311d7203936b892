/*
 * Serializable so a member can travel in an Intent extra, as DialogCommon does for the edit
 * screen.
 */
package com.galmenix.android.sdk.module.account;

import java.io.Serializable;

/**
 * A member of the account (a person the user can call a doctor for), as the server sends it.
 */
public class HHUserPro implements Serializable {
    public String name;
    /**
     * This is what OnCallDialogListener.onCall receives when this member is called.
     */
    public long uuid;
    public String photourl;
    /** "男" or "女". */
    public String sex;
    /** "yyyy-MM-dd". */
    public String birthday;
}
