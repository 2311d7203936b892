/*
 * Holds one process-wide ChannelProvider and serves its configuration string by channel key. For
 * the app's own channel it first strips the alg and itemid tracking fields. Until setProvider is
 * called, getConfig returns an empty string. All three methods synchronize on the class, so
 * swapping the provider and reading from it never interleave.
 */
package com.qq.reader.common.monitor.channel;

import android.text.TextUtils;

import com.qq.reader.common.utils.AppConfig;
import com.tencent.mars.xlog.Log;

import org.json.JSONObject;

public class ChannelConfig {

    /**
     * Shared by every caller; null until setProvider runs, and null again if null is passed in.
     */
    private static ChannelProvider provider;

    /**
     * 渠道定制化获取渠道配置
     *
     * @return 渠道配置
     */
    public static synchronized String getConfig(String key) {

        // A key that doesn't match the provider's own channel gets "" rather than another
        // channel's config.
        if (provider == null || key == null || !key.equals(provider.getChannel())) {
            return "";
        }

        // Reached only when the provider's channel is itself "", so the raw config is returned
        // untouched.
        if (TextUtils.isEmpty(key)) {
            return provider.getConfig();
        }

        //判读是否您当前渠道
        if (key.equals(AppConfig.channelName)) {

            String config = provider.getConfig();

            //移除移多余字段
            try {
                // removeTrackingFields already logs its own parse errors and returns its input, so
                // this catch is a second guard.
                config = removeTrackingFields(config);
            } catch (Exception e) {
                Log.printErrStackTrace("ChannelConfig", e, null, null);
                Log.e("ChannelConfig", e.getMessage());
            }

            return config;
        } else {
            return provider.getConfig();
        }
    }

    /**
     * 设置渠道配置资源
     *
     * @param provider 提供器
     */
    public synchronized static void setProvider(ChannelProvider provider) {
        ChannelConfig.provider = provider;
    }

    /**
     * 删除渠道配置中埋点字段
     *
     * @param content 渠道配置
     * @return 去除埋点字段后的渠道配置
     */
    public synchronized static String removeTrackingFields(String content) {

        // Null or "" is returned as-is, without a JSON parse.
        if (TextUtils.isEmpty(content)) {
            return content;
        }

        try {

            JSONObject object = new JSONObject(content);

            //埋点字段 alg
            String alg = object.optString("alg");

            //埋点字段 itemid
            String itemId = object.optString("itemid");

            // optString turns any non-null value into text, so numbers are removed too; a key
            // whose value is "" stays in the output.
            if (!TextUtils.isEmpty(alg)) {
                object.remove("alg");
            }

            if (!TextUtils.isEmpty(itemId)) {
                object.remove("itemid");
            }

            return object.toString();

        } catch (Exception e) {
            Log.printErrStackTrace("ChannelConfig", e, null, null);
            Log.e("ChannelConfig", e.getMessage());
        }

        // Reached only when parsing failed, so malformed JSON passes through unchanged.
        return content;
    }

}
