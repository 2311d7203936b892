/*
 * The server's member list for the account, plus a flag allowing another member to be added;
 * Serializable so it can go in an intent or bundle.
 */
package com.galmenix.android.sdk.module.member.data;

import com.galmenix.android.sdk.module.account.HHUserPro;

import java.io.Serializable;
import java.util.List;

/**
 * The account's members as the server lists them, and whether another one may be added.
 */
public class Members implements Serializable {
    public List<HHUserPro> memberList;
    public boolean canAddMember;
}
