/*
 * Lets the user recharge an account balance: it loads a set of preset amounts from the server into
 * a three-column grid, lets the user pick one amount and one of two payment channels, then asks
 * the server to create an order for that amount. The order reply goes to either the Alipay helper
 * or the WeChat Pay helper. The chosen amount and channel live in payPrice and isPayType, which
 * the click handlers and the order callback share. A final result arrives as a sticky EventBus
 * Message, so the registration in initData is matched by the unregistration in onDestroy.
 */
package com.selvobex.shiyou;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.adapter.MyAccountPayAdapter;
import com.selvobex.alpay.AliPayTools;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.shiyou.wxapi.WechatPay;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccountPayActivity extends BaseActivity implements WechatPay.WXPayResultCallBack, AliPayTools.OnRequestListener{

    private LinearLayout back;
    private TextView title, confirm;
    private RecyclerView data_rec;
    /**
     * Backing list for the amount grid; it is handed to the adapter in initData and later filled
     * in place by getAccount, so the grid is refreshed with notifyDataSetChanged instead of a new
     * adapter.
     */
    private List<EntityPublic> dataList = new ArrayList<>();
    private ImageView alipay_btn, wechat_btn;
    /**
     * Read from shared preferences in initData, falling back to -1 when no user id has been
     * stored.
     */
    private int userId;
    private MyAccountPayAdapter adapter;
    /**
     * Selected payment channel, changed only by the two channel rows; the order callback starts a
     * payment only when it equals one of these two strings.
     */
    private String isPayType = "ALIPAY";//ALIPAY 支付宝支付  WEIXIN 微信支付
    /**
     * Price of the selected amount; null until the amount list loads, then the first item's price
     * until the user taps another item.
     */
    private String payPrice;
    private LinearLayout wechat_lin,alipay_lin;


    @Override
    protected void initData() {
        // Registering first lets a sticky Message that was posted earlier reach wechatPayEvent as
        // soon as this screen is set up.
        EventBus.getDefault().register(this);
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        title = findViewById(R.id.public_head_title);
        title.setText(R.string.confirm_pay);
        back = findViewById(R.id.public_head_back);
        data_rec = findViewById(R.id.data_rec);
        // Three columns per row, so for example six amounts fill two rows.
        data_rec.setLayoutManager(new GridLayoutManager(this, 3));
        data_rec.setNestedScrollingEnabled(false);
        wechat_lin=findViewById(R.id.wechat_lin);
        alipay_lin=findViewById(R.id.alipay_lin);
        alipay_btn =findViewById(R.id.alipay_btn);
        wechat_btn =findViewById(R.id.wechat_btn);
        confirm = findViewById(R.id.confirm);
        adapter = new MyAccountPayAdapter(R.layout.item_account_pay, dataList);
        data_rec.setAdapter(adapter);
        // The grid shows a loading state until getAccount switches it to content, error or empty.
        showStateLoading(data_rec);
        getAccount();//生成充值信息
    }

    @Override
    protected void addListener() {
        //返回
        back.setOnClickListener(v -> finish());
        // Each channel row sets the channel string and swaps the two check images so only the
        // tapped one looks selected.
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
            // payPrice stays empty until getAccount has loaded at least one amount, so pressing
            // confirm before that only shows a warning.
            if (!TextUtils.isEmpty(payPrice)) {
                getCreateOrder(userId,isPayType, payPrice);
            } else {
                ToastUtil.showWarning(MyAccountPayActivity.this, "请选择充值金额");
            }
        });
    }

    @Override
    protected void onDataReload() {
        //加载失败后重新加载
        getAccount();
    }

    /**
     * 生成订单
     *
     * @param payType
     * @param payPrice
     */
    private void getCreateOrder(int userId, String payType, String payPrice) {
        // The balance is sent as the selected item's price string, together with the user id, the
        // channel and a fixed order source.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("orderFrom", "Android");
        map.put("payType", payType);
        map.put("balance", payPrice);
        // The loading dialog is closed in both onError and onResponse.
        showLoading();
        OkHttpUtils.get().params(map).tag("生成订单")
                .url(Address.ORDER_CREATE_ACCOUNT)
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        String message = e.getMessage();
                        Log.i("ceshipay", String.valueOf(message));
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        // The channel branch below reads the isPayType field when the reply
                        // arrives, not the payType argument sent with the request.
                        if (!TextUtils.isEmpty(response.toString())) {
                            if (response.isSuccess()) {
                                EntityPublic data = response.getEntity();
                                // 阿里
                                if (isPayType.equals("ALIPAY")) {
                                    // For Alipay only the order string from the entity is passed
                                    // on, and this activity is the listener that receives
                                    // onAlipaySuccess or onAlipayError.
                                    String orderInfo = response.getEntity().getOrderInfo();
                                    AliPayTools.aliPay(MyAccountPayActivity.this,orderInfo,MyAccountPayActivity.this);
                                } else if (isPayType.equals("WEIXIN")) {//微信支付
                                    // WeChat Pay is initialised with the app id from the same
                                    // reply before doPay is given the whole entity; this activity
                                    // receives the onWechatPay callbacks.
                                    WechatPay.init(MyAccountPayActivity.this,data.getAppid());
                                    WechatPay.getInstance().doPay(data, MyAccountPayActivity.this);
                                }
                            } else {
                                // An unsuccessful reply shows the server's message and leaves the
                                // screen open for another try.
                                ToastUtil.showWarning(MyAccountPayActivity.this, response.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * 生成充值账户金额
     */
    private void getAccount() {
        OkHttpUtils.get().tag("充值金额")
                .url(Address.PAY_MONEY)
                .build()
                .execute(new PublicCallBack<PublicListEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        // Content state is shown first and replaced with the empty state below
                        // when the entity list is null or has no items.
                        showStateContent();
                        if (response.getEntity() != null) {
                            List<EntityPublic> dataList1 = response.getEntity();
                            if (dataList1.size() != 0) {
                                dataList.addAll(dataList1);
                                adapter.notifyDataSetChanged();
                                // Preselects the first amount's price so confirm works without
                                // tapping an item.
                                payPrice = dataList.get(0).getPrice();
                                // Tapping the item at index 2, for example, moves the adapter
                                // highlight to index 2, redraws the grid and sets payPrice to that
                                // item's price.
                                adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                                    adapter.setPosition(position);
                                    adapter.notifyDataSetChanged();
                                    payPrice = dataList.get(position).getPrice();
                                });
                            } else {
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                    }
                });
    }

    /**
     * 支付结果通知
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void wechatPayEvent(Message message) {
        // Only two codes are handled: 121 shows the success toast and closes the screen, 122 shows
        // the failure toast and keeps it open; any other what value is ignored. Because the
        // subscription is sticky, the last Message posted before registration is also delivered
        // here.
        if (message.what == 121) {
            ToastUtil.showWarning(MyAccountPayActivity.this, "已充值成功");
            finish();
        } else if (message.what == 122) {
            ToastUtil.showWarning(MyAccountPayActivity.this, "充值失败");
        }
    }

    /**
     * 微信支付成功
     */
    @Override
    public void onWechatPaySuccess(){
        // The WeChat callbacks only log; the user-facing outcome comes through wechatPayEvent.
        Log.i("wechat", "支付成功!---");
    }

    /**
     * 微信支付错误
     */
    @Override
    public void onWechatPayError(int i){
        Log.i("wechat", "支付失败!---" + i);
    }

    /**
     * 微信取消
     */
    @Override
    public void onWechatPayCancel(){
        Log.i("wechat", "支付取消!---");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData so the bus stops delivering Message events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付成功
     *
     * @param result
     */
    @Override
    public void onAlipaySuccess(String result) {
        // Alipay results are reported with a toast only; the screen stays open in both cases.
        ToastUtil.showWarning(MyAccountPayActivity.this, "支付宝支付成功");
    }

    /**
     * 支付失败
     *
     * @param result
     */
    @Override
    public void onAlipayError(String result) {
        ToastUtil.showWarning(MyAccountPayActivity.this, "支付宝支付失败");
    }

    @Override
    protected int initContentView() {
        return R.layout.act_my_account_pay;
    }

}
