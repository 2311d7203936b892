/*
 * Public static entry points of the reader SDK. Each method passes its arguments unchanged to
 * ReaderEngineImpl. The two nested interfaces carry download progress and delete results back to
 * the caller. init sets up the engine's base application, storage directory and logging.
 */
package com.ixlefen.readersdk;

import android.app.Activity;
import android.app.Application;

import com.ixlefen.readersdk.impl.ReaderEngineImpl;

public class ReaderEngine {
    /**
     * 这是一个接口
     */
    public interface DownloadCallback{
        /**
         * 下载的进度
         * @param progress
         */
        void downloadProgress(int progress);
    }
    /**
     * 删除的回调
     */
    public interface DeleteBookCallback{
        void deleteResult(boolean deleted);
    }
    /**
     * 这是初始化的方法
     * @param context
     */
    public static String init(Application context, String dir, boolean debugLogOnly) {
        // Returns the channel string from ChannelUtils. An empty or null dir keeps the default
        // storage directory, and debugLogOnly selects debug-only logging instead of file logs.
        return ReaderEngineImpl.init(context, dir, debugLogOnly);
    }

    public static void setUser(String phone, String token){

        // Stores the phone as the login account and the token, with login type 10.
        ReaderEngineImpl.setUser(phone, token);
    }

    public static void readBook(Activity context, String bookId){
        ReaderEngineImpl.readBook(context, bookId);
    }
    /**
     * 下载书籍
     */
    public static void downloadBook(String bookId, Activity activity, DownloadCallback callback){
        ReaderEngineImpl.downloadBook(bookId, activity, callback);
    }
    /**
     * 删除书籍
     */
    public static void deleteBook(String bookId, Activity activity, DeleteBookCallback callback){
        ReaderEngineImpl.deleteBook(bookId, activity, callback);
    }


}
