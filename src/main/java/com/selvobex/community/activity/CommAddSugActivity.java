/*
 * Provides a form for creating a post in a column: a title field, a content field and a header
 * action labelled for asking. The column id comes from the intent and the user id from shared
 * preferences. Tapping the action checks that the title and then the content are non-blank, and
 * sends all four values as a GET request. On success it hides the keyboard, clears both fields,
 * shows a toast and finishes; on failure it shows the server's message.
 */
package com.selvobex.community.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.R;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CommAddSugActivity extends BaseActivity {


    private LinearLayout back;
    private TextView publicTitle;
    private LinearLayout rigthTv;
    private EditText titleTv;
    private EditText contextTv;
    private TextView public_rigth_Tv;
    /**
     * Read with the one-argument getInt, so it is 0 when the "columnId" extra is absent.
     */
    private int columnId;
    /**
     * -1 when no user id is stored.
     */
    private int userId;

    @Override
    protected void initData()
    {
        // Reads columnId from the intent extras, which must be present because getExtras is used
        // directly.
        getMessage();
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        titleTv = findViewById(R.id.title);
        contextTv = findViewById(com.selvobex.shiyou.R.id.content);
        publicTitle = findViewById(com.selvobex.shiyou.R.id.public_head_title);
        publicTitle.setText("创建帖子");
        back = findViewById(com.selvobex.shiyou.R.id.public_head_back);
        rigthTv = findViewById(com.selvobex.shiyou.R.id.public_rigthTv);
        rigthTv.setVisibility(View.VISIBLE);
        public_rigth_Tv = findViewById(com.selvobex.shiyou.R.id.public_rigth_Tv);
        public_rigth_Tv.setText("提问");
        public_rigth_Tv.setTextColor(getResources().getColor(com.selvobex.shiyou.R.color.color_320));
        public_rigth_Tv.setBackgroundResource(com.selvobex.shiyou.R.drawable.comm_teacher_btnbg);
    }
    public void getMessage() {
        Bundle extras = getIntent().getExtras();
        columnId = extras.getInt("columnId");
    }
    @Override
    protected void onDataReload()
    {

    }

    @Override
    protected void addListener()
    {
        back.setOnClickListener(view -> finish());
        // The title is checked first, so when both fields are blank only the title warning
        // appears.
        rigthTv.setOnClickListener(view -> {
            String title = titleTv.getText().toString().trim();
            String content = contextTv.getText().toString().trim();
            if (!TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(content)) {
                    getAddSug(userId, columnId, content, title);

                } else {
                    ToastUtil.showWarning(this, "请填写问题内容");
                }
            } else {
                ToastUtil.showWarning(this, "请填写标题");
            }

        });
        // Limits the content field to 300 characters as the user types; the title field gets no
        // such limit here.
        contextTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
    }
    @Override
    protected int initContentView()
    {
        return com.selvobex.shiyou.R.layout.act_comm_add_sug;
    }

    /**
     * Sends the post as query parameters of a GET request. The success path closes this screen, so
     * the request is never sent twice from the same activity after it succeeds.
     */
    public void getAddSug(int userId, int columId, String content, String title) {
        Map<String, String> params = new HashMap <>();
        params.put("userId", String.valueOf(userId));
        params.put("columnId", String.valueOf(columId));
        params.put("content", content);
        params.put("title", title);
        OkHttpUtils.get().params(params).url(Address.COLUMN_USG_ADDSug).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int arg1) {

                // A network failure switches to the error state and logs the exception message;
                // the typed fields are kept.
                showStateError();
                Log.i("CommAddSug", "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(PublicEntity entity, int arg1) {
                try {
                    if (!TextUtils.isEmpty(entity.toString())) {
                        String  message = entity.getMessage();
                        boolean success = entity.isSuccess();
                        if (success) {
                        // The check is needed because getCurrentFocus returns null when no view
                        // has focus, and the token is read from that view.
                        if (getCurrentFocus() != null)
                        {
                            ((InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(
                                            CommAddSugActivity.this.getCurrentFocus()
                                                    .getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        titleTv.setText("");
                        contextTv.setText("");
                        ToastUtil.showWarning(CommAddSugActivity.this, "发布成功");
                            CommAddSugActivity.this.finish();
                    } else {
                            // On failure the server's message is shown and the form stays open
                            // with its text.
                            ToastUtil.showWarning(CommAddSugActivity.this, message);
                    }
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
