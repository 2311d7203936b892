// Stand-in for the reader plugin's file downloader (download, not served; nothing in the app calls addDownload, the
// only path here): addTask makes and prepares the request and hands back a task holding it; no transfer is started.
package download;

import network.DownloadCallback;
import network.HttpClient;
import request.DownloadRequest;

public class FileDownloader {
    protected final HttpClient client;
    protected final int maxTasks;

    public FileDownloader(HttpClient client, int maxTasks) {
        this.client = client;
        this.maxTasks = maxTasks;
    }

    public DownloadRequest createRequest(String target, String url) {
        return new DownloadRequest(target, url);
    }

    public DownloadTask addTask(String target, String url, DownloadCallback<Void> callback) {
        DownloadRequest request = createRequest(target, url);
        request.prepare();
        return new DownloadTask(request, callback);
    }

    public static class DownloadTask {
        public final DownloadRequest request;
        public final DownloadCallback<Void> callback;

        DownloadTask(DownloadRequest request, DownloadCallback<Void> callback) {
            this.request = request;
            this.callback = callback;
        }
    }
}
