/*
 * Creates a notice for a group: the user types a title and a content, and the publish button sends
 * them to the server. The group id comes from the intent extra and the user id from shared
 * preferences; both are read in initData and used by the click handler. A loading indicator covers
 * the request and is closed in both callbacks, and the screen finishes only when the server
 * reports success.
 */
package com.selvobex.community.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CommCreateCommonActivity extends BaseActivity{

    private LinearLayout back;
    private TextView rightBut;
    private TextView title;
    private TextView titleComment,content;
    /**
     * Defaults to 0 when the intent has no "groupId" extra.
     */
    private  int groupId;//圈子id
    /**
     * -1 when no user id is stored; it is still sent as is.
     */
    private int userId;
    @Override
    protected int initContentView() {
        return R.layout.act_comm_create_common;
    }

    @Override
    protected void initData() {
        // The group id is read first, before any view lookups.
        getMessage();
        //用户id
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        title = findViewById(R.id.public_head_title);
        title.setText(R.string.release_group);
        back =  findViewById(R.id.public_head_back);
        rightBut = findViewById(R.id.public_rigth_Tv_group);
        // The shared header's right-side text is hidden by default in the layout, so it is made
        // visible here and used as the publish button.
        rightBut.setVisibility(View.VISIBLE);
        rightBut.setText(R.string.releaseTv);
        titleComment = findViewById(butterknife.R.id.title);
        content = findViewById(R.id.content);
    }

    public void getMessage(){
        groupId = this.getIntent().getIntExtra("groupId",0);
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
        rightBut.setOnClickListener(view -> {
            // Both inputs are trimmed, so whitespace-only input counts as empty; the title is
            // checked first, so an empty title is reported even when the content is empty too.
            String noticeTitle = titleComment.getText().toString().trim();
            String noticeContent = content.getText().toString().trim();
            if (!TextUtils.isEmpty(noticeTitle)) {
                if (!TextUtils.isEmpty(noticeContent)) {
                    addNotice(userId,groupId,noticeTitle,noticeContent);
                } else {
                    ToastUtil.showWarning(this,"请输入公告内容");
                }
            } else {
                ToastUtil.showWarning(this, "请输入公告标题");
            }

        });
    }

    private void addNotice(int userId, int groupId, String noticeTitle, String noticeContent) {
        // Every value goes out as a string query parameter on a GET request.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("groupId", String.valueOf(groupId));
        params.put("title", String.valueOf(noticeTitle));
        params.put("content", String.valueOf(noticeContent));
        // The loading indicator shown here is closed first in both onResponse and onError.
        showLoading();
        OkHttpUtils.get().params(params).url(Address.GROUP_NOTICE_ADD)
                .build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onResponse(PublicEntity response, int id) {
                    cancelLoading();
                // Success and failure both show the server's message, but only success closes the
                // screen.
                if(!TextUtils.isEmpty(response.toString())){
                    if(response.isSuccess()){
                        ToastUtil.showWarning(CommCreateCommonActivity.this,response.getMessage());
                        finish();
                    }else {
                        ToastUtil.showWarning(CommCreateCommonActivity.this,response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }
        });
    }

}
