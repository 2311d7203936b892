/*
 * Shows one group notice whose title, content, id and joined value arrive through the intent. A
 * user whose joined value is 3 can edit or delete it. initData reads the extras through getMessage
 * before filling the views, and shows the update and delete controls only for that value. Update
 * sends the trimmed text to the notice-update endpoint; delete sends only the id and closes the
 * screen when the server reports success. Each request shows a loading state that its callback
 * clears on both error and response.
 */
package com.selvobex.community.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改公告详情
 */
public class CommNoticeDetailActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.act_comm_notice_detail;
    }

    private LinearLayout update, back;
    private TextView titleTv, contentTv, title, delete, rigth_Tv;
    private String noticeTitle, noticeContent;
    private int noticeId, joined;

    @Override
    protected void initData() {
        // Closes any soft keyboard left open when this screen starts.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(CommNoticeDetailActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        // Must run before the views are filled, since the text setters and the joined check read
        // the fields it sets.
        getMessage();
        title = findViewById(R.id.public_head_title);
        title.setText("公告详情");
        back = findViewById(R.id.public_head_back);
        titleTv = findViewById(R.id.title);
        contentTv = findViewById(R.id.content);
        titleTv.setText(noticeTitle);
        contentTv.setText(noticeContent);
        update = findViewById(R.id.public_rigthTv);
        delete = findViewById(R.id.delete_btn);
        rigth_Tv = findViewById(R.id.public_rigth_Tv);
        // Missing extras give joined 0, which takes the read-only branch.
        if (joined == 3) {
            update.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
        } else {
            // Only this branch turns focus off, so for any joined value other than 3 the title and
            // content cannot be focused.
            titleTv.setFocusable(false);
            contentTv.setFocusable(false);
        }
        rigth_Tv.setText("修改");
    }

    private void getMessage() {
        Intent intent = getIntent();
        noticeTitle = intent.getStringExtra("noticeTitle");
        noticeContent = intent.getStringExtra("noticeContent");
        // A missing noticeId defaults to 0, and that 0 is what the update and delete requests
        // would send.
        noticeId = intent.getIntExtra("noticeId", 0);
        joined = intent.getIntExtra("joined", 0);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
        update.setOnClickListener(view -> {
            // The text is read at click time, so whatever the fields hold then is what gets sent.
            String newTitle = titleTv.getText().toString().trim();
            String newContent = contentTv.getText().toString().trim();
            // Title and content must both be non-empty after trimming; a title of only spaces
            // counts as empty and brings up the warning instead of a request.
            if (!TextUtils.isEmpty(newTitle) && !TextUtils.isEmpty(newContent)) {
                getUpdateNotice(noticeId, newTitle, newContent);
            } else {
                ToastUtil.showWarning(this, "不可修改为空内容");
            }
        });

        delete.setOnClickListener(view -> getDeleteNotice(noticeId));
    }

    /**
     * 修改公告
     *
     * @param noticeId
     * @param newTitle
     * @param newContent
     */
    private void getUpdateNotice(int noticeId, String newTitle, String newContent) {
        Map<String, String> params = new HashMap<>();
        params.put("noticeId", String.valueOf(noticeId));
        params.put("title", String.valueOf(newTitle));
        params.put("content", String.valueOf(newContent));
        showLoading();
        // Sent as a GET, so the three map entries travel as query parameters.
        OkHttpUtils.get()
                .tag("修改小组公告")
                .params(params).url(Address.GROUP_NOTICE_UPDATE).build().execute(new PublicCallBack<PublicListEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                cancelLoading();
                // Any exception while reading the response is caught and ignored, leaving the
                // screen as it is.
                try {
                    // The keyboard is hidden and the server message shown whether or not the
                    // update succeeded; the screen stays open either way.
                    if (!TextUtils.isEmpty(response.toString())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(CommNoticeDetailActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                        ToastUtil.showWarning(CommNoticeDetailActivity.this, response.getMessage());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 删除公告
     *
     * @param noticeId
     */
    private void getDeleteNotice(int noticeId) {
        Map<String, String> params = new HashMap<>();
        params.put("noticeId", String.valueOf(noticeId));
        showLoading();
        OkHttpUtils.get().tag("删除小组公告")
                .params(params).url(Address.GROUP_NOTICE_DELETE).build().execute(new PublicCallBack<PublicListEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                cancelLoading();
                try {
                    if (!TextUtils.isEmpty(response.toString())) {
                        // Only a successful delete closes the screen; the server message is shown
                        // in both cases.
                        if (response.isSuccess()) {
                            finish();
                        }
                        ToastUtil.showWarning(CommNoticeDetailActivity.this, response.getMessage());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void onDataReload() {

    }
}
