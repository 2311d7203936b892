// Stand-in for the reader plugin's download callback type (network, not served): nothing in the app calls its members.
package network;

public interface DownloadCallback<T> {
}
