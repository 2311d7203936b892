/*
 * Shows the user's coin wallet and lets them recharge it from server templates. initData wires the
 * views, loads the templates and opens the records tab, and onResume reloads the wallet, which
 * also sets noPassword for the pay password entry. The template grid reports the chosen template
 * through onClick into recharge, which btn_recharge sends. The records list swaps between
 * detailsAdapter and orderAdapter, and the adapter in place tells onDataReload which tab to
 * reload. Every request goes through Reply, which parses the JSON and passes only successful
 * entities to onEntity.
 */
package com.selvobex.mine.acconut;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.OrderData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.RechargeData;
import com.selvobex.entity.WalletData;
import com.selvobex.entity.WalletDetailData;
import com.selvobex.mine.adapter.AccountDetailsAdapter;
import com.selvobex.mine.adapter.OrderAdapter;
import com.selvobex.mine.adapter.RechargeAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 油币账户: the coin balance, the recharge options with the recharge request,
 * the wallet's records and orders (an order opens its details), and the subscription and pay password entries.
 */
public class AccountActivity extends BaseActivity implements RechargeAdapter.onBtnClick {
    private LinearLayout public_head_back;
    private TextView public_head_title;
    private TextView tv_coin;
    private GridView gv_recharge;
    private Button btn_recharge;
    private TextView tv_subscribe;
    private TextView tv_psw;
    private TextView tv_retrieve;
    private TextView tv_detail;
    private TextView tv_order;
    private RecyclerView lv_record;

    /**
     * detailsAdapter and orderAdapter are created once and swapped on lv_record, so each keeps its
     * rows across tab changes until its next load replaces them.
     */
    private RechargeAdapter rechargeAdapter;
    private AccountDetailsAdapter detailsAdapter;
    private OrderAdapter orderAdapter;
    /**
     * The template a recharge would send: set to the first template on load, replaced by each grid
     * pick, and null while no template exists.
     */
    private RechargeData recharge;
    /**
     * From the wallet reply, 0 means no pay password yet; it picks the entry's label and the type
     * sent to ChangePswActivity, and stays 0 until the first wallet reply arrives.
     */
    private int noPassword;
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.mine_activity_account;
    }

    @Override
    protected void initData() {
        // A user who is not stored gives -1, which every request then sends as userId.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        public_head_back = findViewById(R.id.public_head_back);
        public_head_title = findViewById(R.id.public_head_title);
        tv_coin = findViewById(R.id.tv_coin);
        gv_recharge = findViewById(R.id.gv_recharge);
        btn_recharge = findViewById(R.id.btn_recharge);
        tv_subscribe = findViewById(R.id.tv_subscribe);
        tv_psw = findViewById(R.id.tv_psw);
        tv_retrieve = findViewById(R.id.tv_retrieve);
        tv_detail = findViewById(R.id.tv_detail);
        tv_order = findViewById(R.id.tv_order);
        lv_record = findViewById(R.id.lv_record);
        public_head_title.setText("油币账户");

        rechargeAdapter = new RechargeAdapter();
        gv_recharge.setAdapter(rechargeAdapter);
        detailsAdapter = new AccountDetailsAdapter(this);
        orderAdapter = new OrderAdapter(this);
        lv_record.setLayoutManager(new LinearLayoutManager(this));
        lv_record.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The wallet is not loaded here; onResume fetches it.
        getTemplates();
        showDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the pay password screens the wallet tells again whether a password is set.
        getWallet();
    }

    @Override
    protected void addListener() {
        // This uses the adapters built in initData, so it depends on initData having run first.
        rechargeAdapter.setOnBtnClick(this);
        public_head_back.setOnClickListener(v -> finish());
        btn_recharge.setOnClickListener(v -> recharge());
        tv_subscribe.setOnClickListener(v -> openActivity(SubscribeListActivity.class));
        tv_psw.setOnClickListener(v -> {
            // type 3 sets a first password, type 2 asks for the old one first.
            Bundle bundle = new Bundle();
            bundle.putInt("type", noPassword == 0 ? 3 : 2);
            openActivity(ChangePswActivity.class, bundle);
        });
        tv_retrieve.setOnClickListener(v -> openActivity(RetrievePswActivity.class));
        tv_detail.setOnClickListener(v -> showDetails());
        tv_order.setOnClickListener(v -> showOrders());
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The position indexes the order adapter's own data, so the id comes from the row
            // actually shown.
            bundle.putString("id", String.valueOf(orderAdapter.getData().get(position).id));
            openActivity(OrderDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void onDataReload() {
        // The adapter currently set tells which tab is open, so a reload repeats that tab's
        // request.
        if (lv_record.getAdapter() == orderAdapter) {
            showOrders();
        } else {
            showDetails();
        }
    }

    @Override
    public void onClick(RechargeData data) {
        recharge = data;
    }

    /**
     * A new map is built on each call, so callers can add their own keys without touching other
     * requests.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("appType", "Android");
        return params;
    }

    private void getWallet() {
        OkHttpUtils.get().url(Address.MYWALLET).params(params()).build().execute(new Reply<WalletData>(
                new TypeToken<PublicEntity2<WalletData>>() {
                }.getType(), false) {
            @Override
            void onEntity(WalletData wallet) {
                tv_coin.setText(wallet.coinStr + " 油币");
                noPassword = wallet.noPassword;
                tv_psw.setText(noPassword == 0 ? "设置支付密码" : "修改支付密码");
            }
        });
    }

    private void getTemplates() {
        OkHttpUtils.get().url(Address.GETCHARGETEMPLATE).params(params()).build().execute(new Reply<List<RechargeData>>(
                new TypeToken<PublicEntity2<List<RechargeData>>>() {
                }.getType(), false) {
            @Override
            void onEntity(List<RechargeData> list) {
                // Preselects the first template and moves the grid's highlight to index 0 so both
                // agree; an empty list leaves recharge null, and the button then only shows a
                // toast.
                recharge = list.isEmpty() ? null : list.get(0);
                rechargeAdapter.currIndex = 0;
                rechargeAdapter.setData(list);
            }
        });
    }

    private void recharge() {
        if (recharge == null) {
            ToastUtil.showNormal(this, "请选择充值金额！");
            return;
        }
        Map<String, String> params = params();
        params.put("templateId", String.valueOf(recharge.id));
        params.put("price", String.valueOf(recharge.price));
        params.put("coin", String.valueOf(recharge.coin));
        // Only the recharge shows the blocking loader; Reply calls cancelLoading on both success
        // and failure.
        showLoading();
        OkHttpUtils.get().url(Address.RECHARGE).params(params).build().execute(new Reply<Object>(
                new TypeToken<PublicEntity2<Object>>() {
                }.getType(), false) {
            @Override
            void onEntity(Object entity) {
                ToastUtil.showSuccess(AccountActivity.this, "充值成功！");
                // After a recharge the balance is fetched again and the list switches to the
                // details tab, even if orders were showing.
                getWallet();
                showDetails();
            }
        });
    }

    private void showDetails() {
        tab(tv_detail, tv_order);
        lv_record.setAdapter(detailsAdapter);
        Map<String, String> params = params();
        // Only the first 20 rows are fetched; this screen has no paging.
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        showStateLoading(lv_record);
        OkHttpUtils.get().url(Address.MYWALLETDETAILPAGE).params(params).build().execute(new Reply<WalletDetailData>(
                new TypeToken<PublicEntity2<WalletDetailData>>() {
                }.getType(), true) {
            @Override
            void onEntity(WalletDetailData data) {
                detailsAdapter.setNewData(data.list);
                showList(data.list);
            }
        });
    }

    private void showOrders() {
        tab(tv_order, tv_detail);
        lv_record.setAdapter(orderAdapter);
        Map<String, String> params = params();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        showStateLoading(lv_record);
        OkHttpUtils.get().url(Address.MYORDERSPAGE).params(params).build().execute(new Reply<OrderData>(
                new TypeToken<PublicEntity2<OrderData>>() {
                }.getType(), true) {
            @Override
            void onEntity(OrderData data) {
                orderAdapter.setNewData(data.list);
                showList(data.list);
            }
        });
    }

    /**
     * A null or empty list shows the empty state; otherwise the rows already handed to the adapter
     * are shown.
     */
    private void showList(List<?> list) {
        if (list == null || list.isEmpty()) {
            showStateEmpty();
        } else {
            showStateContent();
        }
    }

    /**
     * Highlights the active tab label; for example tab(tv_order, tv_detail) paints tv_order in
     * color_320 and tv_detail in color_33.
     */
    private void tab(TextView on, TextView off) {
        on.setTextColor(getResources().getColor(R.color.color_320));
        off.setTextColor(getResources().getColor(R.color.color_33));
    }

    /**
     * Parses {success, message, entity} into the given type; a refusal shows its message. For the record lists a
     * refusal or a failed request also shows the error state.
     */
    private abstract class Reply<T> extends PublicEntityCallback2 {
        /**
         * The full PublicEntity2<T> type, built with TypeToken so Gson keeps the generic argument
         * that erasure would lose.
         */
        private final Type type;
        /**
         * True for the two record lists, whose failures must replace the loading state with the
         * error state.
         */
        private final boolean list;

        Reply(Type type, boolean list) {
            this.type = type;
            this.list = list;
        }

        abstract void onEntity(T entity);

        @Override
        public void onError(Call call, Exception e, int id) {
            // The parent callback's own error handling runs first, then the loader stops.
            super.onError(call, e, id);
            cancelLoading();
            if (list) {
                showStateError();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            cancelLoading();
            // The raw string is parsed here with the stored type, and success, message and entity
            // are read from the resulting PublicEntity2.
            PublicEntity2<T> entity = new Gson().fromJson(response, type);
            if (entity.success) {
                onEntity(entity.entity);
            } else {
                if (list) {
                    showStateError();
                }
                // The server's message is shown as a warning for every refusal, whether or not it
                // comes from a list.
                ToastUtil.showWarning(AccountActivity.this, entity.message);
            }
        }
    }
}
