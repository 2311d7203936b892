/*
 * Shows server-provided HTML text in a WebView. The header title and the request's type parameter
 * are both chosen from the int extra "type". initData sets the title and calls getPrivate, which
 * shows a loading indicator and fetches Address.PRIVSTEINFO. On success the nested content is
 * loaded into wb_content; on failure the server message appears as a toast.
 */
package com.selvobex.mine;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PrivacyAgreeActivity extends BaseActivity {


    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.wb_content)
    WebView wb_content;
    /**
     * Read from the launching Intent. Values other than 1, 2 and 5 leave the title unset.
     */
    private int type;

    @Override
    protected int initContentView() {
        return R.layout.activity_privacy_agree;
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // getExtras() must return a bundle here. If that bundle lacks "type", getInt yields 0,
        // which sets no title and requests type "0".
        type = getIntent().getExtras().getInt("type");
        if (1 == type) {
            public_head_title.setText("隐私协议");
        } else if (2 == type) {
            public_head_title.setText("排行榜规则");
        } else if (5 == type) {
            public_head_title.setText("代金券说明");
        }
        getPrivate();

    }

    @Override
    protected void onDataReload() {

    }

    public void getPrivate() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // Maps the screen type to the request type: 2 sends "1", 5 sends "5", and everything else,
        // 1 included, sends "0".
        if (2 == type) {
            params.put("type", "1");
        } else if (5 == type) {
            params.put("type", "5");
        } else {
            params.put("type", "0");
        }
        OkHttpUtils.get().tag("隐私协议").params(params).url(Address.PRIVSTEINFO).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The loading indicator is cancelled on the error path here and at the start of
                // onResponse, so it is dismissed however the request ends.
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        EntityPublic entity = response.getEntity();
                        // Content is loaded only when entity, pri and its content are all
                        // non-null. Otherwise the page stays blank and no message is shown.
                        if (entity != null) {
                            if (entity.pri != null) {
                                if (entity.pri.getContent() != null) {
                                    String content = entity.pri.getContent();
                                    // From Android Q on, the HTML is Base64-encoded and loaded
                                    // with the base64 encoding, so characters such as # or % in
                                    // the text are not read as URL syntax. Older versions load the
                                    // raw text with an explicit UTF-8 charset.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        //先把html文本转成base64再加载
                                        String s = Base64.encodeToString(content.getBytes(), Base64.NO_PADDING);
                                        wb_content.loadData(s, "text/html", "base64");
                                    } else {
                                        wb_content.loadData(content, "text/html; charset=UTF-8", null);
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.showNormal(PrivacyAgreeActivity.this, message);
                    }
                }
            }
        });
    }
}
