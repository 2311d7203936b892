/*
 * Shows one order fetched from the server by the id passed in the intent extras. initData reads
 * the id and calls getData. getData requests the detail and toggles the loading, content and error
 * states. It then fills the name, price, code, time, type label, status text and image from the
 * returned OrderBean.
 */
package com.selvobex.mine.acconut;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.OrderBean;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.view.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Order id from the "id" extra; inside the request callbacks a parameter also named id shadows
     * this field and holds the callback's int, not the order id.
     */
    private String id;

    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initData() {
        // The intent must carry extras, as they are dereferenced without a check.
        id = getIntent().getExtras().getString("id");
        public_head_title.setText("订单详情");
        getData();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDataReload() {

    }

    public void getData() {
        // Loading is cancelled in both callbacks; a request error switches the screen to its error
        // state.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        OkHttpUtils
                .get()
                .params(params)
                .url(Address.MYORDERDETAIL)
                .build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                showStateError();
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                showStateContent();

                PublicEntity2<OrderBean> entity = new Gson().fromJson(response,
                        new TypeToken<PublicEntity2<OrderBean>>() {
                        }.getType());

                // An entity whose toString is empty falls through, leaving the views untouched
                // beyond the content state already shown.
                if (TextUtils.isEmpty(entity.toString())) {

                } else {
                    String message = entity.message;
                    if (entity.success) {
                        OrderBean orderBean = entity.entity;

                        tv_name.setText(orderBean.waresName);
                        // The coin string gets a unit suffix; for example, a coinStr of "120"
                        // displays as "120 油币".
                        tv_price.setText(orderBean.coinStr+" 油币");
                        tv_no.setText(orderBean.orderCode);
                        tv_time.setText(orderBean.createDate);

                        tv_type.setText(StringUtils.orderTypeLabel(orderBean.orderType));
                        setStatus(orderBean.status);

                        // Values that already contain "http" are used as given; anything else,
                        // including null, is treated as a path appended to Address.IMAGE_NET.
                        if (orderBean.waresImg != null && orderBean.waresImg.contains("http")) {
                            GlideUtil.loadRoundedImage(OrderDetailsActivity.this, orderBean.waresImg, iv_img, 5);
                        } else {
                            GlideUtil.loadRoundedImage(OrderDetailsActivity.this, Address.IMAGE_NET + orderBean.waresImg, iv_img, 5);
                        }

                    } else {
                        showStateError();
                        ToastUtil.showWarning(OrderDetailsActivity.this, message);
                    }
                }
            }
        });
    }

    /**
     * Maps status codes 0–3 to labels; any other code leaves tv_status with whatever text it had.
     */
    private void setStatus(int status){
        switch (status){
            case 0: tv_status.setText("交易成功");
                break;
            case 1:tv_status.setText("待付款");
                break;
            case 2:tv_status.setText("交易取消");
                break;
            case 3:tv_status.setText("交易失败");
                break;
        }
    }
}
