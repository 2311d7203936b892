/*
 * Forwards each notifyEvent call, with its url and event code, to DownloadManager.dispatchEvent
 * along with the owning manager.
 */
package com.iflytek.common.download;

/**
 * 事件回调转发器，将底层事件转发给 DownloadManager 处理。
 */
final class CallbackForwarder implements EventCallback {
	final DownloadManager owner;

	CallbackForwarder(DownloadManager dm) {
		this.owner = dm;
	}

	/**
	 * 实现底层事件处理
	 */
	@Override
	public final void notifyEvent(String url, int event) {
		DownloadManager.dispatchEvent(owner, url, event);
	}
}
