/*
 * Lists posts in one of four modes picked by the Intent's "type" extra. Three modes are category
 * feeds loaded by getSqfwList; the fourth is the user's favourites, loaded by getZtList. Pages of
 * ten are loaded through a SmartRefreshLayout load-more footer. The field list and adapter1 hold
 * the same rows, and both loaders share the page counter: they clear on page 1, append on later
 * pages and turn load-more off once the server's total is reached. For category feeds, isLike
 * reads the favourite state into isFavor, which getLike and getNoLike flip. A tapped row opens
 * PostMainActivity, whose result can remove that row.
 */
package com.selvobex.version2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.LunTanListAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的收藏/石油论坛/社区知识/集团公司
 * 点击条目进入帖子详情
 */
public class ThemeActivity extends BaseActivity {
    private LinearLayout public_head_back;
    private TextView title;
    private RecyclerView recycle_view;
    /**
     * Shows the same rows that list holds; every add, clear and remove is applied to both, so a
     * click position indexes list correctly.
     */
    private LunTanListAdapter adapter1;
    private List<ViewList> list = new ArrayList<>();
    /**
     * page is 1-based and is advanced before each load-more request; if that request fails it is
     * stepped back, so the next attempt asks for the same page again.
     */
    private int pageSize = 10, page = 1;
    private int userId;
    private SmartRefreshLayout refreshLayout;
    /**
     * Favourite state of the current category: "0" means not favourited and "1" means favourited.
     * It stays "-1" until isLike succeeds, and while it is "-1" the toggle shows an error instead
     * of sending a request.
     */
    private String isFavor = "-1";
    private ImageView search_iv;
    /**
     * Mode from the launching Intent. Values 0, 1 and 2 list posts of categories "3", "4" and "5";
     * 3 lists favourites. Any other value, including the default -1, leaves the screen without a
     * request.
     */
    private int type;
    private int pos;

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(this);
        search_iv.setOnClickListener(this);
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_act_theme;
    }

    @Override
    protected void initData() {
        // Without a stored login this is -1, and requests then send "-1" as the user id.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        type = getIntent().getIntExtra("type", -1);
        public_head_back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.public_head_title);
        search_iv = findViewById(R.id.search_iv);
        findViewById(R.id.add_hy_iv).setVisibility(View.GONE);
        search_iv.setImageResource(R.drawable.shoucang_png);
        recycle_view = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-down refresh is off; the footer set below drives pull-up paging only.
        refreshLayout.setEnableRefresh(false);//没有刷新
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request goes out, so the loaders send the new
                // number. For example, page 1 becomes 2; if that request fails, the error branch
                // returns page to 1.
                page++;
                switch (type) {
                    case 0:
                        getSqfwList("3");
                        break;
                    case 1:
                        getSqfwList("4");
                        break;
                    case 2:
                        getSqfwList("5");
                        break;
                    case 3:
                        getZtList();
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(manager);
        adapter1 = new LunTanListAdapter(R.layout.v2_item_luntan_list, this, false);
        recycle_view.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row with delFlag 1 only shows a warning and opens nothing.
                if (list.get(position).getDelFlag() == 1) {
                    ToastUtil.showWarning(ThemeActivity.this, "该帖子已被删除");
                } else {
                    pos = position;
                    Intent intent = new Intent(ThemeActivity.this, PostMainActivity.class);
                    Bundle bundle = new Bundle();
                    // The position travels to the detail screen so that its result can name the
                    // row to drop in onActivityResult.
                    bundle.putInt("position", position);
                    bundle.putString("topicId", list.get(position).getId());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2201);
                }
            }
        });
        // The loading state covers refreshLayout until the first response switches it to content,
        // empty or error.
        showStateLoading(refreshLayout);
        switch (type) {
            case 0://石油论坛
                search_iv.setVisibility(View.GONE);
                getSqfwList("3");
                isLike("3");
                title.setText("集团公司");
                break;
            case 1://社区知识
                search_iv.setVisibility(View.GONE);
                getSqfwList("4");
                isLike("4");
                title.setText("社区知识");
                break;
            case 2:
                search_iv.setVisibility(View.GONE);
                getSqfwList("5");
                isLike("5");
                title.setText("公告建议");
                break;
            case 3://我的收藏
                search_iv.setVisibility(View.GONE);
                title.setText("我最喜爱");
                getZtList();
                break;

        }

    }


    @Override
    protected void onDataReload() {
        // Starts over from page 1. list is emptied and the adapter is given that empty list before
        // refetching, so rows from the previous load cannot stay on screen.
        page = 1;
        list.clear();
        if (adapter1 != null) {
            adapter1.replaceData(list);
        }
        switch (type) {
            case 0:
                getSqfwList("3");
                isLike("3");
                title.setText("石油论坛");
                break;
            case 1:
                getSqfwList("4");
                isLike("4");
                title.setText("社区知识");
                break;
            case 2:
                getSqfwList("5");
                isLike("5");
                title.setText("公告建议");
                break;
            case 3:
                search_iv.setVisibility(View.GONE);
                title.setText("我最喜爱");
                getZtList();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.search_iv:
                // The toggle covers only the category feeds; favourites mode (3) has no single
                // category to toggle.
                switch (type) {
                    case 0://石油论坛
                        setLikeOrNoLike("3");
                        break;
                    case 1://社区知识
                        setLikeOrNoLike("4");
                        break;
                    case 2://公告建议
                        setLikeOrNoLike("5");
                        break;
                }
                break;
        }
    }

    /**
     * isFavor decides the direction: "0" sends a favourite request and "1" sends an unfavourite
     * request. Any other value means the state is still unknown.
     */
    private void setLikeOrNoLike(String categoryId) {
        if (isFavor.equals("0")) {
            getLike(categoryId);
        } else if (isFavor.equals("1")) {
            getNoLike(categoryId);
        } else {

            ToastUtil.showError(ThemeActivity.this, "收藏状态异常");
        }
    }


    /**
     * 按分类获取帖子列表
     */
    public void getSqfwList(String type) {
        // Inside this method the name type refers to the category string passed in, not the mode
        // field. The two page keys use the "page." prefix that this endpoint expects.
        Map<String, String> map = new HashMap<>();
        map.put("page.currentPage", page + "");
        map.put("page.pageSize", pageSize + "");
        map.put("type", type);

        OkHttpUtils
                .get()
                .params(map)
                .url(Address.SQFWGGJY)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed first page shows the error state. A failed later page only
                        // steps page back, so the rows already shown stay visible.
                        if (page == 1) {
                            showStateError();
                        } else {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        String message = entity.getMessage();
                        // On page 1 the old rows are removed before new ones are added, so a
                        // reload does not duplicate entries.
                        if (page == 1) {
                            list.clear();
                            adapter1.replaceData(list);
                        }
                        showStateContent();
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            EntityPublic entity1 = entity.getEntity();
                            List<ViewList> tieziList = entity1.getTieziList();
                            if (tieziList != null && tieziList.size() > 0) {
                                list.addAll(tieziList);
                                adapter1.addData(tieziList);
                            } else {
                                // An empty or missing batch switches the whole screen to the empty
                                // state.
                                showStateEmpty();
                            }
                            PageEntity page1 = entity1.getPage();
                            if (page1 != null) {
                                int totalResultSize = page1.getTotalResultSize();
                                // Load-more is turned off once the row count reaches the server's
                                // total. For example, with a total of 23 the counts are 10, then
                                // 20 (still enabled), then 23 (disabled).
                                if (totalResultSize == list.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            if (page == 1) {
                                showStateError();
                            } else {
                                page--;
                                ToastUtil.showWarning(ThemeActivity.this, message);
                            }
                        }
                        // The footer's loading animation is stopped on every outcome, including
                        // the unsuccessful-response branch.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 判断是否收藏
     */
    public void isLike(String categoryId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("catagoryId", categoryId);
        // The server's "type" parameter is "3" for mode 0 and "1" for modes 1 and 2. No value is
        // set for other modes, which never call this method.
        switch (type) {
            case 0:
                map.put("type", "3");
                break;
            case 1:
            case 2:
                map.put("type", "1");
                break;
        }
        OkHttpUtils
                .get()
                .params(map)
                .tag("是否收藏")
                .url(Address.ISLIKEBK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        if (!TextUtils.isEmpty(entity.toString())) {
                            String message = entity.getMessage();
                            if (entity.isSuccess()) {
                                EntityPublic entity1 = entity.getEntity();
                                // The server's value is stored as received; only "0" or "1"
                                // changes the icon, and any other value leaves the current image.
                                isFavor = entity1.getIsFavor();

                                int i = -1;
                                switch (isFavor) {
                                    case "0":
                                        i = 0;
                                        break;
                                    case "1":
                                        i = 1;
                                        break;
                                }
                                switch (i) {
                                    case 0://未收藏

                                        search_iv.setImageResource(R.drawable.shoucang_png);

                                        break;
                                    case 1://已收藏
                                        search_iv.setImageResource(R.drawable.scasa_png);
                                        break;
                                }
                            } else {
                                ToastUtil.showWarning(ThemeActivity.this, message);
                            }
                        }
                    }
                });
    }

    /**
     * 收藏
     */
    public void getLike(String categoryId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("catagoryId", categoryId);
        switch (type) {
            case 0:
                map.put("type", "3");
                break;
            case 1:
            case 2:
                map.put("type", "1");
                break;
        }
        // The blocking loader is closed in both callbacks, so it is dismissed on success and on
        // failure.
        showLoading();
        OkHttpUtils
                .get()
                .params(map)
                .tag("收藏")
                .url(Address.LIKEBK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        cancelLoading();
                        if (!TextUtils.isEmpty(entity.toString())) {
                            String message = entity.getMessage();
                            if (entity.isSuccess()) {
                                search_iv.setImageResource(R.drawable.scasa_png);
                                // isFavor is updated locally, so the next tap sends an unfavourite
                                // request without checking the server again.
                                isFavor = "1";
                                ToastUtils.showShort("收藏成功");
                            } else {
                                ToastUtil.showWarning(ThemeActivity.this, message);
                            }
                        }
                    }
                });
    }

    /**
     * 取消收藏
     */
    public void getNoLike(String categoryId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("catagoryId", categoryId);

        switch (type) {
            case 0:
                map.put("type", "3");
                break;
            case 1:
            case 2:
                map.put("type", "1");
                break;
        }

        showLoading();
        OkHttpUtils
                .get()
                .params(map)
                .tag("取消收藏")
                .url(Address.NOLIKEBK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        cancelLoading();
                        if (!TextUtils.isEmpty(entity.toString())) {
                            String message = entity.getMessage();
                            if (entity.isSuccess()) {
                                search_iv.setImageResource(R.drawable.shoucang_png);
                                // Mirrors getLike: the state returns to "0", so the next tap
                                // favourites again.
                                isFavor = "0";
                                ToastUtils.showShort("取消收藏成功");
                            } else {
                                ToastUtil.showWarning(ThemeActivity.this, message);
                            }
                        }
                    }
                });
    }


    /**
     * Loads the user's favourite posts. It uses plain "currentPage" and "pageSize" keys plus
     * userId, and follows the same page, clear, append and load-more rules as getSqfwList.
     */
    private void getZtList() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        map.put("userId", userId + "");

        OkHttpUtils
                .get()
                .params(map)
                .url(Address.XIHUANLIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (page == 1) {
                            showStateError();
                        } else {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        String message = entity.getMessage();
                        if (page == 1) {
                            list.clear();
                            adapter1.replaceData(list);
                        }

                        showStateContent();
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            EntityPublic entity1 = entity.getEntity();
                            List<ViewList> tieziList = entity1.getTieziList();
                            if (tieziList != null && tieziList.size() > 0) {
                                list.addAll(tieziList);
                                adapter1.addData(tieziList);
                            } else {
                                showStateEmpty();
                            }
                            PageEntity page1 = entity1.getPage();
                            if (page1 != null) {
                                int totalResultSize = page1.getTotalResultSize();
                                if (totalResultSize == list.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            if (page == 1) {
                                showStateError();
                            } else {
                                page--;
                                ToastUtil.showWarning(ThemeActivity.this, message);
                            }
                        }

                        refreshLayout.finishLoadMore();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any result that carries data is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            String isLike = data.getStringExtra("isLike");
            int position = data.getIntExtra("position", -1);
            int i = -1;
            switch (isLike) {
                case "0":
                    i = 0;
                    break;
            }
            switch (i) {
                case 0:
                    // The row is removed only when a real position came back and rows exist. For
                    // example, with position 2 in a five-row list, row 2 is dropped and the
                    // adapter is given the remaining four rows.
                    if (position != -1 && list.size() > 0) {
                        list.remove(position);
                        // When the last row is removed, the empty state is shown instead of
                        // passing an empty list to the adapter.
                        if (list.size() == 0) {
                            showStateEmpty();
                        } else {
                            adapter1.replaceData(list);
                        }
                    }
                    break;
            }

        }
    }
}
