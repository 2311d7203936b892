/*
 * Requests the plugin list from PLUGIN_LIST_URL with headers from RequestParams.buildParams, and
 * reports back through the given listener.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class PluginNetListTask extends ReaderProtocolJSONTask {

    public PluginNetListTask(NetTaskListener listener) {
        super(listener);
        mUrl = AppInfoUtil.PLUGIN_LIST_URL;
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
