/*
 * Lists the user's book vouchers with pull-to-refresh and load-more paging, and lets an unused
 * voucher be redeemed. getDataListBook fetches the page named by the shared page counter; page 1
 * replaces the rows, and later pages are appended. A voucher button tap stores the bean in
 * currBean, then goExchange asks for confirmation and opens the bookshop with that voucher's card
 * number. The header's right button opens an explanation page.
 */
package com.selvobex.aversion3.mine;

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
import com.selvobex.aversion3.adapter.MyBookCouponAdapter;
import com.selvobex.aversion3.main.BookshopActivity;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.BookCouponBean;
import com.selvobex.entity.BookCouponData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.mine.PrivacyAgreeActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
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

public class MyCouponListActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;
    @BindView(R.id.public_rigthTv)
    LinearLayout public_rigthTv;
    @BindView(R.id.public_rigth_Tv)
    TextView public_rigth_Tv;

    private MyBookCouponAdapter adapter;
    private List<BookCouponBean> list;
    /**
     * One-based page of the last request. The refresh and load-more listeners set it, and the
     * callback rolls it back on a failed later page.
     */
    private int page = 1;
    private int userId;
    /**
     * Set by the adapter's button callback just before goExchange; the dialog reads it only when
     * the user confirms.
     */
    private BookCouponBean currBean;

    @OnClick({R.id.public_head_back, R.id.public_rigthTv})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.public_rigthTv:
                // Type 5 selects which explanation text PrivacyAgreeActivity shows.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 5);
                openActivity(PrivacyAgreeActivity.class, bundle);
                break;
        }
    }

    private void goExchange() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要兑换该代金券？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        // The voucher is identified to the bookshop by its card number, and type
                        // "1" is passed as a string, not an int.
                        bundle.putString("cardNum", currBean.getCardNum());
                        bundle.putString("type", "1");
                        openActivity(BookshopActivity.class, bundle);
                    }
                })

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        public_head_title.setText("我的代金券");
        public_rigthTv.setVisibility(View.VISIBLE);
        public_rigth_Tv.setText("代金券说明");
        // Falls back to -1 when no user id is stored, and the cast requires the preference to hold
        // an Integer.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        lv_content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        lv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list = new ArrayList<>();
        adapter = new MyBookCouponAdapter(this);
        lv_content.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        // The footer is what shows while a later page loads; whether load-more is active is
        // decided only after a response reports the page count.
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getDataListBook();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so onError and the failure branch step it
                // back on error.
                page++;
                getDataListBook();
            }
        });
        adapter.setOnBtnClickListener(new MyBookCouponAdapter.OnBtnClickListener() {
            @Override
            public void onGetClick(BookCouponBean bean) {
                currBean = bean;
                // Only a card status of "0" opens the redeem dialog; taps on vouchers in any other
                // status are ignored.
                if ("0".equals(currBean.getCardStatus())) {
                    goExchange();
                }
            }
        });
        showStateLoading(refreshLayout);
        getDataListBook();
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {

    }

    public void getDataListBook() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        // Unlike the gift list, no page size is sent, so the server decides how many rows a page
        // holds.
        map.put("currentPage", String.valueOf(page));
        OkHttpUtils.get().params(map).url(Address.ZYSTORECARDMYLIST)
                .build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page only undoes the increment and keeps the rows already loaded,
                // while a failed first page switches to the error state.
                if (page != 1) {
                    page--;
                } else {
                    showStateError();
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                PublicEntity2<BookCouponData> entity = gson.fromJson(response,
                        new TypeToken<PublicEntity2<BookCouponData>>() {
                        }.getType());
                // Clearing before parsing the result means a page-1 response always starts from an
                // empty list.
                if (page == 1) {
                    list.clear();
                    adapter.replaceData(list);
                }
                String message = entity.message;
                showStateContent();
                if (entity.success) {
                    List<BookCouponBean> objectList = entity.entity.list;
                    if (objectList != null && objectList.size() != 0) {
                        list.addAll(objectList);
                        adapter.addData(objectList);
                    } else if (page == 1) {
                        showStateEmpty();
                    }

                    PageData pageModel = entity.entity.page;

                    // Load-more is toggled only when a page object comes back; otherwise it keeps
                    // its previous setting. For example, with totalPageSize 4, page 3 leaves it on
                    // and page 4 turns it off.
                    if (pageModel != null) {
                        int totalPage = pageModel.totalPageSize;
                        if (page >= totalPage) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // On page 1 the error state replaces the list with no message; on later pages
                    // the server message is shown and the counter is rolled back.
                    if (page == 1) {
                        showStateError();
                    } else {
                        page--;
                        ToastUtil.showWarning(MyCouponListActivity.this, message);
                    }
                }
                // Both finish calls run on every response, so whichever indicator was spinning is
                // stopped.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }
}
