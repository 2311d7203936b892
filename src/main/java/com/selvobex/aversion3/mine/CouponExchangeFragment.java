/*
 * Lets a logged-in user type a code and redeem it on the server, either as a coupon ticket or as a
 * gift, depending on the int passed to the constructor. A tap on tv_get checks the stored user id
 * and rejects a blank code. It then sends one GET request to the endpoint chosen by type. Both
 * request methods show a loading indicator and parse the reply as PublicEntity2. On success they
 * clear the field and post "updateCouponList" on EventBus, which the coupon list fragment uses to
 * reload from page 1. On failure they show the server's message.
 */
package com.selvobex.aversion3.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/*优惠券兑换码*/
public class CouponExchangeFragment extends BaseFragment {
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get)
    TextView tv_get;

    /**
     * Read in initData and again on each tap; -1 means no logged-in user and sends a tap to the login screen.
     */
    private int userId;
    /**
     * Chooses the endpoint in onClick: 1 goes to getExchange, and any other value goes to
     * getExchangeGift, including the 0 left by the empty constructor.
     */
    private int type;

    public CouponExchangeFragment() {
    }

    /**
     * The lint check is silenced because this constructor takes an argument; an instance built
     * through the empty constructor instead keeps type at 0.
     */
    @SuppressLint("ValidFragment")
    public CouponExchangeFragment(int type) {
        this.type = type;
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_coupon_exchange;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
    }


    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_get})
    void onClick() {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        if (-1 == userId) {
            openActivity(LoginActivity.class);
            return;
        }
        // Trimming makes a code of only spaces count as empty, so it gets the prompt toast and no
        // request is sent.
        final String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showNormal(getActivity(), "请输入兑换码");
            return;
        }

        // For example, type 1 with code "ABC" calls getExchange("ABC"), while type 2 calls
        // getExchangeGift("ABC").
        if (1 == type) {
            getExchange(code);
        } else {
            getExchangeGift(code);
        }
    }

    /*兑换 */
    public void getExchange(final String code) {
        // The loading indicator is closed by cancelLoading in both onError and onResponse, so
        // every outcome dismisses it.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("appType", "Android");
        map.put("ticketCode", code);
        // The user id comes from the field, which is read again on each tap, so a login made after
        // initData is seen.
        OkHttpUtils.get().params(map).url(Address.TICKETUSE).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                ToastUtil.showError(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                Gson gson = new Gson();
                // The payload is typed as Object because only the success flag and message are
                // read from the reply.
                PublicEntity2 entity = gson.fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                }.getType());
                String msg = entity.message;
                if (entity.success) {
                    // Emptying the field after success keeps the same code from being sent again
                    // by a second tap.
                    et_code.setText("");
                    ToastUtil.showSuccess(getActivity(), "兑换成功");
                    // The string must match exactly what CouponListFragment.onEvent compares
                    // against, or the list will not reload.
                    EventBus.getDefault().post("updateCouponList");
                } else {
                    ToastUtil.showError(getActivity(), msg);
                }
            }
        });
    }

    /*领取礼品 */
    public void getExchangeGift(final String code) {
        // Shares its flow with getExchange but sends different parameters to a different endpoint.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        // The code goes under "code" rather than "ticketCode", and "type" is always sent as "1",
        // whatever this fragment's type field holds.
        map.put("code", code);
        map.put("type", "1");
        OkHttpUtils.get().params(map).url(Address.GETGIFT).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                ToastUtil.showError(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                Gson gson = new Gson();
                PublicEntity2 entity = gson.fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                }.getType());
                String msg = entity.message;
                // Success handling matches getExchange, so a redeemed gift also clears the field
                // and triggers a coupon list reload.
                if (entity.success) {
                    et_code.setText("");
                    ToastUtil.showSuccess(getActivity(), "兑换成功");
                    EventBus.getDefault().post("updateCouponList");
                } else {
                    ToastUtil.showError(getActivity(), msg);
                }
            }
        });
    }

    @Override
    protected void onDataReload() {

    }

}
