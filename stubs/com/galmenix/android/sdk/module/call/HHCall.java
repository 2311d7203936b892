// Stand-in for the SDK's video call to a doctor (a call service that cannot be had here): it only tells the user and keeps who was called.
package com.galmenix.android.sdk.module.call;

import android.content.Context;
import android.widget.Toast;

import com.galmenix.android.sdk.module.call.multi.HHOverHearer;

public class HHCall {
    /** The last call asked for: "uuid:<member>" or "type:<call type>[+<listener uuid>]". */
    public static String lastCall;
    private final Context mContext;

    private HHCall(Context context) {
        mContext = context;
    }

    public static HHCall create(Context context) {
        return new HHCall(context);
    }

    public void call(long uuid) {
        start("uuid:" + uuid);
    }

    public void call(String callType) {
        start("type:" + callType);
    }

    public void call(String callType, HHOverHearer overHearer) {
        start("type:" + callType + "+" + overHearer.uuid);
    }

    private void start(String what) {
        lastCall = what;
        Toast.makeText(mContext, "正在呼叫医生…", Toast.LENGTH_SHORT).show();
    }
}
