// Replacement for Matisse's capture settings (com.zhihu.matisse, not served): public Pictures folder or the app's own,
// and the FileProvider authority the camera writes through.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
