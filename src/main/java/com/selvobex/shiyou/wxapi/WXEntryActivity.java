/*
 * Empty subclass; all callback handling comes from the inherited AbsWXCallbackActivity.
 */
package com.selvobex.shiyou.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
