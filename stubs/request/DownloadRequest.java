// Stand-in for the reader plugin's download request (request, not served): the target file, the URL and the headers
// that prepare() and its overrides add.
package request;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadRequest {
    public final String target;
    public final String url;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public DownloadRequest(String target, String url) {
        this.target = target;
        this.url = url;
    }

    public void prepare() {
        // hook: subclasses add their headers here before the request is sent
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
