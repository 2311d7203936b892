/*
 * Creates an order for one product, then pays for it through Alipay or WeChat. The "typeStude" and
 * "produceId" extras give the order type and the product id, and initData sends the order-creation
 * request every time the page opens. The returned order is kept and gates the confirm button.
 * doPay sends the order id with the chosen pay type and passes the server's reply to the matching
 * payment helper. The result comes back through the two callback interfaces: success closes the
 * page, while failure or cancel leaves it open for another try.
 */
package com.selvobex.shiyou;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.alpay.AliPayTools;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.wxapi.WechatPay;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 购买: 为专栏(COLUMN)、有声书(AUDIO)或图书(BOOK)生成订单，选择支付宝或微信支付。
 */
public class PayCreateOrderActivity extends BaseActivity implements WechatPay.WXPayResultCallBack, AliPayTools.OnRequestListener {

    private LinearLayout back, content, wechat_lin, alipay_lin;
    private TextView name, price, confirm;
    private ImageView wechat_btn, alipay_btn;
    /**
     * Passed as the order's "type" unchanged; BookDetailsActivity sends "BOOK".
     */
    private String typeStude;
    /**
     * 0 when the extra is missing; it is sent as "otherId".
     */
    private int produceId;
    private int userId;
    /**
     * Null until order creation succeeds; confirm ignores taps while it is null.
     */
    private EntityPublic order;
    /**
     * The two row listeners only ever set "ALIPAY" or "WEIXIN", and each one swaps the check
     * drawables at the same time.
     */
    private String isPayType = "ALIPAY";//ALIPAY 支付宝支付  WEIXIN 微信支付

    @Override
    protected int initContentView() {
        return R.layout.act_pay_create_order;
    }

    @Override
    protected void initData() {
        typeStude = getIntent().getStringExtra("typeStude");
        produceId = getIntent().getIntExtra("produceId", 0);
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        TextView title = findViewById(R.id.public_head_title);
        title.setText(R.string.confirm_pay);
        back = findViewById(R.id.public_head_back);
        content = findViewById(R.id.order_content);
        name = findViewById(R.id.order_name);
        price = findViewById(R.id.order_price);
        wechat_lin = findViewById(R.id.wechat_lin);
        alipay_lin = findViewById(R.id.alipay_lin);
        wechat_btn = findViewById(R.id.wechat_btn);
        alipay_btn = findViewById(R.id.alipay_btn);
        confirm = findViewById(R.id.confirm);
        // The views are found before this check, so the fields are set even when the page closes
        // here. After logging in, the user has to open the purchase page again.
        if (userId == -1) {
            openActivity(LoginActivity.class);
            finish();
            return;
        }
        showStateLoading(content);
        createOrder();
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
        alipay_lin.setOnClickListener(v -> {
            isPayType = "ALIPAY";
            alipay_btn.setBackgroundResource(R.drawable.commend_yes);
            wechat_btn.setBackgroundResource(R.drawable.commend_no);
        });
        wechat_lin.setOnClickListener(v -> {
            isPayType = "WEIXIN";
            wechat_btn.setBackgroundResource(R.drawable.commend_yes);
            alipay_btn.setBackgroundResource(R.drawable.commend_no);
        });
        confirm.setOnClickListener(v -> {
            // A tap before the order arrives does nothing.
            if (order != null) {
                doPay();
            }
        });
    }

    /**
     * 生成订单
     */
    private void createOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("type", typeStude);
        map.put("otherId", String.valueOf(produceId));
        map.put("orderFrom", "Android");
        // Order source is always "Android".
        OkHttpUtils.get().params(map).tag("生成订单").url(Address.ORDER_CREATE).build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.isSuccess() && response.getEntity() != null) {
                            showStateContent();
                            order = response.getEntity();
                            name.setText(order.getName());
                            price.setText(order.getPrice() + "油币");
                        } else {
                            ToastUtil.showWarning(PayCreateOrderActivity.this, response.getMessage());
                            // If the server refuses to create the order, the page closes with its
                            // message and shows no error state; only a network failure shows the
                            // error state, and retrying from it calls createOrder again.
                            finish();
                        }
                    }
                });
    }

    /**
     * 支付订单
     */
    private void doPay() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("orderId", String.valueOf(order.getId()));
        map.put("payType", isPayType);
        // The dialog is cancelled on both error and response, before the payment SDK opens.
        showLoading();
        OkHttpUtils.get().params(map).tag("支付订单").url(Address.ORDER_DOPAY).build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        if (response.isSuccess() && response.getEntity() != null) {
                            EntityPublic data = response.getEntity();
                            // Any pay type other than "ALIPAY" goes to WeChat.
                            if (isPayType.equals("ALIPAY")) {
                                // Alipay uses the order string from this reply; its outcome
                                // arrives in onAlipaySuccess or onAlipayError.
                                AliPayTools.aliPay(PayCreateOrderActivity.this, data.getOrderInfo(), PayCreateOrderActivity.this);
                            } else {
                                // init runs before getInstance on every payment, with the app id
                                // the server returned for this order.
                                WechatPay.init(PayCreateOrderActivity.this, data.getAppid());
                                WechatPay.getInstance().doPay(data, PayCreateOrderActivity.this);
                            }
                        } else {
                            ToastUtil.showWarning(PayCreateOrderActivity.this, response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onWechatPaySuccess() {
        ToastUtil.showWarning(this, "支付成功");
        finish();
    }

    @Override
    public void onWechatPayError(int error_code) {
        // The error code is not shown; the page stays open, so pressing confirm again sends a new
        // pay request for the same order.
        ToastUtil.showWarning(this, "微信支付失败");
    }

    @Override
    public void onWechatPayCancel() {
        ToastUtil.showWarning(this, "支付已取消");
    }

    @Override
    public void onAlipaySuccess(String result) {
        ToastUtil.showWarning(this, "支付宝支付成功");
        finish();
    }

    @Override
    public void onAlipayError(String result) {
        ToastUtil.showWarning(this, "支付宝支付失败");
    }

    @Override
    protected void onDataReload() {
        // Retry after a network failure asks for the order to be created again.
        createOrder();
    }
}
