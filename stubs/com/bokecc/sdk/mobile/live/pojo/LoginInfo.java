// Stand-in for the CC live SDK's login parameters (com.bokecc.sdk.mobile.live, not served).
package com.bokecc.sdk.mobile.live.pojo;

public class LoginInfo {
    private String roomId, userId, viewerName, viewerToken;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }
}
