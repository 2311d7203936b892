package com.selvobex.uniplugin_model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dalralia.plug.api.ZYReaderPluginApi;

public class ZYReaderSdkHelper {

    private static final String SCHEME_BASE_PRE ="zyreaderplugin://com.selvobex.shiyou";
    /**
     * The id is appended straight after "bookid=", so book 42 gives .../bookdetail?bookid=42.
     */
    private static final String SCHEME_BOOK_DETAIL_PRE = SCHEME_BASE_PRE + "/bookdetail?bookid=";
    private static final String SCHEME_BOOK_READING_PRE = SCHEME_BASE_PRE + "/bookreading?bookid=";
    private static final String SCHEME_LOCAL_BOOK_READING_PRE = SCHEME_BASE_PRE + "/localbookreading";
    private static final String SCHEME_VOICE_DETAIL_PRE = SCHEME_BASE_PRE + "/voicedetail?bookid=";
    private static final String SCHEME_VOICE_PLAYER_PRE = SCHEME_BASE_PRE + "/voiceplayer?bookid=";
    private static final String SCHEME_VOICE_PLAYER_PAUSE_PRE = SCHEME_BASE_PRE + "/pausevoiceplayer";
    private static final String SCHEME_CLOSE_PLAYER_NOTIFICATION_PRE = SCHEME_BASE_PRE + "/cancelplayernotification";
    /**
     * The bookids string is appended exactly as the caller passes it.
     */
    private static final String SCHEME_BOOK_DEL_PRE = SCHEME_BASE_PRE + "/bookdel?bookids=";

    /**
     * URL拼接参数的字段名
     */
    private static final String PARAM_ID = "id";
    /**
     * These keys are used only by enterLocalEpubBookReading.
     */
    private static final String PARAM_READ_FILE_PATH = "filepath";
    private static final String PARAM_READ_POSITION = "readposition";

    /**
     * 有声书状态标志，大于0时需要关闭通知栏
     */
    public static int voicePlayer = 0;

    /** The reader account's platform and extra data, as AccountHelper holds them. */
    public static String sPlatform = AccountHelper.sPlatform;
    public static String sAccountExt = AccountHelper.sAccountExt;

    /** The reader token of the given user id. */
    public static String getToken(String uid) {
        // AccountHelper.sKey is passed through together with the platform held in sPlatform.
        return ZYReaderPluginApi.getToken(AccountHelper.sKey, uid, sPlatform);
    }

    public static void initSdk(Application context) {

        Log.e("ReaderSdk", "电子书");
        ZYReaderPluginApi.setEnableAutoUpdate(true);
        // Each plugin call receives the application context of the Application passed in.
        ZYReaderPluginApi.acceleratePlugin(context.getApplicationContext());

        Log.e("ReaderSdk", "电子书");

        // 同步异常数据
        ZYReaderPluginApi.syncReadTimeAbnormalData(context.getApplicationContext(), new ZYReaderPluginApi.OnCommonFetchListener() {
            @Override
            public void onResult(String type, Bundle bundle) {
                // The listener only logs. A null bundle skips both checks but is still logged
                // below.
                if(bundle != null){
                    // 电子书数据同步结果
                    String readBookId = bundle.getString("readBookId");
                    // Timestamps are read only when the id is non-empty; Bundle.getLong returns 0
                    // for a missing key.
                    if(!TextUtils.isEmpty(readBookId)){
                        long beginTime = bundle.getLong("readTimestampStart");
                        long endTime = bundle.getLong("readTimestampEnd");
                        Log.e("ReaderSdk", "电子书, "+readBookId+", "+beginTime+", "+endTime);
                    }

                    // 有声书数据同步结果
                    String voiceBookId = bundle.getString("voiceBookId");
                    // This check is independent of the ebook one above, so one bundle can report
                    // both kinds.
                    if(!TextUtils.isEmpty(voiceBookId)){
                        long beginTime = bundle.getLong("voiceTimestampStart");
                        long endTime = bundle.getLong("voiceTimestampEnd");
                        Log.e("ReaderSdk", "有声书, "+voiceBookId+", "+beginTime+", "+endTime);
                    }
                }

                Log.e("ReaderSdk", "同步异常数据，bundle="+bundle);
            }
        });

        Log.e("ReaderSdk", "电子书2");
        // 预安装插件
        ZYReaderPluginApi.installPluginPre(context.getApplicationContext());

        Log.e("ReaderSdk", "电子书4");

    }

    /**
     * 关闭语音播放通知栏
     *
     * @param context
     */
    public static void closeVoiceNotificaiton(Context context){
        // The flag is reset before the link is opened, so repeated calls open the link at most
        // once per raise of the flag.
        if(ZYReaderSdkHelper.voicePlayer > 0){
            ZYReaderSdkHelper.voicePlayer = 0;
            openURLByBrowser(context, SCHEME_CLOSE_PLAYER_NOTIFICATION_PRE);
        }
    }

    /**
     * 进入书籍详情页面
     *
     * @param context 上下文
     * @param bookId 书籍id
     */
    public static void enterBookDetail(Context context, final int bookId) {
        openURLByBrowser(context, SCHEME_BOOK_DETAIL_PRE + bookId);
    }

    /**
     * 进入书籍详情页面; id (the app's own ebook id) is not part of the link.
     */
    public static void enterBookDetail(Context context, int bookId, int id) {
        enterBookDetail(context, bookId);
    }

    /**
     * 进入电子书阅读界面
     *
     * @param context 上下文
     * @param bookId 书籍id
     */
    public static void enterBookReading(Context context, final int bookId) {
        openURLByBrowser(context, SCHEME_BOOK_READING_PRE + bookId);
    }

    public static void enterBook(Context context, int bookId) {
        // This alias simply delegates to enterBookReading.
        enterBookReading(context, bookId);
    }

    /**
     * 进入本地电子书阅读界面
     *
     * @param readPosition 阅读位置
     */
    public static void enterLocalEpubBookReading(Context context, String bookId, String bookFilePath,
                                                 String readPosition) {
        // The values are joined as given; id 7, path /sdcard/a.epub and position 3 give
        // .../localbookreading?id=7&filepath=/sdcard/a.epub&readposition=3.
        openURLByBrowser(context,
                SCHEME_LOCAL_BOOK_READING_PRE + "?" + PARAM_ID + "=" + bookId +
                        "&" + PARAM_READ_FILE_PATH + "=" + bookFilePath +
                        "&" + PARAM_READ_POSITION + "=" + readPosition);
    }

    /**
     * 进入有声书详情
     *
     * @param context 上下文
     * @param bookId 书籍id
     */
    public static void enterVoiceDetail(Context context, final int bookId) {
        openURLByBrowser(context, SCHEME_VOICE_DETAIL_PRE + bookId);
    }

    /**
     * 进入有声书播放页
     *
     * @param context 上下文
     * @param bookId 书籍id
     */
    public static void enterVoicePlayer(Context context, final int bookId) {
        openURLByBrowser(context, SCHEME_VOICE_PLAYER_PRE + bookId);
    }

    public static void enterVoicePlay(Context context, int bookId) {
        // This alias simply delegates to enterVoicePlayer.
        enterVoicePlayer(context, bookId);
    }

    /**
     * 暂停有声书播放
     *
     * @param context
     */
    public static void pauseVoicePlayer(Context context) {
        // Same guard as closeVoiceNotificaiton: the pause link is sent only while voicePlayer is
        // above zero.
        if(ZYReaderSdkHelper.voicePlayer > 0){
            ZYReaderSdkHelper.voicePlayer = 0;
            openURLByBrowser(context, SCHEME_VOICE_PLAYER_PAUSE_PRE);
        }
    }

    /**
     * 删除书籍
     *
     * @param activity 上下文
     * @param bookIds 书籍Id
     * @param requestCode 回调标识
     */
    public static void deleteBooks(final Activity activity, String bookIds, int requestCode) {
        // An Activity is required because the result returns to its onActivityResult under
        // requestCode.
        openURLByBrowser(activity, SCHEME_BOOK_DEL_PRE + bookIds, requestCode);
    }

    /**
     * 打开URL
     *
     * @param context 上下文
     * @param url 访问URL
     */
    private static void openURLByBrowser(Context context, String url) {
        try {

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Any exception, such as no activity handling the link, is printed and swallowed, so
            // callers get no signal of failure.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开URL并等待返回结果
     *
     * @param activity 上下文
     * @param url 访问URL
     */
    private static void openURLByBrowser(Activity activity, String url, int requestCode) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Failures here are also only printed, so the activity may never receive a result for
            // requestCode.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
