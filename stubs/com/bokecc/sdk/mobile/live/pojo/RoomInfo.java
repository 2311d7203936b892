// Stand-in for the CC live SDK's RoomInfo (com.bokecc.sdk.mobile.live, not served): handed to onLogin; nothing reads it.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
}
