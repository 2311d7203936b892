/*
 * Sends poor network quality for a room through Log.sendNetInfo, at most one sample per instance,
 * and separately sends network type changes for a room.
 */
package com.galmenix.android.sdk.video.chat;

import android.content.Context;

import com.galmenix.android.sdk.module.video.data.Log;
import com.orhanobut.logger.Logger;
import com.tencent.trtc.TRTCCloudDef;

public class NetQualityReport {

    private int mCount = 0;
    private Context mContext;

    public NetQualityReport(Context context) {
        mContext = context;
    }

    public boolean report(String roomId, TRTCCloudDef.TRTCQuality quality) {
        if (quality == null) return false;
        // Samples better than Bad return early without touching mCount, so good samples neither
        // advance nor reset the count.
        if (quality.quality < TRTCCloudDef.TRTC_QUALITY_Bad) {
            Logger.e("net quality is ok");
            return false;
        }
        // Only the fourth bad sample is sent; later ones count as already reported.
        mCount++;
        // From the fifth bad sample on, true is returned without sending anything.
        if (mCount >= 5)
            return true;
        if (mCount <= 3) {
            Logger.e("skip report in first");
            return false;
        }
        Log.NetInfo info = new Log.NetInfo(quality.quality);
        Log.sendNetInfo(mContext, roomId, info);
        return true;
    }

    public void netType(String roomId, int netType) {
        // Quality is 0 here; the changeNet flag and netType carry the report.
        Log.NetInfo info = new Log.NetInfo(0);
        info.changeNet = true;
        info.netType = netType;
        Log.sendNetInfo(mContext, roomId, info);
    }
}
