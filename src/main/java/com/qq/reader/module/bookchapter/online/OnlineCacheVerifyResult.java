/*
 * Plain carrier for the outcome of a chapter list sync. The map and the uuid array are transient,
 * so a serialized copy keeps only mChapterListTimeStamp.
 */
package com.qq.reader.module.bookchapter.online;

import android.util.SparseArray;

import com.qq.reader.common.mark.OnlineChapter;

import java.io.Serializable;
import java.util.Map;

/** What a chapter list sync changed: the stale chapters by id, the new uuid map and list version. */
public class OnlineCacheVerifyResult implements Serializable {
    public long mChapterListTimeStamp;
    public transient Map<String, OnlineChapter> oldNeedDelChapterMap;
    public transient SparseArray<Integer> newUUIDSparseArray;
}
