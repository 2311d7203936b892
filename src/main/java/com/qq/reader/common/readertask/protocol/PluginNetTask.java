package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

/**
 * 插件网络任务
 * 
 */
public class PluginNetTask extends ReaderProtocolJSONTask {

    /**
     * 插件网络任务
     * 
     * @param listener
     *            网络任务监听器
     * @param packageName
     *            插件包名
     * @param version
     *            插件版本号
     */
    public PluginNetTask(NetTaskListener listener, String packageName, String version) {
        super(listener);
        // The package name and version are added only when both are non-null; otherwise the bare
        // PLUGIN_URL is requested.
        if (packageName != null && version != null) {
            // Both values are trimmed and the package name is appended with no separator. For
            // example, "abc " and " 2" give PLUGIN_URL + "abc&version=2".
            mUrl = AppInfoUtil.PLUGIN_URL + packageName.trim() + "&version="
                    + version.trim();
        } else {
            mUrl = AppInfoUtil.PLUGIN_URL;
        }
    }

	@Override
	protected HashMap<String, String> initBasicHeader() {
		return RequestParams.buildParams();
	}
}
