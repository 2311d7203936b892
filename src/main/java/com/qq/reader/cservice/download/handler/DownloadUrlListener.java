/*
 * Callbacks reporting whether getting a book's download address was cancelled, failed or
 * succeeded.
 */
package com.qq.reader.cservice.download.handler;

public interface DownloadUrlListener {
   void onCancelled(ObtainDownloadUrlResult result);

   void onFailed(ObtainDownloadUrlResult result);

   void onObtained(ObtainDownloadUrlResult result);
}
