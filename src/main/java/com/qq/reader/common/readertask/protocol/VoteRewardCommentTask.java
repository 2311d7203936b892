/*
 * Sends a reward comment for a book, placing the book ID, comment ID and comment text in the
 * reward/comment query string.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.net.URLEncoder;
import java.util.HashMap;

public class VoteRewardCommentTask extends ReaderProtocolJSONTask {
    public VoteRewardCommentTask(long id, String commentId, String comment, NetTaskListener listener) {
        super(listener);
        // Only the comment text is form-encoded, so "great book!" becomes great+book%21, and an &
        // inside it cannot split the query.
        this.mUrl = AppInfoUtil.SERVER_URL + "reward/comment?bid=" + id + "&cid=" + commentId + "&content=" + URLEncoder.encode(comment);
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
