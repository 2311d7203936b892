/*
 * Turns a fixed list of local photo paths into display items, each carrying that path's upload
 * state as HHUploader holds it at call time.
 */
package com.galmenix.android.sdk.module.medicRecord;

import com.galmenix.android.sdk.module.uploader.HHUploader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a medical record being uploaded, handed to the upload list under "images".
 */
public class UploadList implements Serializable {
    private final ArrayList<String> mPaths;

    public UploadList(List<String> paths) {
        // Copied so later changes to the caller's list don't change this one.
        mPaths = new ArrayList<>(paths);
    }

    /** One item per photo, marked uploaded or failed as the uploader last saw it. */
    public ArrayList<UploadAdapter.UploadItemInfo> checkData() {
        ArrayList<UploadAdapter.UploadItemInfo> items = new ArrayList<>();
        for (String path : mPaths) {
            UploadAdapter.UploadItemInfo item = new UploadAdapter.UploadItemInfo();
            item.imageUrl = path;
            item.smallImage = path;
            // NONE and UPLOADING leave both flags false; only DONE sets upload and only FAILED
            // sets error.
            int state = HHUploader.getUploader().getState(path);
            item.upload.set(state == HHUploader.DONE);
            item.error.set(state == HHUploader.FAILED);
            items.add(item);
        }
        return items;
    }
}
