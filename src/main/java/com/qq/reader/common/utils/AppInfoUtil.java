/*
 * Builds every server address from one host: SERVER_URL is the scheme, host and base path, and
 * each constant adds an endpoint path to it. Some constants end in "?", "&" or "=" so callers
 * append query text, others are String.format patterns whose %s slots fill in the listed order,
 * and getRequestParams supplies the app's own query values.
 */
package com.qq.reader.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

/**
 * The reader's server addresses.
 */
public class AppInfoUtil {

    public static final String DEFAULT_SERVER_HOST = "reader-api.example";
    public static final String SERVER_URL = "http://" + DEFAULT_SERVER_HOST + "/reader/";
    /**
     * GUIDE_SERVER_URL and CMD_SERVER_URL are the base address itself, with no path added.
     */
    public static final String GUIDE_SERVER_URL = SERVER_URL;
    public static final String CMD_SERVER_URL = SERVER_URL;
    public static final String ACCOUNT_SERVER_URL = SERVER_URL + "account";
    public static final String CHAPTER_SERVER_URL = SERVER_URL + "chapter/";
    public static final String CHAPTER_BUY_INFO_URL = SERVER_URL + "chapter/buyInfo?";
    public static final String CHAPTER_MORE_INFO_URL = SERVER_URL + "chapter/moreInfo?";
    public static final String CHAPTER_FEEDBACK_URL = SERVER_URL + "chapter/feedback";
    /** Book id, update id, chapter id, chapter uuid. */
    public static final String QUERY_BOOK_INFO_URL = SERVER_URL + "book/info?bid=%s&updateid=%s&chapterid=%s&chapterUuid=%s";
    /** Book id, chapter count, start, chapter id, chapter uuid. */
    public static final String ONLINE_CHAPTER_URL = SERVER_URL + "chapter/online?bid=%s&count=%s&start=%s&cid=%s&chapterUuid=%s";
    public static final String BOOK_USER_SCORE_URL = SERVER_URL + "book/userScore";
    public static final String UPLOAD_BOOK_USER_SCORE_URL = SERVER_URL + "book/uploadUserScore";
    public static final String MONTH_VIP_LIST_URL = SERVER_URL + "vip/monthList?";
    public static final String FOLLOW_UPDATE_URL = SERVER_URL + "follow/update";
    /**
     * Ends in "package=", so the plugin's package name is appended straight after it.
     */
    public static final String PLUGIN_URL = SERVER_URL + "plugin/query?package=";
    public static final String PLUGIN_LIST_URL = SERVER_URL + "plugin/list";
    public static final String READ_TIME_URL = SERVER_URL + "readTime/query";
    public static final String READ_TIME_EXCHANGE_TICKET_URL = SERVER_URL + "readTime/exchangeTicket";
    public static final String QUERY_USER_READ_GENE_URL = SERVER_URL + "user/readGene";
    public static final String USER_TASK_URL = SERVER_URL + "userTask";
    public static final String READ_DAY_CHECK_URL = SERVER_URL + "readDay/check";
    public static final String READ_DAY_REPORT_AWARD_URL = SERVER_URL + "readDay/reportAward";
    public static final String COMMON_ALL_URL = SERVER_URL + "common/all";
    /**
     * The command already travels in the query, so extra parameters must start with "&".
     */
    public static final String BALANCE_URL = SERVER_URL + "common/cmds?c=balance";

    /** Address of a book's preview, ready for its query values. */
    public static String getServerUrl(String channelId) {
        // The channel id is inserted without encoding, and the trailing "&" lets callers append
        // more name=value pairs.
        return SERVER_URL + "book/preview?channel=" + channelId + "&";
    }

    /** Address of a text book's preview, ready for its query values. */
    public static String getSecondaryServerUrl(String channelId) {
        return SERVER_URL + "book/textPreview?channel=" + channelId + "&";
    }

    /** The app's values for a web page's query string: platform, version, channel, device. */
    public static String getRequestParams(Context context) {
        // Uri.Builder encodes each value; getEncodedQuery returns the pairs joined by "&" in the
        // order appended here, with no leading "?".
        return new Uri.Builder()
                .appendQueryParameter("c_platform", "demoplatform")
                .appendQueryParameter("os", "android_" + Build.VERSION.RELEASE)
                .appendQueryParameter("mversion", AppVersion.getVersionName())
                .appendQueryParameter("channel", ChannelUtils.getChannel())
                .appendQueryParameter("qimei", ChannelUtils.getQimei())
                .appendQueryParameter("device_model", ChannelUtils.getDeviceModel())
                .build().getEncodedQuery();
    }
}
