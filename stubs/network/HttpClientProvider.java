// Stand-in for the reader plugin's HTTP client provider (network, not served): one shared client.
package network;

public class HttpClientProvider {
    private static final HttpClient CLIENT = new HttpClient();

    public static HttpClient getClient() {
        return CLIENT;
    }
}
