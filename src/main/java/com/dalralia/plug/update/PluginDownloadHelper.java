/*
 * Lazily created singleton that owns one FileDownloader and queues plugin package downloads on it.
 * Every request it creates asks for an uncompressed body, and addDownload accepts only one plugin
 * name with a non-empty URL, naming the target file by whether the update is a diff.
 */
package com.dalralia.plug.update;

import network.DownloadCallback;
import network.HttpClient;
import network.HttpClientProvider;
import request.DownloadRequest;
import download.FileDownloader;
import plugin.core.PluginFileNamer;

import android.text.TextUtils;

import com.dalralia.plug.tools.LOG;

public class PluginDownloadHelper {
    private static PluginDownloadHelper instance;
    private FileDownloader downloader;

    private PluginDownloadHelper() {
        initDownloader();
    }

    public static PluginDownloadHelper getInstance() {
        // Creation happens under the class lock, so concurrent first calls share one instance.
        synchronized (PluginDownloadHelper.class) {
            if (instance == null) {
                instance = new PluginDownloadHelper();
            }
        }
        return instance;
    }

    //构建了一个下载器
    private void initDownloader() {
        HttpClient httpClient = HttpClientProvider.getClient();//构建了一个httpclient
        downloader = new FileDownloader(httpClient, 1) {//构造了一个下载器
            @Override
            public DownloadRequest createRequest(String target, String url) {//返回了一个构建好的request对象
                return new DownloadRequest(target, url) {//返回了一个下载请求
                    @Override
                    public void prepare() {
                        // "identity" asks the server not to compress the body, so the saved bytes
                        // are the file as served.
                        addHeader("Accept-Encoding", "identity");
                        super.prepare();
                    }
                };
            }
        };
    }

    public FileDownloader.DownloadTask addDownload(String pluginName, String downloadUrl, boolean isDiffUpdate, DownloadCallback<Void> callback) {
        LOG.d("plugin2 FileDownloadHelper add pluginName: "+pluginName+" downloadUrl: "+downloadUrl);
        // Returns null without queueing anything when the URL is empty or the name differs from
        // the single accepted plugin; callers must check for null.
        if (!TextUtils.isEmpty(downloadUrl)) {
            if (TextUtils.equals("plugin_ireader", pluginName)) {
                String targetName = PluginFileNamer.getFileName(pluginName, isDiffUpdate);
                return this.downloader.addTask(targetName, downloadUrl, callback);      // 这里有一个文件名
            }
        }
        return null;
    }
}
