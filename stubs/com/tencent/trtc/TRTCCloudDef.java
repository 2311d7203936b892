// Stand-in for the TRTC SDK's definitions (com.tencent.trtc; the served AAR needs a part that is not served): the
// "bad" network quality level and one user's quality report.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_QUALITY_Bad = 4;

    public static class TRTCQuality {
        public String userId;
        public int quality;
    }
}
