/*
 * Shows the video doctor page and lets the user unlock it by spending in-app coins. On start,
 * initData fires two independent requests. goOut checks whether the user already holds a token and
 * switches between the unlocked layout (logo and call button) and the locked layout (HTML
 * description plus bottom bar). getVivaInfo loads the description HTML and stores price and
 * priceStr. Tapping the coin button runs getCoinData, goSub and checkPayPassword in turn: wallet
 * lookup, confirmation dialogs, password check and then payment, using the price fields that
 * getVivaInfo filled. A sticky EventBus string can also switch the page to the unlocked layout.
 */
package com.selvobex.aversion3.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PayData;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.WalletData;
import com.selvobex.mine.acconut.AccountActivity;
import com.selvobex.mine.acconut.ChangePswActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.view.PayPswDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 视频医生主页
* */
public class VideoDoctorMain extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.wb_desc)
    WebView wb_desc;
    @BindView(R.id.tv_coin)
    TextView tv_coin;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Set by goOut; a non-empty value means access is already granted and the unlocked layout is
     * shown.
     */
    private String token;
    /**
     * Read once in initData and sent with every request; it is -1 when no id is stored.
     */
    private int userId;
    /**
     * Wallet balance as text, set by getCoinData just before goSub parses it with Float.valueOf.
     */
    private String coinStr;
    /**
     * Set with coinStr; 0 makes goSub offer the password setup screen instead of the payment
     * dialogs.
     */
    private int noPassword;
    /**
     * Raw price from the detail response; it is what checkPayPassword sends as the coin parameter
     * of the payment.
     */
    private String price;
    /**
     * Price text shown in the confirmation title and parsed in goSub as the amount compared with
     * the balance.
     */
    private String priceStr;

    @Override
    protected int initContentView() {
        return R.layout.activity_video_doctor_main;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        // Registered before anything else so a sticky event posted earlier reaches onEvent at
        // once; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The cast assumes the stored preference is an Integer.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        public_head_title.setText("视频医生");

        // Both requests run concurrently. Only getVivaInfo shows the loading indicator, so it can
        // close before the access check has set the layout.
        goOut();
        getVivaInfo();
    }

    @OnClick({R.id.public_head_back, R.id.tv_coin, R.id.tv_code, R.id.tv_call})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.tv_coin:
                getCoinData();
                break;
            case R.id.tv_code:
                // Passes type 2, the same value this page sends as type in its detail and access
                // requests.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                openActivity(ExchangeActivity.class, bundle);
                break;
            case R.id.tv_call:
                break;
        }
    }

    /*
    * 获取详情
    * */
    public void getVivaInfo() {
        // Cancelled in both the error and the response callbacks, so it never stays on screen.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        OkHttpUtils
                .get()
                .tag("详情")
                .url(Address.VIVAINFO)
                .params(params)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showError(VideoDoctorMain.this, e.getMessage());
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // A null entity counts as failure: only the server message is shown, and
                        // price and priceStr keep their earlier values (null on first load) for
                        // goSub to parse.
                        if (response.getEntity() != null) {
                            // Wraps the HTML fragment in a page whose CSS stretches images to full
                            // width and fixes the text at 16px, line height 1.5, in a font loaded
                            // from the app assets.
                            String webData = "<html><header><style type=\"text/css\"> img {width:100%!important;height:auto!important;}"
                                    + "body {margin-right:8px;margin-left:8px;margin-top:20px;word-wrap:break-word;font-family:宋体!important;"
                                    + "font-size:16px!important;line-height:1.5!important;}"
                                    + "span{font-family:宋体!important;font-size:16px!important;line-height:1.5!important;}"
                                    + "@font-face{font-family:'宋体'; src:url('file:///android_asset/tpl1/simsun.ttf');}</style>" +
                                    "</header>" + response.getEntity().getInfo() + "</html>";
                            wb_desc.loadDataWithBaseURL(null, webData, "text/html", "utf-8", null);

                            price = response.getEntity().getPrice();
                            priceStr = response.getEntity().priceStr;
                        } else {
                            ToastUtil.showError(VideoDoctorMain.this, response.getMessage());
                        }
                        cancelLoading();
                    }
                });
    }

    /*
    * 是否兑换
    * */
    public void goOut() {
        // No loading indicator is used. On error only a toast appears and the views keep their
        // layout defaults.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("type", "2");
        OkHttpUtils
                .get()
                .tag("是否兑换")
                .url(Address.GOOUT)
                .params(params)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showError(VideoDoctorMain.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.getEntity() != null) {
                            token = response.getEntity().getToken();
                            // The three checks all reduce to "token is neither null nor empty";
                            // either of those cases selects the locked layout.
                            if (!TextUtils.isEmpty(token) && token != null && !"".equals(token)) {
                                // This four-view switch to the unlocked state is repeated after a
                                // successful payment and in onEvent.
                                ll_bottom.setVisibility(View.GONE);
                                wb_desc.setVisibility(View.GONE);
                                iv_logo.setVisibility(View.VISIBLE);
                                tv_call.setVisibility(View.VISIBLE);
                            } else {
                                ll_bottom.setVisibility(View.VISIBLE);
                                wb_desc.setVisibility(View.VISIBLE);
                                iv_logo.setVisibility(View.GONE);
                                tv_call.setVisibility(View.GONE);
                            }

                        } else {
                            ToastUtil.showError(VideoDoctorMain.this, response.getMessage());
                        }
                    }
                });
    }

    /*
    * 获取钱包信息
    * */
    private void getCoinData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("appType", "Android");
        OkHttpUtils.get()
                .url(Address.MYWALLET)
                .params(params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // PublicEntityCallback2 delivers the raw string, so it is parsed here. The
                        // TypeToken keeps the generic WalletData type so that entity.entity has
                        // typed fields.
                        PublicEntity2<WalletData> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<WalletData>>() {
                        }.getType());
                        String message = entity.message;
                        // goSub runs only on success, so it always sees the coinStr and noPassword
                        // from this response.
                        if (entity.success) {
                            coinStr = entity.entity.coinStr;
                            noPassword = entity.entity.noPassword;
                            goSub();
                        } else {
                            ToastUtil.showWarning(VideoDoctorMain.this, message);
                        }

                    }
                });
    }

    private void goSub() {
        if (noPassword == 0) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("您还未设置支付密码，是否去设置？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            // Type 3 is the value handed to ChangePswActivity when no payment
                            // password exists yet.
                            bundle.putInt("type", 3);
                            openActivity(ChangePswActivity.class, bundle);
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            // Both strings must parse as numbers. For example, priceStr "50" with coinStr "30.5"
            // gives 50 > 30.5 and leads to the recharge prompt, while "20" leads to the password
            // dialog.
            final float allCoin = Float.valueOf(coinStr);
            final Float payCoin = Float.valueOf(priceStr);
            new AlertDialog.Builder(this).setTitle("是否花费" + priceStr + "油币兑换？").setMessage("剩余油币：" + coinStr)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The comparison uses the values captured when the dialog was built,
                            // not a fresh wallet read.
                            if (payCoin > allCoin) {
                                new AlertDialog.Builder(VideoDoctorMain.this).setTitle("提示").setMessage("油币不足，是否去充值？")
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                openActivity(AccountActivity.class);
                                            }
                                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            } else {
                                // The dialog stays open during the password check so that failures
                                // can call reSetView and let the user retry.
                                final PayPswDialog payPswDialog = new PayPswDialog(VideoDoctorMain.this);
                                payPswDialog.setCancelable(true);
                                payPswDialog.setOnClickBottomListener(new PayPswDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPayClick(String paypsw) {
                                        // price, not priceStr, is passed on as the amount charged.
                                        checkPayPassword(payPswDialog, paypsw, price);
                                    }
                                });
                                payPswDialog.show();
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /*
   * 验证支付密码，通过后支付
   * */
    private void checkPayPassword(final PayPswDialog payPswDialog, String psw, final String price) {
        // Two chained requests: the payment request is sent only after the password check reports
        // success.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("password", psw);
        OkHttpUtils.get()
                .url(Address.CHECKPAYPASSWORD)
                .params(params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                        // Every failure path resets the password dialog so the user can enter the
                        // password again without reopening it.
                        payPswDialog.reSetView();
                        ToastUtil.showWarning(VideoDoctorMain.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicEntity2<Object> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                        }.getType());
                        String message = entity.message;
                        if (entity.success) {
                            // The password dialog closes once the password is accepted. From then
                            // on the loading indicator covers the payment request until either of
                            // its callbacks cancels it.
                            payPswDialog.dismiss();
                            showLoading();
                            // 支付
                            Map<String, String> payParams = new HashMap<>();
                            payParams.put("userId", String.valueOf(userId));
                            payParams.put("coin", price);
                            payParams.put("appType", "Android");
                            payParams.put("type", "8");
                            OkHttpUtils.get()
                                    .url(Address.PAY_BUY)
                                    .params(payParams)
                                    .build()
                                    .execute(new PublicEntityCallback2() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            LogUtils.e(e.getMessage());
                                            cancelLoading();
                                            payPswDialog.reSetView();
                                            ToastUtil.showWarning(VideoDoctorMain.this, e.getMessage());
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            PublicEntity2<PayData> entity2 = new Gson().fromJson(response, new TypeToken<PublicEntity2<PayData>>() {
                                            }.getType());
                                            String msg = entity2.message;
                                            // On success the page switches to the unlocked layout
                                            // directly instead of running goOut again.
                                            if (entity2.success) {
                                                payPswDialog.dismiss();
                                                ll_bottom.setVisibility(View.GONE);
                                                wb_desc.setVisibility(View.GONE);
                                                iv_logo.setVisibility(View.VISIBLE);
                                                tv_call.setVisibility(View.VISIBLE);
                                                ToastUtil.showSuccess(VideoDoctorMain.this, "兑换成功！");
                                            } else {
                                                payPswDialog.reSetView();
                                                ToastUtil.showWarning(VideoDoctorMain.this, msg);
                                            }
                                            cancelLoading();
                                        }
                                    });
                        } else {
                            payPswDialog.reSetView();
                            ToastUtil.showWarning(VideoDoctorMain.this, message);
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread because it changes views. Being sticky, a "goVideoDoctor"
     * posted before this page opened still arrives at registration. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String str) {
        if (str.equals("goVideoDoctor")) {
            ll_bottom.setVisibility(View.GONE);
            wb_desc.setVisibility(View.GONE);
            iv_logo.setVisibility(View.VISIBLE);
            tv_call.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
