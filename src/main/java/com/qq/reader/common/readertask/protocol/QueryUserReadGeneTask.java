/*
 * Builds a GET request to the reading-gene URL, with header parameters from
 * RequestParams.buildParams and a login flag of true.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class QueryUserReadGeneTask extends ReaderProtocolJSONTask {
    public QueryUserReadGeneTask(NetTaskListener listener) {
        super(listener);
        // The setting is read only once, here, so a later change to it needs a new task; the query
        // always carries version=v2 before the sex value.
        this.mUrl = AppInfoUtil.QUERY_USER_READ_GENE_URL + "?version=v2&sex=" + ReaderSettings.getWebUserSelect();
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }
}
