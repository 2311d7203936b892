/*
 * Reader activity that fills in host behaviour for the reader base class. It answers identity
 * queries (uid, token, platform, account ext) from SharedPreferences and ZYReaderSdkHelper. It
 * turns reader events into HTTP GETs to Address endpoints: bookshelf changes, history, saved
 * positions and reading or listening time, with type "1" for ebooks and "2" for voice books. Time
 * is measured from the shared Constant.startTime, which resume and voice play set and pause events
 * subtract from. Successful shelf and listening changes post EventBus events so other screens
 * refresh.
 */
package com.torbedor.plugin;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.dalralia.plug.activity.AbsZYReaderActivity;
import com.dalralia.plug.tools.LOG;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.utils.Address;
import com.selvobex.utils.Constant;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.PlayEvent;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.model.StringEntity;
import com.selvobex.version2.model.StringEntityCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ZYReaderActivity extends AbsZYReaderActivity {

    /**
     * Request code onActivityResult checks for a payment result.
     */
    private static final int CODE_PAY = 100;

    @Override
    protected void addToBookshelf(int bookId, boolean isVoiceBook) {
        // The base class handles the add first; the host request follows.
        super.addToBookshelf(bookId, isVoiceBook);

        LogUtils.e("加入书架, " + bookId+"--"+isVoiceBook );

        // Type "2" is sent when isVoiceBook is true, otherwise "1"; removeFromBookshelf uses the
        // same types for voice and book ids.
        if (isVoiceBook){
            getAddBook(getUid(),bookId,"2");
        }else{
            getAddBook(getUid(),bookId,"1");
        }
    }

    @Override
    protected void localEpubReadPosition(String bookid,String positionJson) {
        super.localEpubReadPosition(bookid, positionJson);
        LogUtils.e("调用了保存位置方法"+positionJson);
        // Saves the reader's position JSON on the server as the book's marks.
        saveEbookMark(getUid(),bookid,positionJson);
    }

    @Override
    protected void removeFromBookshelf(int[] bookIds, int[] voiceIds) {
        // ids only feeds the log line; bookIds {4,7} and voiceIds {9} give ", 4, 7, 9". Each id is
        // removed with its own request, and null or empty arrays are skipped.
        String ids = "";
        if (bookIds != null && bookIds.length > 0) {
            for (int id : bookIds) {
                ids = ids + ", " + id;

                getDelectTBook(getUid(),id,"1");
            }
        }
        if (voiceIds != null && voiceIds.length > 0) {
            for (int id : voiceIds) {
                ids = ids + ", " + id;

                getDelectTBook(getUid(),id,"2");
            }
        }

        LogUtils.e("从书架移除书籍, " + ids);
    }

    @Override
    protected void onBookReadingPageResume(String bookId, long lastPauseTimestamp) {
        LogUtils.e("电子书开书, " + bookId);
        //开启时间计算
        Constant.startTime = System.currentTimeMillis();

        // An ebook history entry is added on every resume, not just the first.
        addHistory(getUid(),bookId);
        // Reports only when lastPauseTimestamp is positive; with the timer just reset, l is almost
        // always 0.
        if (lastPauseTimestamp > 0) {
            long readTime = System.currentTimeMillis() - Constant.startTime;
            long l = readTime / 1000;
            LogUtils.e("电子书开书, " + l);
            getAddTime(getUid(),bookId,l,"1");
        }
    }

    @Override
    protected void onBookReadingPagePause(String bookId) {
        // Whole seconds since the last resume or voice play, truncated; 125,400 ms gives 125.
        // Constant.startTime is shared with the voice callbacks, so a voice play between resume
        // and pause shortens this interval.
        long time = System.currentTimeMillis() - Constant.startTime;
        long l = time / 1000;

        // The book id is reported as the sourceId, as on resume.
        getAddTime(getUid(),bookId,l,"1");
        LogUtils.e(l+"电子书关书, " + Constant.startTime);
    }

    @Override
    protected void onVoicePlay(int bookId, String bookCoverUrl) {
        super.onVoicePlay(bookId, bookCoverUrl);

        // Reads userId directly (default -1) for the course-info request, while
        // addHistory(courseId) gets it through getUid.
        int uId = (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        // Records the play in listening history; success posts "updateListen".
        addHistory(String.valueOf(bookId));
        getDate(uId,bookId);
        // Starts the timer that onVoicePause measures against.
        Constant.startTime = System.currentTimeMillis();
        LogUtils.e("有声书播放, " + bookId+"--"+bookCoverUrl);

        SharedPreferencesUtils.setParam(this,"ebookImage",bookCoverUrl);
        SharedPreferencesUtils.setParam(this,"torbedorVoiceId",bookId);
        // A voice book plays: the host may now pause it or close its notification.
        ZYReaderSdkHelper.voicePlayer = 1;
        //当播放的时候
        EventBus.getDefault().post(new PlayEvent(true));
    }

    @Override
    protected void onVoicePause(int bookId) {
        //当暂停的时候
        LogUtils.e("有声书暂停, " + bookId);
        // Reports the seconds since the last play or resume as type "2" time, then posts
        // PlayEvent(false) to listeners.
        long time = System.currentTimeMillis() - Constant.startTime;
        long l = time / 1000;

        getAddTime(getUid(),String.valueOf(bookId),l,"2");
        EventBus.getDefault().post(new PlayEvent(false));
    }

    @Override
    public void onPay(String orderId, String amount, String bookId, String bookName) {

        // Logs the order and reports failure code 1 with a fixed message straight away.
        LOG.d("pay2", "onPay orderId=" + orderId + ", amount=" + amount + ", bookId=" + bookId + ", " + "bookName=" + bookName);
        onPayFailed(1, "支付失败");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CODE_PAY results are handled, and resultCode -1 is Activity.RESULT_OK. A "code"
        // extra of 0 means success. Any other code fails with the "msg" extra, including -1 when
        // the extra is missing. Missing data or a result that is not OK fails with code 1.
        if (requestCode == CODE_PAY) {
            if (data != null && resultCode == -1) {
                int payCode = data.getIntExtra("code", -1);
                if (payCode == 0) {
                    onPaySuccess();
                } else {
                    String msg = data.getStringExtra("msg");
                    onPayFailed(payCode, msg);
                }
            } else {
                onPayFailed(1, "支付失败");
            }
        }
    }

    @Override
    protected String getUid() {
        // With no stored user the uid string is "-1", and every request built from getUid sends
        // that.
        int userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        return String.valueOf(userId);
    }

    @Override
    protected String getPlatform() {
        return ZYReaderSdkHelper.sPlatform;
    }

    @Override
    protected String getToken() {
        // The token is looked up per uid.
        return ZYReaderSdkHelper.getToken(getUid());
    }

    @Override
    protected String getAccountExt() {
        return ZYReaderSdkHelper.sAccountExt;
    }

    //上报阅读时长
    public void getAddTime(final String userId, String sourceId, long totalsec, String resourceType) {
        //声明parmas来存值
        final Map<String, String> parmas = new HashMap<String, String>();
        // resourceType is "1" for ebooks and "2" for voice books. totalsec is whole seconds and
        // sourceId is the book or voice id.
        parmas.put("userId", userId);
        parmas.put("resourceType", resourceType);
        parmas.put("totalsec", String.valueOf(totalsec));
        parmas.put("sourceId", sourceId);
        //execute执行
        OkHttpUtils
                .get()
                .params(parmas)
                .tag("记录阅读时长")
                .url(Address.READSUM_ADDCOUNT)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        // A toast appears only when the response succeeded and carries a non-empty
                        // message; network errors are ignored.
                        if (!TextUtils.isEmpty(entity.toString())) {

                            if (entity.isSuccess()) {
                                if (entity.getEntity() == null) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(entity.getEntity().getMessage())) {
                                    ToastUtils.showLong(entity.getEntity().getMessage());
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                });

    }

    //加入书架
    public void getAddBook(final String userId, int book_id, final String bartype) {
        final Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("userId", String.valueOf(userId));
        parmas.put("bid", String.valueOf(book_id));
        // bartype comes from addToBookshelf: "2" for voice books, "1" otherwise.
        parmas.put("type", bartype);

        OkHttpUtils
                .get()
                .params(parmas)
                .url(Address.ADDBOOKLIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        if (!TextUtils.isEmpty(entity.toString())) {
                            try {
                                // A sticky post means subscribers that register later still
                                // receive "updateMyBook".
                                if (entity.isSuccess()) {
                                    EventBus.getDefault().postSticky("updateMyBook");
                                }


                            } catch (Exception e) {

                            }
                        }

                    }

                });


    }

    //从书架中移除
    public void getDelectTBook(final String userId, int book_id, final String bartype) {
        final Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("userId", String.valueOf(userId));
        parmas.put("bid", String.valueOf(book_id));
        parmas.put("type", bartype);

        OkHttpUtils
                .get()
                .params(parmas)
                .url(Address.DELFROMEBOOKSHELF)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        // Each removed id posts its own sticky "updateMyBook" on success.
                        if (entity.isSuccess()) {
                            EventBus.getDefault().postSticky("updateMyBook");

                        }

                    }

                });


    }

    public void addHistory(String userId, String ebookId) {
        final Map<String, String> parmas = new HashMap<String, String>();
        // total is always sent as "0" and type as "1"; both outcomes are only logged.
        parmas.put("userId", userId);
        parmas.put("bid", ebookId);
        parmas.put("total", "0");
        parmas.put("type", "1");
        OkHttpUtils.get().url(Address.USER_EBOOK_HISTORY).params(parmas).tag("添加到电子书阅读记录").build().execute(new StringEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.getMessage());

            }

            @Override
            public void onResponse(StringEntity entity, int id) {
                LogUtils.e(entity.getMessage());
            }

        });
    }
    public void addHistory(String courseId) {
        final Map<String, String> parmas = new HashMap<String, String>();
        // Uses getUid for the user. A success post is not sticky, so only current subscribers get
        // "updateListen".
        parmas.put("userId", getUid());
        parmas.put("courseId", courseId);
        OkHttpUtils.get().url(Address.USER_AUDIO_COURSE).params(parmas).tag("添加到有声书播放记录").build().execute(new StringEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(StringEntity entity, int id) {
                if (entity.isSuccess()) {
                    EventBus.getDefault().post("updateListen");


                }
            }

        });
    }
    public void getDate(int userId, int bookId) {
        final Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("userId", String.valueOf(userId));
        // The voice book id is sent as courseCode; errors are logged under the "zyreader" tag.
        parmas.put("courseCode", String.valueOf(bookId));
        OkHttpUtils
                .get()
                .tag("有声书详情")
                .params(parmas)
                .url(Address.COURSE_INFO)
                .build()//
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Log.i("zyreader","onError: "+e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                    }
                });
    }

    public void saveEbookMark(final String userId, String bookId, String marks) {
        final Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("userId", String.valueOf(userId));
        // marks carries the position JSON from localEpubReadPosition, with type "1" for ebooks.
        parmas.put("marks", String.valueOf(marks));
        parmas.put("type", "1");
        parmas.put("ebookId", bookId);
        OkHttpUtils.get()//
                .params(parmas)//
                .url(Address.SAVEEBOOKMARK)//
                .build()//
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                    }

                });
    }
}
