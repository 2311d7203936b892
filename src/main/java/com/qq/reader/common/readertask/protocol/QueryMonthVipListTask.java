/*
 * Queries monthly VIP purchase options for the current channel. It adds a screen resolution header
 * on top of the RequestParams headers.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.config.DisplayConfig;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

/**
 * 
 * 包月界面购买信息查询接口
 */
public class QueryMonthVipListTask extends ReaderProtocolJSONTask
{

    public QueryMonthVipListTask()
    {
        // The channel is read once, when the task is constructed.
        mUrl = AppInfoUtil.MONTH_VIP_LIST_URL + "channel=" + ChannelUtils.getChannel();
    }

	@Override
	protected HashMap<String, String> initBasicHeader() {
		return RequestParams.buildParams();
	}

	@Override
	public HashMap<String, String> getBasicHeader() {
		// Writes into the shared mHeaders map, so repeated calls overwrite one resolution entry.
		// For example, a 1080 by 1920 screen gives "1080*1920".
		mHeaders.put("resolution", DisplayConfig.screenWidth + "*" + DisplayConfig.screenHeight);
		return mHeaders;
	}
}
