/*
 * Holds process-wide server endpoints and a few switches as public static fields. A static
 * initializer runs once, when the class is first loaded. It reads FeatureFlags.isTestEnvironment
 * and fills every URL field from either the test host set or the production host set. Changing
 * that flag later does not refill the fields, and since none of them is final, any caller can
 * overwrite them at runtime.
 */
package com.qq.reader.config;

import com.qq.reader.core.config.FeatureFlags;

public class ServerUrls {

    /**
     * Each URL ends with a slash, so a relative path can be appended to it directly.
     */
    public static String baseUrl;
    public static String mainPageUrl;
    public static String wxDownloadUrl;

    public static String cooperateMainUrl;
    public static String cooperateCommonUrl;
    public static String bookshelfUrl;
    public static String bookcsUrl;
    public static String cloudNoteUrl;
    public static String bookUrl;
    public static String supportUrl;
    public static String autoCmpUrl;
    public static String searchUrl;
    public static String cooperateExtUrl;
    public static String recentBookUrl;
    public static String cooperateLogUrl;
    public static String pagesUrl;
    public static String cooperateExtAltUrl;
    public static String vipConfigPath;
    public static String openVipPath;
    /**
     * pendingUrl gets no value in this class and stays null until other code assigns it.
     */
    public static String pendingUrl;
    /** Reader dialogs are drawn with rounded corners. */
    public static boolean roundCornerDialog = true;

    /**
     * All four flags start true, and nothing in this class changes them.
     */
    public static boolean featureFlagA = true;
    public static boolean featureFlagB = true;
    public static boolean featureFlagC = true;
    public static boolean featureFlagD = true;
    
    /**
     * The version parts use underscores rather than dots as separators, as in minorVersion 1_0_0.
     */
    public static String majorVersion = "6";
    public static String minorVersion = "1_0_0";
    public static String versionTag = "6_0";

    static {
        // The flag is read only here, at class-load time. Both branches must assign the same set
        // of fields, or a field left out of one branch stays null in that environment.
        if (FeatureFlags.isTestEnvironment) {

            ServerUrls.baseUrl = "http://base-test.example/";
            ServerUrls.mainPageUrl = "http://main-page-test.example/";
            ServerUrls.wxDownloadUrl = "http://download-test.example/";
            ServerUrls.cooperateMainUrl = "http://partner-main-test.example/";
            ServerUrls.cooperateCommonUrl = "http://common-test.example/";
            ServerUrls.bookshelfUrl = "http://bookshelf-test.example/";
            ServerUrls.bookcsUrl = "http://content-test.example/";
            ServerUrls.cloudNoteUrl = "http://notes-test.example/";
            ServerUrls.bookUrl = "http://store-test.example/";
            // supportUrl and pagesUrl point at the same host in both environments, and in each
            // branch cooperateExtAltUrl repeats cooperateExtUrl.
            ServerUrls.supportUrl = "http://support.example/";
            ServerUrls.autoCmpUrl = "http://autocomplete-test.example/";
            ServerUrls.searchUrl = "http://search-test.example/";
            ServerUrls.cooperateExtUrl = "http://ext-test.example/";
            ServerUrls.recentBookUrl = "http://recent-test.example/";
            ServerUrls.cooperateLogUrl = "http://log-test.example/";
            ServerUrls.pagesUrl = "http://pages.example/";
            ServerUrls.cooperateExtAltUrl = "http://ext-test.example/";

        } else {
            ServerUrls.baseUrl = "http://base.example/";
            ServerUrls.mainPageUrl = "http://main-page.example/";
            ServerUrls.wxDownloadUrl = "http://download.example/";
            ServerUrls.cooperateMainUrl = "http://partner-main.example/";
            ServerUrls.cooperateCommonUrl = "http://common.example/";
            ServerUrls.bookshelfUrl = "http://bookshelf.example/";
            ServerUrls.bookcsUrl = "http://content.example/";
            ServerUrls.cloudNoteUrl = "http://notes.example/";
            ServerUrls.bookUrl = "http://store.example/";
            ServerUrls.supportUrl = "http://support.example/";
            ServerUrls.autoCmpUrl = "http://autocomplete.example/";
            ServerUrls.searchUrl = "http://search.example/";
            ServerUrls.cooperateExtUrl = "http://ext.example/";
            ServerUrls.recentBookUrl = "http://recent.example/";
            ServerUrls.cooperateLogUrl = "http://log.example/";
            ServerUrls.pagesUrl = "http://pages.example/";
            ServerUrls.cooperateExtAltUrl = "http://ext.example/";
        }

        // These two paths are set outside the branch, so they are the same in test and production.
        // The trailing '?' lets callers append query parameters straight after them.
        vipConfigPath = "getOpenVipConfigV2?";
        openVipPath = "openVipV2?";
    }

}
