/*
 * Appends "bid=" plus the book id directly to CHAPTER_BUY_INFO_URL with no separator, and sends
 * headers from RequestParams.buildParams.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

/**
 * 查询章节购买信息
 * 
 */
public class QueryChapterBuyInfoTask extends ReaderProtocolJSONTask
{
    public QueryChapterBuyInfoTask(String bid)
    {
        mUrl = AppInfoUtil.CHAPTER_BUY_INFO_URL + "bid=" + bid;
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        HashMap<String, String> params = RequestParams.buildParams();
        return params;
    }
}
