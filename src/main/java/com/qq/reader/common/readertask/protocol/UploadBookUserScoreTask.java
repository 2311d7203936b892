/*
 * Sends a user's score for a book, carrying both values in the query string of the score-upload
 * URL.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class UploadBookUserScoreTask extends ReaderProtocolJSONTask {
    public UploadBookUserScoreTask(long bid, float score, NetTaskListener listener) {
        super(listener);
        // Float concatenation always keeps a decimal point, so bid 7 with score 4 gives
        // ?bid=7&score=4.0, and score 3.5 gives score=3.5.
        this.mUrl = AppInfoUtil.UPLOAD_BOOK_USER_SCORE_URL + "?bid=" + bid + "&score=" + score;
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
