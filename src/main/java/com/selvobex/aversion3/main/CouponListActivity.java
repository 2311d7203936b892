/*
 * Shows a paged, pull-to-refresh list of coupons and lets the user buy one with coins. All page
 * loads go through getDataListBook, which reads the shared page field that the refresh, load-more
 * and purchase-success paths each set. A purchase runs as a chain of callbacks: tapping a coupon
 * stores it in currBean, getCoinData fetches the wallet, goSub picks the next dialog, and
 * checkPayPassword checks the password before sending the purchase request. Each step starts only
 * from the previous step's successful callback, so currBean, coinStr and noPassword are always set
 * before goSub reads them.
 */
package com.selvobex.aversion3.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.adapter.BookCouponAdapter;
import com.selvobex.aversion3.mine.MyCouponListActivity;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.BookCouponBean;
import com.selvobex.entity.BookCouponData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PayData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.WalletData;
import com.selvobex.mine.PrivacyAgreeActivity;
import com.selvobex.mine.acconut.AccountActivity;
import com.selvobex.mine.acconut.ChangePswActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.view.PayPswDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CouponListActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.public_rigthTv)
    LinearLayout public_rigthTv;
    @BindView(R.id.public_rigth_Tv)
    TextView public_rigth_Tv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_my)
    TextView tv_my;
    @BindView(R.id.tv_bookshop)
    TextView tv_bookshop;

    /**
     * 1-based number of the page to request; load-more raises it before the request, and the error
     * paths lower it again so the failed page is asked for on the next attempt.
     */
    private int page=1;
    /**
     * Holds the same rows as the adapter: it is cleared when page 1 arrives and grows with each
     * non-empty page.
     */
    private List<BookCouponBean> list;
    private BookCouponAdapter adapter;

    /**
     * Read once from preferences and sent as text with every request.
     */
    private int userId;

    private String coinStr;
    /**
     * Copied from the wallet response; goSub treats 0 as "no payment password yet" and any other
     * value as set.
     */
    private int noPassword;

    /**
     * Coupon whose button was tapped last; goSub reads its coin values after the wallet request
     * returns.
     */
    private BookCouponBean currBean;

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {

        public_head_title.setText("领取代金券");

        public_rigthTv.setVisibility(View.VISIBLE);
        public_rigth_Tv.setText("代金券说明");

        ll_bottom.setVisibility(View.VISIBLE);

        // If no id was saved, the default -1 is what later requests send.
        userId = (Integer) SharedPreferencesUtils.getParam(this, "userId", -1);

        lv_content.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        lv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        list = new ArrayList<>();
        // The adapter starts empty and receives rows only through getDataListBook.
        adapter = new BookCouponAdapter(this);
        lv_content.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, which makes the response handler drop the old rows
                // before adding the new ones.
                page=1;
                getDataListBook();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; if the request fails, getDataListBook's
                // handlers lower it back.
                page++;
                getDataListBook();
            }
        });

        adapter.setOnBtnClickListener(new BookCouponAdapter.OnBtnClickListener() {
            @Override
            public void onGetClick(BookCouponBean bean) {
                // Kept for goSub, which runs only after the wallet request returns.
                currBean=bean;
                getCoinData();
            }
        });

        // The loading state stays until the first response switches it to content, empty or error.
        showStateLoading(refreshLayout);
        getDataListBook();
    }

    @Override
    protected void addListener() {

    }

    /**
     * All four clicks reach this method through the listeners set up in
     * CouponListActivity_ViewBinding.
     */
    @OnClick({R.id.public_head_back, R.id.public_rigthTv, R.id.tv_my,
            R.id.tv_bookshop})
    void onBtnClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.public_head_back:
                CouponListActivity.this.finish();
                break;
            case R.id.public_rigthTv:
                bundle = new Bundle();
                bundle.putInt("type", 5);
                openActivity(PrivacyAgreeActivity.class, bundle);
                break;
            case R.id.tv_bookshop:
                bundle = new Bundle();
                bundle.putString("cardNum", "");
                bundle.putString("type", "0");
                openActivity(BookshopActivity.class, bundle);
                break;
            case R.id.tv_my:
                openActivity(MyCouponListActivity.class);
                break;
        }
    }

    /**
     * Checks the typed password with the server, and only if it matches closes the dialog and
     * sends the purchase for price coins. When the check fails or the network errors, the dialog
     * is reset with reSetView and stays open so the user can type again. After a successful
     * purchase, page returns to 1 and the list reloads. The loading indicator shown before the
     * purchase call is cancelled on both success and failure.
     */
    private void checkPayPassword(PayPswDialog dialog, String psw, String price) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("password", psw);
        OkHttpUtils.get().url(Address.CHECKPAYPASSWORD).params(map).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.getMessage());
                dialog.reSetView();
                ToastUtil.showWarning(CouponListActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                PublicEntity2<Object> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                }.getType());
                String mes = entity.message;
                if (entity.success) {
                    dialog.dismiss();
                    showLoading();

                    // This map is separate from the outer one, so the purchase request carries
                    // coin and type but not the password.
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    map.put("coin", price);
                    map.put("type", "10");
                    OkHttpUtils.get().url(Address.PAY_BUY).params(map).build().execute(new PublicEntityCallback2() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e.getMessage());
                            cancelLoading();
                            ToastUtil.showWarning(CouponListActivity.this, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            PublicEntity2<PayData> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<PayData>>() {
                            }.getType());
                            String mes = entity.message;
                            if (entity.success) {
                                page=1;
                                getDataListBook();
                                ToastUtil.showSuccess(CouponListActivity.this, "购买成功！");
                            } else {
                                ToastUtil.showWarning(CouponListActivity.this, mes);
                            }
                            cancelLoading();
                        }
                    });

                } else {
                    dialog.reSetView();
                    ToastUtil.showWarning(CouponListActivity.this, mes);
                }
            }
        });
    }

    /**
     * Chooses the next step from the wallet data. If noPassword is 0, it offers to open
     * ChangePswActivity. Otherwise it asks the user to confirm the coupon's price against the
     * remaining balance. If the user confirms, it offers AccountActivity when the price is above
     * the balance, and opens PayPswDialog otherwise.
     */
    private void goSub(){
        if (noPassword == 0) {
            new AlertDialog.Builder(CouponListActivity.this).setTitle("提示").setMessage("您还未设置支付密码，是否去设置？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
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
            // coinStr and both coupon values must hold numeric text, because Float.valueOf throws
            // on anything else; for example "12.5" becomes 12.5f.
            float allCoin = Float.valueOf(coinStr);
            Float payCoin = Float.valueOf(currBean.getCoin());
            Float currCoin = Float.valueOf(currBean.getCoinStr());
            new AlertDialog.Builder(CouponListActivity.this).setTitle("是否花费" + currCoin + "油币购买？")
                    .setMessage("剩余油币：" + coinStr).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The price shown in the title is compared with the balance: a balance of 10.0
                    // against a price of 12.0 opens the top-up prompt instead of the password
                    // dialog.
                    if (currCoin > allCoin) {
                        new AlertDialog.Builder(CouponListActivity.this).setTitle("提示").setMessage("油币不足，是否去充值？")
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
                        final PayPswDialog payPswDialog = new PayPswDialog(CouponListActivity.this);
                        payPswDialog.setCancelable(true);
                        payPswDialog.setOnClickBottomListener(new PayPswDialog.OnClickBottomListener() {
                            @Override
                            public void onPayClick(String psw) {
                                // The amount sent is getCoin cut to a whole number, so "15.8" is
                                // sent as "15".
                                checkPayPassword(payPswDialog, psw, String.valueOf(payCoin.intValue()));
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

    /**
     * Fetches the current user's wallet, stores the balance and the password flag, then calls
     * goSub. A network error is only logged, so the tap then has no visible result; a failed
     * response shows the server message.
     */
    private void getCoinData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("appType", "Android");
        OkHttpUtils.get().url(Address.MYWALLET).params(map).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                PublicEntity2<WalletData> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<WalletData>>() {
                }.getType());
                String mes = entity.message;
                if (entity.success) {
                    coinStr = entity.entity.coinStr;
                    noPassword = entity.entity.noPassword;
                    goSub();
                } else {
                    ToastUtil.showWarning(CouponListActivity.this, mes);
                }
            }
        });
    }

    /**
     * Requests the page held in page and merges the result into list and the adapter, then stops
     * whichever refresh or load-more animation started the request.
     */
    public void getDataListBook(){
        Map<String, String> map = new HashMap<>();
        map.put("page.currentPage", String.valueOf(page));
        OkHttpUtils.get().params(map).url(Address.ZYSTORECARDLIST).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only a later page is stepped back, so page never drops below 1.
                if(page!=1){
                    page--;
                }
                // Both finish calls run because the handler cannot tell whether a refresh or a
                // load-more started the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                showStateError();
            }

            @Override
            public void onResponse(String response, int id) {
                PublicEntity2<BookCouponData> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<BookCouponData>>() {
                }.getType());

                // Clearing before adding means a refresh or a reload after purchase replaces the
                // rows instead of appending to them.
                if (page == 1) {
                    list.clear();
                    adapter.replaceData(list);
                }

                String mes = entity.message;
                showStateContent();
                if (entity.success) {
                    List<BookCouponBean> temp = entity.entity.list;
                    if (temp != null && temp.size() != 0) {
                        list.addAll(temp);
                        adapter.addData(temp);
                    } else {
                        // An empty later page leaves the rows already shown; only an empty first
                        // page shows the empty state.
                        if (page == 1) {
                            showStateEmpty();
                        }
                    }

                    PageData pageData = entity.entity.page;
                    if (pageData != null) {
                        int totalPage = pageData.totalPageSize;
                        // Load-more stays on until the current page reaches totalPageSize: page 3
                        // of 3 turns it off, while page 2 of 3 keeps it on. If the response has no
                        // page data, the previous setting is kept.
                        if (page >= totalPage) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    if (page == 1) {
                        showStateError();
                    } else {
                        // A later page that fails is stepped back and shown as a toast, so the
                        // rows already loaded stay on screen.
                        page--;
                        ToastUtil.showWarning(CouponListActivity.this, mes);
                    }
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }
}
