/*
 * Builds one anonymous CloudRequest for each shelf record, with path cloud/commitBook, and adds
 * the file type to the base query. Each request is submitted silently and with no callback, so no
 * callback or owner listener hears the answer.
 */
package com.qq.reader.cservice.cloud;

import com.qq.reader.common.entity.BookRecord;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.cservice.cloud.request.CloudRequest;

import java.util.List;

/** Sends the shelf records of books (their kind and file type) to the cloud shelf. */
public class CloudSyncManager {
    private static CloudSyncManager instance;

    public static synchronized CloudSyncManager getInstance() {
        if (instance == null) {
            instance = new CloudSyncManager();
        }
        return instance;
    }

    public void commitBooks(List<BookRecord> records) {
        for (final BookRecord record : records) {
            // Chapter and offset go out as 0, and the record's last sync time fills the time
            // value.
            CloudRequest request = new CloudRequest(record.getBookId(), 0, 0, record.getLastSyncTime()) {
                @Override
                public String getPath() {
                    return "cloud/commitBook";
                }

                @Override
                public String getQuery() {
                    return super.getQuery() + "&fileType=" + record.getFileType();
                }
            };
            request.setBookType(record.getBookType());
            request.setBookFlag(record.getBookFlag());
            // Each record is its own network task; an empty list sends nothing.
            CloudRequestManager.getInstance(BaseApplication.getContext()).submit(request, true, null);
        }
    }
}
