/*
 * Shows three tabs of HTML text supplied by the server, each in its own WebView, with a button on
 * the second tab that leads to an exchange screen. Tab numbers 1, 2 and 3 map to request types
 * "2", "3" and "4" and to wb_get, wb_use and wb_rule. The first tab's content is requested in
 * initData. The other two tabs are requested the first time they are shown, and again on later
 * visits until a response fills them, which isAddUse and isAddRule track. switchTab changes only
 * visibility and the underline, while getPrivate fills a WebView when its response arrives.
 */
package com.selvobex.mine.integral;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.mine.integral.IntegralExchangeActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class IntegralDescActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.tv_get)
    TextView tv_get;
    @BindView(R.id.tv_use)
    TextView tv_use;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.wb_get)
    WebView wb_get;
    @BindView(R.id.wb_use)
    WebView wb_use;
    @BindView(R.id.btn_exchange)
    Button btn_exchange;
    @BindView(R.id.wb_rule)
    WebView wb_rule;
    private int showType=1;
    @Override
    protected void initData() {
        public_head_title.setText("积分说明");
        switchTab(1);
        getPrivate("2");
    }
    /**
     * Set true only after a successful response with content for type "3". A failed or empty
     * response leaves it false, so the next visit to tab 2 requests again.
     */
    private boolean isAddUse;
    /**
     * Works like isAddUse, for type "4" and tab 3.
     */
    private boolean isAddRule;
    /**
     * All five views share this handler, which acts on the clicked view's id.
     */
    @OnClick({R.id.public_head_back,R.id.tv_get,R.id.tv_use,R.id.tv_rule,R.id.btn_exchange})
    void onBtnClick(View view){
        switch(view.getId()){
            case R.id.public_head_back:
                finishBase();
                break;
            case R.id.tv_get:
                switchTab(1);
                break;
            case R.id.tv_use:
                switchTab(2);
                break;
            case R.id.tv_rule:
                switchTab(3);
                break;
            case R.id.btn_exchange:
                openActivity(IntegralExchangeActivity.class);
                break;
        }
    }

    private void switchTab(int i) {
        showType=i;
        // All three underlines are cleared first, so only the selected tab has one after the
        // switch.
        tv_get.setCompoundDrawables(null,null,null,null);
        tv_rule.setCompoundDrawables(null,null,null,null);
        tv_use.setCompoundDrawables(null,null,null,null);
        Drawable drawable = getResources().getDrawable(R.drawable.line_main_all);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized here to its
        // minimum width and height.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        switch (i){
            case 1:
                // Tab 1 has no loaded flag; its content is requested only once, in initData.
                tv_get.setCompoundDrawables(null,null,null,drawable);
                wb_get.setVisibility(View.VISIBLE);
                wb_use.setVisibility(View.GONE);
                btn_exchange.setVisibility(View.GONE);
                wb_rule.setVisibility(View.GONE);
                break;
            case 2:
                tv_use.setCompoundDrawables(null,null,null,drawable);
                wb_get.setVisibility(View.GONE);
                wb_use.setVisibility(View.VISIBLE);
                // The exchange button is visible only on tab 2.
                btn_exchange.setVisibility(View.VISIBLE);
                wb_rule.setVisibility(View.GONE);
                if(!isAddUse){
                    getPrivate("3");
                }
                break;
            case 3:
                tv_rule.setCompoundDrawables(null,null,null,drawable);
                wb_get.setVisibility(View.GONE);
                wb_use.setVisibility(View.GONE);
                btn_exchange.setVisibility(View.GONE);
                wb_rule.setVisibility(View.VISIBLE);
                if(!isAddRule){
                    getPrivate("4");
                }
                break;
        }
    }

    @Override
    protected void addListener() {

    }
    public void getPrivate(String type){
        // Each call shows the loading indicator, and both callbacks cancel it.
        showLoading();
        Map<String,String> map=new HashMap<>();
        map.put("type",type);
        OkHttpUtils.get().tag("隐私协议").params(map).url(Address.PRIVSTEINFO).build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        cancelLoading();
                        String json = publicEntity.toString();
                        if(!TextUtils.isEmpty(json)){
                            String message = publicEntity.getMessage();
                            if(publicEntity.isSuccess()){
                                EntityPublic entity = publicEntity.getEntity();
                                if(entity!=null&&entity.pri!=null&&entity.pri.getContent()!=null) {
                                    String content = entity.pri.getContent();
                                    // On Android 10 (Q) and later, the HTML is Base64-encoded and
                                    // loaded with the "base64" encoding. Earlier versions get the
                                    // raw text, with a UTF-8 charset in the MIME type and a null
                                    // encoding. getBytes uses the default charset, which is UTF-8
                                    // on Android.
                                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                                        content = Base64.encodeToString(content.getBytes(),Base64.NO_PADDING);
                                    }
                                    // The captured type parameter picks which WebView receives the
                                    // content. Content for a type other than "2", "3" or "4" is
                                    // dropped.
                                    if("2".equals(type)) {
                                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                                            wb_get.loadData(content, "text/html","base64");
                                        }else {
                                            wb_get.loadData(content, "text/html; charset=UTF-8", null);
                                        }
                                    }else if("3".equals(type)) {
                                        isAddUse=true;
                                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                                            wb_use.loadData(content, "text/html","base64");
                                        }else {
                                            wb_use.loadData(content, "text/html; charset=UTF-8", null);
                                        }
                                    }else if("4".equals(type)) {
                                        isAddRule=true;
                                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                                            wb_rule.loadData(content, "text/html","base64");
                                        }else {
                                            wb_rule.loadData(content, "text/html; charset=UTF-8", null);
                                        }
                                    }
                                }
                            }else {
                                // When success is false, the server's message is shown as a toast
                                // and no WebView is changed.
                                ToastUtil.showNormal(IntegralDescActivity.this,message);
                            }
                        }
                    }
                });
    }
    @Override
    protected void onDataReload() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_integral_desc;
    }
}
