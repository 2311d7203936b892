/*
 * Turns a link type and a link id, taken from a banner entity, from separate values or from a prop
 * bean, into a screen launch, and also opens an app-store page for this app. Once its input passes
 * a null or empty check, each bannerJump and propJump reads the stored userId and sends a
 * signed-out user (userId -1) to LoginActivity. Otherwise it strips the link id, parses it to an
 * int where it can, and picks a destination by comparing the type against fixed upper-case
 * strings. Most types start an Activity at once with the id in a Bundle, while LIVE, ZYEBOOK and
 * ZYAUDIO first make an asynchronous GET through OkHttpUtils and open a screen only from the
 * response callback.
 */
package com.selvobex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.selvobex.shiyou.WhzyApplication;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.cclive.PcLivePlayActivity;
import com.selvobex.community.activity.ActivityDetailsActivity;
import com.selvobex.community.activity.QuestionnaireActivity;
import com.selvobex.community.activity.TopicDetailsActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PropBean;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityLive;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.jumpActivity.PostActivity;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.main.LivePlayActivity;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.BookCourseDetailsActivity;
import com.selvobex.shiyou.BookDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.activity.PostMainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * A stateless holder of static routing helpers with no fields. Each method reads what it needs
 * from preferences, the application context or its arguments, so calls can come in any order.
 */
public class JumpUtils {
    /**
     * Routes a banner entity. A null entity or null link type does nothing at all, not even the
     * login check. A type that matches no branch passes the login check and then opens nothing.
     */
    public static void bannerJump(Activity context, EntityPublic entity) {
        if (entity != null && entity.getLinkType() != null) {
            String linkType = entity.getLinkType();
            // Login state is read on every call. -1 is the signed-out value, the same one
            // LogInterceptor writes when the server reports code 7777.
            int userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
            // A signed-out user goes to LoginActivity even when the type would have matched no
            // branch.
            if (userId == -1) {
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            // "0" is the fallback when the entity has no link id, so the numeric types then open
            // id 0.
            String linkId = "0";
            if (entity.getLinkId() != null) {
                // Removes every character that is not a letter, digit or underscore. For example,
                // "12-34 " becomes "1234" and "book#7" becomes "book7".
                linkId = entity.getLinkId().replaceAll("[^\\d\\w]*", "");
            }
            int id = 0;
            // A stripped id that is not a plain integer, such as "book7" or an empty string,
            // leaves id at 0. Only BOOK, QQBOOK, AUDIO and COURSE use id. The string types pass
            // linkId on as text, and EXPERT, LIVE and ACTIVITY parse linkId again themselves.
            try {
                id = Integer.parseInt(linkId);
            } catch (Exception e) {
            }
            if (linkType != null) {
                Bundle bundle = null;
                Intent intent = null;
                String query = "";
                String nickname = (String) SharedPreferencesUtils.getParam(context, "nickname", "");
                String mobile = (String) SharedPreferencesUtils.getParam(context, "mobile", "");
                String groupId = SharedPreferencesUtil.getInstance().getString("groupId");
                if (groupId == null || "".equals(groupId) || "null".equals(groupId)) {
                    query = "?tbUserName=" + nickname + "&tbMobile=" + mobile;
                } else {
                    query = "?tbCompanyId=" + groupId + "&tbUserName=" + nickname + "&tbMobile=" + mobile;
                }
                // Types are matched case-sensitively, so "book" falls through every branch and
                // opens nothing.
                if (linkType.equals("BOOK")) {
                    bundle = new Bundle();
                    bundle.putInt("ebookId", id);
                    intent = new Intent(context, BookDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (linkType.equals("QQBOOK")) {
                    bundle = new Bundle();
                    bundle.putInt("ebookId", id);
                    bundle.putBoolean("ebookisList", true);
                    intent = new Intent(context, BookTencentDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (linkType.equals("AUDIO")) {
                    bundle = new Bundle();
                    bundle.putInt("courseId", id);
                    intent = new Intent(context, BookHearMainActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (linkType.equals("COURSE")) {
                    bundle = new Bundle();
                    bundle.putInt("courseId", id);
                    intent = new Intent(context, BookCourseDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (linkType.equals("TOPIC")) {
                    bundle = new Bundle();
                    bundle.putString("topicId", linkId);
                    intent = new Intent(context, PostMainActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (linkType.equals("COLUMN")) {
                    bundle = new Bundle();
                    bundle.putString("userId", linkId);
                    intent = new Intent(context, ExpertMainActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (linkType.equals("SHOW")) {
                    bundle = new Bundle();
                    bundle.putString("url", entity.getLinkId());
                    intent = new Intent(context, LivePlayActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (linkType.equals("OUT")) {
                    // Opens the link with ACTION_VIEW in whatever app handles its scheme. When no
                    // app does, the ActivityNotFoundException is caught and nothing opens.
                    try {
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(entity.getLinkId());
                        intent.setData(content_url);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.getMessage();
                    }
                } else if (linkType.equals("VIDEO")) {
                    bundle = new Bundle();
                    bundle.putString("id", linkId);
                    intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (linkType.equals("EXPERT")) {
                    bundle = new Bundle();
                    bundle.putInt("userId", Integer.valueOf(linkId));
                    intent = new Intent(context, ExpertDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (linkType.equals("LIVE")) {
                    getLiveInfo(context, Integer.valueOf(linkId));
                } else if (linkType.equals("ACTIVITY")) {
                    int activityType = entity.activityType;
                    bundle = new Bundle();
                    bundle.putLong("activityId", Long.valueOf(linkId));
                    if (activityType == 0) {
                        intent = new Intent(context, ActivityDetailsActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (2 == activityType) {
                        intent = new Intent(context, QuestionnaireActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (1 == activityType) {
                        intent = new Intent(context, TopicDetailsActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else if ("ZYEBOOK".equals(linkType)) {
                    // ZYEBOOK and ZYAUDIO need a server lookup to resolve the reader-SDK code
                    // before anything opens, so they go through openReaderBookDetail and
                    // openReaderVoiceDetail and take the stripped id.
                    openReaderBookDetail(context, userId, linkId);
                } else if ("ZYAUDIO".equals(linkType)) {
                    openReaderVoiceDetail(context, userId, linkId);
                }
            }
        }
    }

    /**
     * Same routing as the entity overload, with the type, raw id and activity type passed
     * separately. A null linkType returns before the login check.
     */
    public static void bannerJump(Activity context, String linkType, String rawLinkId, int activityTypes) {
        if (linkType == null) {
            return;
        }
        int userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
        if (userId == -1) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // A null rawLinkId becomes "0" for every branch that uses the stripped id.
        String linkId = "0";
        if (rawLinkId != null) {
            linkId = rawLinkId.replaceAll("[^\\d\\w]*", "");
        }
        int id = 0;
        try {
            id = Integer.parseInt(linkId);
        } catch (Exception e) {
        }
        if (linkType != null) {
            Bundle bundle = null;
            Intent intent = null;
            String query = "";
            String nickname = (String) SharedPreferencesUtils.getParam(context, "nickname", "");
            String mobile = (String) SharedPreferencesUtils.getParam(context, "mobile", "");
            String groupId = SharedPreferencesUtil.getInstance().getString("groupId");
            if (groupId == null || "".equals(groupId) || "null".equals(groupId)) {
                query = "?tbUserName=" + nickname + "&tbMobile=" + mobile;
            } else {
                query = "?tbCompanyId=" + groupId + "&tbUserName=" + nickname + "&tbMobile=" + mobile;
            }
            if (linkType.equals("BOOK")) {
                bundle = new Bundle();
                bundle.putInt("ebookId", id);
                intent = new Intent(context, BookDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (linkType.equals("QQBOOK")) {
                bundle = new Bundle();
                bundle.putInt("ebookId", id);
                bundle.putBoolean("ebookisList", true);
                intent = new Intent(context, BookTencentDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (linkType.equals("AUDIO")) {
                bundle = new Bundle();
                bundle.putInt("courseId", id);
                intent = new Intent(context, BookHearMainActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (linkType.equals("COURSE")) {
                bundle = new Bundle();
                bundle.putInt("courseId", id);
                intent = new Intent(context, BookCourseDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (linkType.equals("TOPIC")) {
                bundle = new Bundle();
                bundle.putString("topicId", linkId);
                intent = new Intent(context, PostMainActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (linkType.equals("COLUMN")) {
                bundle = new Bundle();
                bundle.putString("userId", linkId);
                intent = new Intent(context, ExpertMainActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (linkType.equals("SHOW")) {
                bundle = new Bundle();
                // SHOW and OUT use the unstripped rawLinkId, so a null one reaches them unchanged.
                bundle.putString("url", rawLinkId);
                intent = new Intent(context, LivePlayActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (linkType.equals("OUT")) {
                try {
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(rawLinkId);
                    intent.setData(content_url);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                }
            } else if (linkType.equals("VIDEO")) {
                bundle = new Bundle();
                bundle.putString("id", linkId);
                intent = new Intent(context, VideoDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (linkType.equals("EXPERT")) {
                bundle = new Bundle();
                bundle.putInt("userId", Integer.valueOf(linkId));
                intent = new Intent(context, ExpertDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (linkType.equals("LIVE")) {
                getLiveInfo(context, Integer.valueOf(linkId));
            } else if (linkType.equals("ACTIVITY")) {
                // activityTypes is read only for ACTIVITY; every other type ignores it.
                int activityType = activityTypes;
                bundle = new Bundle();
                bundle.putLong("activityId", Long.valueOf(linkId));
                if (activityType == 0) {
                    intent = new Intent(context, ActivityDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (2 == activityType) {
                    intent = new Intent(context, QuestionnaireActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (1 == activityType) {
                    intent = new Intent(context, TopicDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            } else if ("ZYEBOOK".equals(linkType)) {
                // Here ZYEBOOK and ZYAUDIO get the stripped id, whereas propJump passes the bean's
                // id as given.
                openReaderBookDetail(context, userId, linkId);
            } else if ("ZYAUDIO".equals(linkType)) {
                openReaderVoiceDetail(context, userId, linkId);
            }
        }
    }

    /**
     * Always opens PostActivity, passing linkId unstripped under topicId, whatever the value of
     * type. Unlike bannerJump, it never redirects to LoginActivity.
     */
    public static void adJump(Context context, int type, String linkId) {
        int userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
        Bundle bundle = new Bundle();
        bundle.putString("topicId", linkId);
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 判断是否安装了应用宝
     */
    public static boolean isMobile_spExist() {
        // getInstalledPackages(0) lists the installed packages visible to this app without extra
        // detail flags. The loop compares package names ignoring case and returns at the first
        // match.
        PackageManager packageManager = WhzyApplication.getAppContext().getPackageManager();
        //已安装应用的集合
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //循环判断是否存在这款软件
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase("com.tencent.android.qqdownloader")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转应用宝显示本应用的详情界面，未安装或失败时打开网页版
     */
    public static void goMobile() {
        if (isMobile_spExist()) {
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            // NEW_TASK is required because the Activity is started from the application context,
            // not from an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                Uri uri = Uri.parse("market://details?id=" + WhzyApplication.getAppContext().getPackageName());
                i.setClassName(
                        "com.tencent.android.qqdownloader",
                        "com.tencent.pangu.link.LinkProxyActivity");
                i.setData(uri);
                WhzyApplication.getAppContext().startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                i.setComponent(null);
                i.setAction("android.intent.action.VIEW");
                i.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" +
                        WhzyApplication.getAppContext().getPackageName()));
                WhzyApplication.getAppContext().startActivity(i);
            }
        } else {
            // Without the store package, this goes straight to the web details page.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" +
                    WhzyApplication.getAppContext().getPackageName()));
            WhzyApplication.getAppContext().startActivity(intent);
        }
    }

    /**
     * Skips everything when the bean, its link id or its link type is empty; otherwise routes like
     * bannerJump, except ZYEBOOK and ZYAUDIO use the unstripped link id.
     */
    public static void propJump(Activity activity, PropBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.linkId) && !TextUtils.isEmpty(bean.linkType)) {
            int userId = (int) SharedPreferencesUtils.getParam(activity, "userId", -1);
            if (userId == -1) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                return;
            }

            // One Bundle is built up front and filled by whichever branch matches. ACTIVITY
            // replaces it with a fresh one.
            Bundle bundle = new Bundle();
            String type = bean.linkType;
            String linkId = "0";
            if (bean.linkId != null) {
                linkId = bean.linkId.replaceAll("[^\\d\\w]*", "");
            }
            int id = 0;
            try {
                // As in bannerJump, a stripped id like "7a" stays text for TOPIC, COLUMN and VIDEO
                // but gives id 0 for BOOK, QQBOOK, AUDIO and COURSE.
                id = Integer.parseInt(linkId);
            } catch (Exception e) {
            }

            if (type.equals("BOOK")) {
                bundle.putInt("ebookId", id);
                Intent intent = new Intent(activity, BookDetailsActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (type.equals("QQBOOK")) {
                bundle.putInt("ebookId", id);
                bundle.putBoolean("ebookisList", true);
                Intent intent = new Intent(activity, BookTencentDetailsActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (type.equals("AUDIO")) {
                bundle.putInt("courseId", id);
                Intent intent = new Intent(activity, BookHearMainActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (type.equals("COURSE")) {
                bundle.putInt("courseId", id);
                Intent intent = new Intent(activity, BookCourseDetailsActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (type.equals("TOPIC")) {
                bundle.putString("topicId", linkId);
                Intent intent = new Intent(activity, PostMainActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (type.equals("COLUMN")) {
                bundle.putString("userId", linkId);
                Intent intent = new Intent(activity, ExpertMainActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (type.equals("SHOW")) {
                // SHOW and OUT use bean.linkId exactly as stored, so a URL keeps its punctuation.
                bundle.putString("url", bean.linkId);
                Intent intent = new Intent(activity, LivePlayActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (type.equals("OUT")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(bean.linkId);
                    intent.setData(content_url);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                }
            } else if (type.equals("VIDEO")) {
                bundle.putString("id", linkId);
                Intent intent = new Intent(activity, VideoDetailsActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (type.equals("EXPERT")) {
                bundle.putInt("userId", Integer.valueOf(linkId));
                Intent intent = new Intent(activity, ExpertDetailsActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (type.equals("LIVE")) {
                getLiveInfo(activity, Integer.valueOf(linkId));
            } else if (type.equals("ACTIVITY")) {
                // The activity type comes from the bean and maps to the same screens as in
                // bannerJump (0, 1 and 2).
                int activityType = bean.activityType;
                bundle = new Bundle();
                // Parses the stripped link id; Long.valueOf throws on an empty or non-numeric id.
                bundle.putLong("activityId", Long.valueOf(linkId));
                if (activityType == 0) {
                    Intent intent = new Intent(activity, ActivityDetailsActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (2 == activityType) {
                    Intent intent = new Intent(activity, QuestionnaireActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (1 == activityType) {
                    Intent intent = new Intent(activity, TopicDetailsActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            } else if ("ZYEBOOK".equals(type)) {
                openReaderBookDetail(activity, userId, bean.linkId);
            } else if ("ZYAUDIO".equals(type)) {
                openReaderVoiceDetail(activity, userId, bean.linkId);
            }
        }
    }

    /**
     * Sends the room id as the id query parameter to LIVESHOW_INFO and returns at once. All
     * further work happens in the response callback.
     */
    public static void getLiveInfo(Activity context, int id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(id));
        OkHttpUtils.get().params(map).url(Address.LIVESHOW_INFO).build().execute(new PublicCallBack<PublicEntityLive>(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error only PublicCallBack's own handling runs, and no screen opens.
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntityLive response, int id) {
                // When isSuccess is false nothing follows and the message is not shown.
                String message = response.getMessage();
                if (response.isSuccess()) {
                    String liveUrl = response.getEntity().getLiveUrl();
                    String liveId = response.getEntity().getUserId();
                    // The entity's liveUrl becomes the live SDK room id and its userId the SDK
                    // user id. The viewer name and token are sent as empty strings.
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setUserId(liveId);
                    loginInfo.setRoomId(liveUrl);
                    loginInfo.setViewerName("");
                    loginInfo.setViewerToken("");
                    // The listener and LoginInfo are registered on the shared DWLive instance
                    // before startLogin is called. PcLivePlayActivity is started only from
                    // onLogin, through ActivityUtils.
                    DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
                        @Override
                        public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                            ActivityUtils.startActivity(new Intent(context, PcLivePlayActivity.class));
                        }

                        @Override
                        public void onException(DWLiveException e) {

                        }
                    }, loginInfo);
                    DWLive.getInstance().startLogin();
                    // The server message is toasted as soon as login starts, before onLogin has
                    // run.
                    ToastUtil.showWarning(context, message);
                }
            }
        });
    }

    /**
     * Asks EBOOKDESC for the book by userId and ebookId. It then opens the reader SDK book page
     * with the first data item's ebookCode parsed to an int, plus that item's id.
     */
    public static void openReaderBookDetail(final Context context, int userId, String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("ebookId", id);
        OkHttpUtils.get().params(map).url(Address.EBOOKDESC).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("ceshiaaa", e.getMessage() + "-----onError");
                // Network or parse errors show the exception message as an error toast.
                ToastUtil.showError(context, e.getMessage());
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // Any exception while handling the response is caught and printed, so the screen
                // simply does not open. Examples are a null entity and a non-numeric ebookCode.
                try {
                    if (!TextUtils.isEmpty(response.toString())) {
                        String message = response.getMessage();
                        if (response.isSuccess()) {
                            ZYReaderSdkHelper.enterBookDetail(context,
                                    Integer.valueOf(response.getEntity().getDataOne().ebookCode),
                                    response.getEntity().getDataOne().getId());
                        } else {
                            // On a failed response the server's message is shown as a warning.
                            ToastUtil.showWarning(context, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Follows the same pattern against COURSE_INFO and opens the reader SDK voice page with the
     * course's courseCode as an int. String.valueOf turns a null courseId into the text "null".
     */
    public static void openReaderVoiceDetail(final Context context, int userId, String courseId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("courseId", String.valueOf(courseId));
        // The tag travels with the request, and LogInterceptor prints a request's tag at the start
        // of its log line.
        OkHttpUtils.get().tag("有声书详情").params(map).url(Address.COURSE_INFO).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("tester", "onError: " + e.getMessage());
                // Errors here are shown as warnings, where the book variant uses an error toast.
                ToastUtil.showWarning(context, e.getMessage());
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        EntityCourse course = response.getEntity().getCourse();
                        // Unlike openReaderBookDetail, nothing here is caught, so a null course or
                        // non-numeric courseCode throws inside the callback.
                        ZYReaderSdkHelper.enterVoiceDetail(context, Integer.valueOf(course.courseCode));
                    } else {
                        ToastUtil.showWarning(context, message);
                    }
                }
            }
        });
    }
}
