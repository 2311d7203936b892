// Stand-in for the reader plugin's HTTP client type (network, not served): wraps the served okhttp3 client.
package network;

import okhttp3.OkHttpClient;

public class HttpClient {
    public final OkHttpClient client = new OkHttpClient();
}
