/*
 * Stores each reading record's info in the "read_records" preference file, keyed by the record's
 * book id, so a later record for the same book replaces the earlier one. One lazily created
 * instance serves all callers.
 */
package com.qq.reader.common.db.handle;

import com.qq.reader.common.monitor.record.ReadRecord;
import com.qq.reader.core.utils.PreferenceHelper;

/** The reading records of the books. */
public class ReadRecordHandle {
    private static final String FILE = "read_records";
    private static ReadRecordHandle instance;

    public static synchronized ReadRecordHandle getInstance() {
        if (instance == null) {
            instance = new ReadRecordHandle();
        }
        return instance;
    }

    public void addRecord(ReadRecord record) {
        PreferenceHelper.putValue(FILE, record.getBookId(), record.getInfo());
    }
}
