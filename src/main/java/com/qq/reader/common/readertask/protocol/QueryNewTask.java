/*
 * Sends the caller's follow content as the raw body of a POST to FOLLOW_UPDATE_URL, with headers
 * from RequestParams.buildParams.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

/**
 * 查询我关注的人更新任务
 * 
 */
public class QueryNewTask extends ReaderProtocolJSONTask
{
    /**
     * Returned as-is as the request body; it is not parsed or validated here.
     */
    private String mFollowContent;
    public QueryNewTask(NetTaskListener listener,String followContent)
    {
        super(listener);
        mFollowContent =  followContent;
        mUrl = AppInfoUtil.FOLLOW_UPDATE_URL;
    }


    @Override
    public String getRequestContent() {
        return mFollowContent;
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
    @Override
    public String getRequestMethod() {
        return "POST";
    }
}
