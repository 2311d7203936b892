/*
 * Lets the user pick a priced option for a ware and pay for it in coins. initData reads the ware
 * and the target type from the launching intent, then getHttp loads the price list, preselects its
 * first entry and fills the grid; tapping a grid item calls onClick, which replaces that
 * selection. The confirm button compares the selected coin cost with the user's balance. When the
 * balance is short it offers AccountActivity; otherwise a password dialog's pay click runs getData
 * to submit the purchase. The fields price, subscribeId, coinStr and userCoinStr are shared state:
 * the list load and item taps write them, and the button and purchase request read them.
 */
package com.selvobex.mine.acconut;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.CommEvent;
import com.selvobex.entity.PayData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.RechargeData;
import com.selvobex.mine.adapter.RechargeCoinAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.view.PayPswDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RechargeCoinActivity extends BaseActivity implements RechargeCoinAdapter.onBtnClick{
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.gv_recharge)
    GridView gv_recharge;
    @BindView(R.id.btn_recharge)
    Button btn_recharge;

    /**
     * Read from the intent extras. The values 4, 5 and 7 switch the button to subscription
     * wording, add subscribeId to the purchase and choose which event is posted after success. The
     * value is sent as targetType in the list query and as type in the purchase.
     */
    private int targetType;
    /**
     * Coin amount of the selected entry as text. The confirm button treats null or empty as
     * nothing selected and stops there. It is sent as coin in the purchase request.
     */
    private String price;
    private String subscribeId;
    private String waresId;
    private String waresName;
    private String waresImg;
    private RechargeCoinAdapter adapter;
    private List<RechargeData> rechargeList;
    /**
     * Selected cost and user balance as text, both parsed with Double.valueOf on the confirm tap,
     * so both must hold numeric text by then. userCoinStr is set only by the list load and always
     * comes from the first entry.
     */
    private String coinStr;
    private String userCoinStr;
    /**
     * Read from preferences with -1 as default, so without a stored id the requests carry "-1".
     */
    int userId;

    @Override
    protected int initContentView() {
        return R.layout.activity_recharge_coin;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        // The launching intent must carry an extras bundle. A missing targetType reads as 0 (the
        // non-subscription label), and missing strings read as null.
        Bundle extras = getIntent().getExtras();
        targetType= extras.getInt("targetType");
        waresId=extras.getString("waresId");
        waresName=extras.getString("waresName");
        waresImg=extras.getString("waresImg");

        public_head_title.setText("购买");

        rechargeList = new ArrayList<>();
        adapter = new RechargeCoinAdapter();
        gv_recharge.setAdapter(adapter);

        // Same set of types that getData checks before adding subscribeId, so the label matches
        // the request that will be sent.
        if(4==targetType || 5==targetType || 7==targetType){
            btn_recharge.setText("确认订阅");
        }else{
            btn_recharge.setText("确定充值");
        }
        // Runs after the adapter is attached, so a fast response always has a grid to fill.
        getHttp();
    }

    @OnClick({R.id.public_head_back,R.id.btn_recharge})
    void onBtnClick(View v){
        switch (v.getId()){
            case R.id.public_head_back:
                finish();
                break;
            case R.id.btn_recharge:
                // A successful non-empty load already fills price from the first entry, so this
                // mainly stops a tap after a failed or empty load.
                if(TextUtils.isEmpty(price)){
                    ToastUtil.showNormal(this,"请选择购买类型！");
                    return;
                }
                // Parsed before the dialog so the listeners can capture final values. For example,
                // cost "30" against balance "25.5" gives 30 > 25.5 and leads to the top-up prompt.
                final double priceInt = Double.valueOf(coinStr);
                final double allCoin = Double.valueOf(userCoinStr);

                new AlertDialog.Builder(RechargeCoinActivity.this)
                        .setTitle("是否花费"+coinStr+"油币购买？")
                        .setMessage("剩余油币："+userCoinStr)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // Only a strictly larger cost blocks; a cost equal to the balance
                                // goes on to the password dialog.
                                if(priceInt>allCoin){
                                    new AlertDialog.Builder(RechargeCoinActivity.this)
                                            .setTitle("提示")
                                            .setMessage("油币不足，是否去充值？")
                                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // This screen stays open underneath, and userCoinStr
                                                    // is refreshed only by getHttp, which runs from
                                                    // initData.
                                                    openActivity(AccountActivity.class);
                                                }
                                            })
                                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                }else {
                                    // The purchase request is sent only from this dialog's pay
                                    // click, never directly from the confirm tap.
                                    PayPswDialog payDialog = new PayPswDialog(RechargeCoinActivity.this);
                                    payDialog.setCancelable(true);
                                    payDialog.setOnClickBottomListener(new PayPswDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPayClick(String password) {
                                            getData();
                                        }
                                    });
                                    payDialog.show();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected void onDataReload() {}

    @Override
    protected void addListener() {
        // Routes grid item taps to onClick below, which changes the current selection.
        adapter.setOnBtnClick(this);
    }

    @Override
    public void onClick(RechargeData data) {
        price = String.valueOf(data.coin);
        subscribeId= String.valueOf(data.id);
        coinStr = String.valueOf(data.coinStr);
    }

    private void getHttp(){
        showLoading();
        // The list is filtered by user, ware id and target type.
        Map<String,String> map = new HashMap();
        map.put("userId", String.valueOf(userId));
        map.put("targetId",waresId);
        map.put("targetType",String.valueOf(targetType));

        OkHttpUtils.get()
                .url(Address.PRICELIST)
                .params(map)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e( e.getMessage());
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();
                        Gson gson = new Gson();
                        // The body must be JSON shaped as a wrapper holding a list of entries.
                        PublicEntity2<List<RechargeData>> entity = gson.fromJson(response,new TypeToken<PublicEntity2<List<RechargeData>>>() {}.getType());
                        String message = entity.message;
                        // A success with at least one entry makes the first entry the default
                        // selection, so the button works without a tap. An empty successful list
                        // shows the server message instead.
                        if(entity.success && entity.entity.size()>0){
                            coinStr = String.valueOf(entity.entity.get(0).coinStr);
                            userCoinStr = String.valueOf(entity.entity.get(0).userCoinStr);
                            price = String.valueOf(entity.entity.get(0).coin);
                            subscribeId= String.valueOf(entity.entity.get(0).id);
                            rechargeList = entity.entity;
                            adapter.setData(rechargeList);
                        }else{
                            ToastUtil.showWarning(RechargeCoinActivity.this,message);
                        }
                    }
                });
    }

    /**
     * Submits the purchase built entirely from the current fields. coin carries price and type
     * carries targetType.
     */
    private void getData(){
        showLoading();
        Map<String,String> map = new HashMap();
        map.put("userId", String.valueOf(userId));
        map.put("coin", price);
        map.put("waresId",waresId);
        map.put("waresName",waresName);
        map.put("waresImg",waresImg);
        // subscribeId is sent only for types 4, 5 and 7, matching the button label chosen in
        // initData.
        if(4==targetType || 5==targetType || 7==targetType){
            map.put("subscribeId",subscribeId);
        }
        map.put("appType", "Android");
        map.put("type",String.valueOf(targetType));
        OkHttpUtils.get()
                .url(Address.PAY_BUY)
                .params(map)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e( e.getMessage());
                        cancelLoading();
                        ToastUtil.showWarning(RechargeCoinActivity.this,e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        PublicEntity2<PayData> entity = gson.fromJson(response,new TypeToken<PublicEntity2<PayData>>() {}.getType());
                        String message = entity.message;
                        // On success the screen finishes first, then posts "updateExpert" for
                        // types 4 and 5 or "updateViVa" for 7 so listeners can refresh; other
                        // types post nothing.
                        if(entity.success){
                            finish();
                            if(4 == targetType || 5 == targetType){
                                EventBus.getDefault().post(new CommEvent("updateExpert"));
                            }else if(7 == targetType){
                                EventBus.getDefault().post(new CommEvent("updateViVa"));
                            }
                            ToastUtil.showSuccess(RechargeCoinActivity.this,"购买成功！");
                        }else{
                            ToastUtil.showWarning(RechargeCoinActivity.this,message);
                        }
                        // Loading is dismissed on both branches, and on success this happens after
                        // finish has been requested.
                        cancelLoading();
                    }
                });
    }
}
