/*
 * Builds the app's file and database paths by joining fixed names onto three base folders read
 * from DisplayConfig when the class is first loaded. Each field is computed once at class
 * initialization, so reassigning a root field later does not change the paths already built from
 * it. The root-prefixed constants repeat several of these paths straight from the DisplayConfig
 * folders. The class also holds the account-switch action string, set in a static block.
 */
package com.qq.reader.common.account;

import com.qq.reader.core.config.DisplayConfig;

public class PrefKeys {
    /**
     * Names are appended to the roots with no separator added, so a path such as dataRoot +
     * "acc.db" lands inside the folder only if the root string already ends with one.
     */
    public static String dataRoot = DisplayConfig.sdcardDir;
    public static String cacheRoot = DisplayConfig.externalCacheDir;
    public static String externalRoot = DisplayConfig.filesDir;
    public static final String accDbPath = dataRoot + "acc.db";
    public static String accountDbPath = dataRoot + "account.db";
    public static String readingDbPath = dataRoot + "reading.db";
    public static String bookmarkDirPath = dataRoot + "bkd/";
    /**
     * Built from bookmarkDirPath, so it resolves to dataRoot + "bkd/default.db".
     */
    public static String defaultDbPath = bookmarkDirPath + "default.db";
    public static String tidDbPath = dataRoot + "tid.db";
    public static String backupPath = dataRoot + "backup.b";
    public static String chapterDirPath = dataRoot + "cha/";
    public static final String downloadDirPath = dataRoot + "Download/";
    /**
     * Unlike downloadDirPath, this value has no trailing slash, so a caller joining a file name to
     * it must add the separator itself.
     */
    public static final String booksDirPath = downloadDirPath + "Books";
    public static final String downloadDbPath = downloadDirPath +"download.db";
    public static String onlineDirPath = dataRoot + "Online/";
    public static String onlineDbPath = onlineDirPath + "online.db";
    /**
     * The three Cloud paths share the "Cloud/" subfolder of dataRoot, which has no field of its
     * own here.
     */
    public static String cloudBigListDbPath = dataRoot + "Cloud/cloudlist_big.db";
    public static String cloudListDbPath = dataRoot + "Cloud/cloudlist.db";
    public static String cloudNoteDbPath = dataRoot + "Cloud/cloudnote.db";
    public static String remarksDbPath = dataRoot + "remarks.db";
    public static String moreInfoDbPath = dataRoot + "moreinfo.db";
    /**
     * These cache files sit under cacheRoot, not dataRoot.
     */
    public static String nativeDataPath = cacheRoot + "nativedata";
    public static String selectedTagPath = cacheRoot + "selectedtag";
    public static String feedDataPath = cacheRoot + "feeddata";
    public static String newFeedDataPath = cacheRoot + "newfeeddata";
    public static String audioDataPath = cacheRoot + "audiodata";
    public static String audioDownloadInfoDbPath = dataRoot + "Online/audioDownloadInfo.db";
    public static String baiduTtsDirPath = externalRoot + "baidutts/";
    public static String cloudVersionDbPath = dataRoot + "cloudversion.db";
    public static String cloudVersionOldDbPath = dataRoot + "cloudversion_old.db";
    public static String activateShelfDbPath = dataRoot + "activateshelf.db";
    public static String qmessageDbPath = dataRoot + "qmessage.db";
    public static String activityDbPath = dataRoot + "activity.db";
    public static String signDataPath = dataRoot + "sign.q";
    public static String voteDataPath = dataRoot + "votedata";
    public static String skinDirPath = dataRoot + "skin/";
    /** Folder of the online books' chapter files, one subfolder per book id. */
    public static String BOOK_ROOT_DIR = dataRoot + "books";
    /** Prefix of the reading settings' keys. */
    public static String keyPrefix = "";
    /**
     * These final copies are built from DisplayConfig directly, so they keep their load-time
     * values even if a non-final counterpart such as readingDbPath is reassigned.
     */
    public static final String rootReadingDbPath = DisplayConfig.sdcardDir + "reading.db";
    public static final String rootBookmarkDirPath = DisplayConfig.sdcardDir + "bkd/";
    public static final String rootAccountDbPath = DisplayConfig.sdcardDir + "account.db";
    public static final String rootTidDbPath = DisplayConfig.sdcardDir + "tid.db";
    public static final String rootChapterDirPath = DisplayConfig.sdcardDir + "cha/";
    public static final String rootOnlineDirPath = DisplayConfig.sdcardDir + "Online/";
    public static final String rootCloudListDbPath = DisplayConfig.sdcardDir + "Cloud/cloudlist.db";
    public static final String rootCloudListBigDbPath = DisplayConfig.sdcardDir + "Cloud/cloudlist_big.db";
    public static final String rootCloudNoteDbPath = DisplayConfig.sdcardDir + "Cloud/cloudnote.db";
    public static final String rootRemarksDbPath = DisplayConfig.sdcardDir + "remarks.db";
    public static final String rootNativeDataPath = DisplayConfig.externalCacheDir + "nativedata";
    public static final String rootFeedDataPath = DisplayConfig.externalCacheDir + "feeddata";
    public static final String rootNewFeedDataPath = DisplayConfig.externalCacheDir + "newfeeddata";
    public static final String rootFailedTaskDataPath = DisplayConfig.externalCacheDir + "failedtaskdata";
    /**
     * Neither field has an initializer, and baseDir is not assigned anywhere in this class.
     */
    public static String baseDir;
    public static String accountSwitchAction;

    static {
        // Static blocks run after the field initializers above them, in textual order, when the
        // class is loaded.
        PrefKeys.accountSwitchAction = "com.qq.reader.switch.account";
    }
}
