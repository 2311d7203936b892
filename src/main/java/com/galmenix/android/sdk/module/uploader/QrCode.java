/*
 * Response entity of the upload QR code request, holding its URL in codeUrl.
 */
package com.galmenix.android.sdk.module.uploader;

/**
 * A QR code page to scan with a phone, for uploading photos to a call's order from it.
 */
public class QrCode {
    public String codeUrl;
}
