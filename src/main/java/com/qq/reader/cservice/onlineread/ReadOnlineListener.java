/*
 * Event contract for read tasks: results, chapter readiness, payment needs, messages, loaded
 * files, start and mark updates. OnlineReadProvider both implements it and holds another
 * implementation as its callback, relaying each event, and answers getContext with its own
 * Context.
 */
package com.qq.reader.cservice.onlineread;

import android.content.Context;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.protocol.ReadOnline.ReadOnlineFile;
import com.qq.reader.common.protocol.ReadOnline.ReadOnlineResult;

import java.util.List;

public interface ReadOnlineListener {
 public void onResult(Mark mark,ReadOnlineResult result);

 public void onReadResult(Mark mark, ReadOnlineResult readOnlineResult, ReadTask readTask);


 public void onChapterReady(Mark mark,ReadTask task);

 public void onMessage(String message);

 public void onFilesLoaded(List<ReadOnlineFile> files);

 public void onStart();

 public void onNeedVipOrPay(Mark tag,ReadOnlineResult result);

 public Context getContext();

 public void onMarkUpdated(Mark mark);
}
