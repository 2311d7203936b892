/*
 * Exposes the reader plugin to uni-app JavaScript. Each UniJSMethod either forwards to
 * ZYReaderSdkHelper, ZYReaderPluginApi, SSOManager or SUtil with the host page's context, or runs
 * a download through DownloadFileUtil. Downloads report through a kept-alive callback, so JS
 * receives a stream of integer codes: 0 to 100 for progress, -99 for failure, 100 for a finished
 * plain download and 999 for a finished encrypted one. The update flow stores the package as
 * cache/read/zhongyou.apk and installs it directly after the download, or again when a result for
 * request code 10086 arrives.
 */
package com.selvobex.uniplugin_model;

import android.content.Intent;
import android.util.Log;

import com.dalralia.plug.api.ZYReaderPluginApi;
import com.fenvoza.sso.SSOManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class ReaderModule extends UniModule {

    String  TAG = "------------------";
    AccountHelper accountHelper = AccountHelper.getInstance();

    /**
     * uiThread = false makes uni-app call the method on its JS thread rather than the UI thread,
     * which is what lets the value-returning methods below return directly to the caller.
     */
    @UniJSMethod(uiThread = false)
    public void ebookLicensing(Boolean aboolean){
        Log.e(TAG,"ebookLicensing" + aboolean);
        ZYReaderPluginApi.disallowPrivacy(aboolean);
    }

    @UniJSMethod(uiThread = false)
    public void setReadingUid(String userId){
        Log.e(TAG,"userId" + userId);
        System.out.println("获取到了userid————————>"+userId);
        // Only the stored uid changes; AccountHelper.sToken keeps the value computed at class
        // load.
        AccountHelper.setSuid(userId);
    }

    /****************************/
    /**** 详情页面调用  ****/
    /****************************/
    @UniJSMethod(uiThread = false)
    public void openBookDetail(int id){
        System.out.println("书籍code---->"+id);
        Log.e(TAG,"openBookDetail_" + id);
        ZYReaderSdkHelper.enterBookDetail(mWXSDKInstance.getContext(),id);
    }
    @UniJSMethod(uiThread = false)
    public void openVoiceDetail(int id){
        Log.e(TAG,"openVoiceDetail" + id);
        ZYReaderSdkHelper.enterVoiceDetail(mWXSDKInstance.getContext(),id);
    }
    /****************************/
    /**播放页面 **/
    /****************************/
    @UniJSMethod(uiThread = false)
    public void openVoicePlayer(int id){
        Log.e(TAG,"openVoicePlayer" + id);
        ZYReaderSdkHelper.enterVoicePlayer(mWXSDKInstance.getContext(),id);
    }

    @UniJSMethod(uiThread = false)
    public int voicePlayerState(){
        Log.e(TAG,"有声书播放状态" + ZYReaderSdkHelper.voicePlayer);
        // Reads a static field of ZYReaderSdkHelper directly, so the value is whatever that class
        // last stored there.
        return ZYReaderSdkHelper.voicePlayer;
    }

    @UniJSMethod(uiThread = false)
    public void closeVoiceNotificaiton(){
        Log.e(TAG,"关闭有声书通知栏,,,,," );
        ZYReaderSdkHelper.closeVoiceNotificaiton(mWXSDKInstance.getContext());
    }

    @UniJSMethod(uiThread = false)
    public void closeVoice(){
        Log.e(TAG,"关闭有声书,,,,," );
    }

    @UniJSMethod(uiThread = false)
    public String getValidate(){
        // Initialises SSOManager on every call before reading the app info.
        SSOManager.init(mWXSDKInstance.getContext(),"YOUR_SSO_APP_SECRET");
        String string = SSOManager.getAppInfo();
        Log.e(TAG,"getValidate,,,,," + string.replaceAll("\\s+",""));
        // All whitespace, including line breaks, is stripped, e.g. "a b\nc" becomes "abc".
        return string.replaceAll("\\s+","");
    }

    @UniJSMethod(uiThread = false)
    public String getVersionName(){
        String versionName = SUtil.getVersionName(mWXSDKInstance.getContext());
        Log.e(TAG,"appVersion,,,,," + versionName);
        return versionName;
    }

    @UniJSMethod(uiThread = false)
    public int getVersionCode(){
        int versionCode = SUtil.getVersionCode(mWXSDKInstance.getContext());
        Log.e(TAG,"appVersion,,,,," + versionCode);
        return versionCode;
    }

    @UniJSMethod(uiThread = false)
    public void setLogs(String tag,String logs){
        Log.e(">>>>>>>>>>>" + tag,"--" + logs);
    }
    @UniJSMethod(uiThread = false)
    public void openLocalEpubBookReading(String path,String bookId,String readPosition){
        Log.e(TAG,"openLocalEpubBookReading" + path);
        ZYReaderSdkHelper.enterLocalEpubBookReading(mWXSDKInstance.getContext(),bookId,path,readPosition);
    }
    @UniJSMethod(uiThread = false)
    public String doesFileExist(String fileName){
        Log.e(TAG,"openBookDetail_" + fileName);
        return DownloadFileUtil.doesFileExist(fileName,mWXSDKInstance.getContext());
    }
    @UniJSMethod(uiThread = true)
    public void downloadAsync(String fileName , String downUrl, String token , UniJSCallback callback){
        Log.e("-----下载---","333" +downUrl);
        // With no callback, nothing is downloaded at all.
        if (callback != null) {
            // A token marks an encrypted download, which goes to the zxCache folder; without one,
            // the file goes straight to the plain folder that doesFileExist searches.
            String filePath = SUtil.isEmpty(token)?DownloadFileUtil.getFilePath(mWXSDKInstance.getContext()) + fileName
                    : DownloadFileUtil.getZxFilePath(mWXSDKInstance.getContext()) + fileName;
            DownloadFileUtil._downloadAsyn(downUrl,filePath, token,new DownloadFileUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    if(SUtil.isEmpty(token)){
                        callback.invokeAndKeepAlive(100);
                    }else {
                        // 999 is sent before decryption starts, so JS can see it before the plain
                        // file exists; decryption then runs on the OkHttp thread, and the callback
                        // receives nothing further for it.
                        callback.invokeAndKeepAlive(999);
                        DownloadFileUtil.zxDecryptionFile(fileName,mWXSDKInstance.getContext());
                    }
                }

                @Override
                public void onDownloading(int progress) {
                    callback.invokeAndKeepAlive(progress);
                    Log.e("-----下载---","333" +progress);
                }

                @Override
                public void onDownloadFailed(String err) {
                    // -99 is the only failure code; the error text goes only to the log.
                    callback.invokeAndKeepAlive(-99);
                    Log.e("-----下载---","333" +err);
                }
            });
        }

    }
    @UniJSMethod(uiThread = true)
    public void checkUpdate(String apkUrl,UniJSCallback callback){
        Log.e("-----下载apk---","333" +apkUrl);
        if (callback != null) {
            // The same fixed name is reused, so each update download overwrites the last one.
            String filePath = DownloadFileUtil.getFilePath(mWXSDKInstance.getContext()) + "zhongyou.apk";
            DownloadFileUtil._downloadAsyn(apkUrl,filePath,null, new DownloadFileUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    callback.invokeAndKeepAlive(100);
                    SUtil.installApk(filePath, mWXSDKInstance.getContext());
                }

                @Override
                public void onDownloading(int progress) {
                    callback.invokeAndKeepAlive(progress);
                    Log.e("-----下载---","333" +progress);
                }

                @Override
                public void onDownloadFailed(String err) {
                    callback.invokeAndKeepAlive(-99);
                    Log.e("-----下载---","333" +err);
                }
            });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Installs the package already at the fixed path again when a result for request code
        // 10086 comes in; every other result goes to UniModule.
        if(requestCode == 10086){
            SUtil.installApk(DownloadFileUtil.getFilePath(mWXSDKInstance.getContext()) + "zhongyou.apk", mWXSDKInstance.getContext());
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
