/*
 * Queries the balance command with newUserGift=1 for the current user, with headers from
 * RequestParams.buildParams.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.account.UserManager;
import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class QueryNewUserReardTask extends ReaderProtocolJSONTask {
    public QueryNewUserReardTask() {
        // The usid is read once, at construction, so a later account change does not alter this
        // task's URL.
        mUrl = (AppInfoUtil.CMD_SERVER_URL + "common/cmds?c=balance&newUserGift=1&usid=" + UserManager.getUsid());
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
