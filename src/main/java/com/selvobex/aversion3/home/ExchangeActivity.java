/*
 * Lets the user redeem a code. initData reads the stored user id and the caller's type. onBtnClick
 * checks that the typed code is not blank and calls getExchangeGift, which sends userId, code and
 * type to the GETGIFT address. On success the field is cleared, an EventBus string chosen from
 * type is posted, and the activity finishes. On failure the server's message, or the exception's
 * message, is shown as an error toast. A loading indicator covers the request and is cancelled in
 * both callbacks.
 */
package com.selvobex.aversion3.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ExchangeActivity extends BaseActivity {
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get)
    TextView tv_get;

    /**
     * Read from shared preferences in initData; -1 is sent when no user id was stored.
     */
    private int userId;
    /**
     * Taken from the launch intent's "type" extra. It is sent with the request and also used to
     * pick the EventBus message.
     */
    private int type;

    @Override
    protected void onDataReload() {

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_coupon_exchange;
    }

    @OnClick({R.id.public_head_back, R.id.tv_get})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.tv_get:
                // trim makes a code of only spaces count as empty, so it stops here with a prompt
                // toast and no request is sent.
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showNormal(this, "请输入兑换码");
                    return;
                }
                getExchangeGift(code);
                break;

        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        // The launching intent is expected to carry extras. When the "type" key is absent, getInt
        // returns 0, which later falls into the goCloudChart branch.
        type = getIntent().getExtras().getInt("type");
        ll_top.setVisibility(View.VISIBLE);
        public_head_title.setText("兑换码领取");
    }

    public void getExchangeGift(String code) {
        showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("userId", String.valueOf(userId));
        param.put("code", code);
        param.put("type", String.valueOf(type));
        // The parameters go on a GET request, so they travel in the URL query string.
        OkHttpUtils
                .get()
                .params(param)
                .url(Address.GETGIFT)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Loading is cancelled before the toast in both callbacks, so the
                        // indicator does not stay up after the request ends.
                        cancelLoading();
                        ToastUtil.showError(ExchangeActivity.this, e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();
                        Gson gson = new Gson();
                        // This local Type shadows the type field, which is why the branches below
                        // read ExchangeActivity.this.type.
                        java.lang.reflect.Type type = new TypeToken<PublicEntity2<Object>>() {
                        }.getType();
                        PublicEntity2 entity = gson.fromJson(response, type);
                        String message = entity.message;

                        if (entity.success) {
                            et_code.setText("");
                            ToastUtil.showSuccess(ExchangeActivity.this, "兑换成功");
                            // Example: type 1 posts goGift, type 2 posts goVideoDoctor, and any
                            // other value, such as 0 or 3, posts goCloudChart.
                            if (1 == ExchangeActivity.this.type) {
                                EventBus.getDefault().post("goGift");
                            } else if (2 == ExchangeActivity.this.type) {
                                EventBus.getDefault().post("goVideoDoctor");
                            } else {
                                EventBus.getDefault().post("goCloudChart");
                            }
                            finish();
                        } else {
                            ToastUtil.showError(ExchangeActivity.this, message);

                        }
                    }
                });
    }
}
