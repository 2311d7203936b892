/*
 * Shows the detail page of an article or an activity in a WebView with JavaScript turned on. The
 * id and the isFind flag come from the intent, and isFind selects the header title. A first
 * request fetches the item for the stored user id to learn its join state and style the join
 * button; only after that request succeeds is the detail URL loaded into the WebView. Tapping join
 * sends a join request unless isJoin is already set, and a successful join marks the button as
 * joined.
 */
package com.selvobex.community.activity;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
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

public class CommArticleDetailActivity extends BaseActivity {


    private int id;
    private WebView webview;
    private LinearLayout back;
    private TextView title;
    private int userId;
    private TextView join;
    /**
     * Join state from the detail response: 0 keeps the button's normal look, and any other value
     * shows it as joined.
     */
    private int isJoinType;
    /**
     * Must be present in the extras, because equals is called on it without a null check. The
     * value "huodong" selects the activity title, and any other value selects the blog post title.
     */
    private String isFind;
    /**
     * Starts false and is set only by getJoin's response. The join state from the detail response
     * changes the button's look but not this flag.
     */
    private boolean isJoin;

    @Override
    protected void initData()
    {
        getMessage();
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        webview = findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        //开启JS支持
        webSettings.setJavaScriptEnabled(true);
        title = findViewById(R.id.public_head_title);
        back = findViewById(R.id.public_head_back);
        join = findViewById(R.id.join);
        if (isFind.equals("huodong"))
        {
            title.setText("活动详情");
        }else
        {
            title.setText("博文详情");
        }
        getDataList(userId, id);

    }
    public void getMessage() {
        // Defaults to 0 when the "id" extra is absent.
        id = getIntent().getExtras().getInt("id", 0);
        isFind = getIntent().getExtras().getString("isFind");
    }
    @Override
    protected void onDataReload()
    {

    }

    @Override
    protected void addListener()
    {
        back.setOnClickListener(view -> finish());
        join.setOnClickListener(view -> {
            if (isJoin)
            {
                ToastUtil.showWarning(this, "已经参加了此活动");
            } else
            {
                getJoin(userId, id);
            }

        });
    }
    @Override
    protected int initContentView()
    {
        return R.layout.act_comm_article_detail;
    }
    public void getDataList(int userId, int id) {
        Map<String, String> params = new HashMap <>();
        params.put("loginUserId", String.valueOf(userId));
        params.put("id", String.valueOf(id));
        OkHttpUtils.get().params(params).url(Address.ARTICLEONE).build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                Log.i("onError", e.getMessage() + "-------onError");
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity entity, int requestId) {
                showStateContent();
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.getMessage();
                    boolean success = entity.isSuccess();
                    // The entity is read before the success check, but it is only used inside the
                    // success branch.
                    EntityPublic entityPublic = entity.getEntity();
                    if (success) {
                        EntityPublic dataOne = entityPublic.getDataOne();
                        isJoinType = dataOne.getIsJoin();
                        // With 0, only the background colour is set and the button keeps its text.
                        // Otherwise it turns grey and reads "已参加".
                        if (isJoinType ==0 )
                        {
                            join.setBackgroundColor(getResources().getColor(R.color.color_320));

                        } else
                        {
                            join.setBackgroundColor(getResources().getColor(R.color.color_66));
                            join.setText("已参加");
                        }

                        // These settings fit the loaded page to the screen width as a single
                        // column.
                        WebSettings webSettings = webview.getSettings();
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webSettings.setUseWideViewPort(true);
                        webSettings.setLoadWithOverviewMode(true);
                        // The query is added to ARTICLE_INFO by string concatenation; for example,
                        // userId 7 and id 12 give ARTICLE_INFO?loginUserId=7&id=12.
                        webview.loadUrl(Address.ARTICLE_INFO+"?loginUserId="+userId+"&id="+id);
                    } else {
                        ToastUtil.showWarning(CommArticleDetailActivity.this, message);
                    }
                }

            }
        });
    }

    /**
     * Always sends status 1. The result updates isJoin and the button.
     */
    public void getJoin(int userId, int articleId) {
        Map<String, String> params = new HashMap <>();
        params.put("userId", String.valueOf(userId));
        params.put("articleId", String.valueOf(articleId));
        params.put("status", String.valueOf(1));
        OkHttpUtils.get().params(params).url(Address.JOINARTICLE).build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("onError", e.getMessage() + "-------onError");
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                showStateContent();
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.getMessage();
                    boolean success = entity.isSuccess();
                    if (success) {
                       // Setting the flag makes later taps show a toast instead of sending another
                       // join request.
                       isJoin = true;
                       join.setBackgroundColor(getResources().getColor(R.color.color_66));
                       join.setText("已参加");
                    } else {
                      isJoin = false;
                    }
                    // The server's message is shown whether the join succeeded or failed.
                    ToastUtil.showWarning(CommArticleDetailActivity.this, message);
                }

            }
        });
    }
}
