// Stand-in for the CC live SDK's TemplateInfo (com.bokecc.sdk.mobile.live, not served): handed to onLogin; nothing reads it.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}
