/*
 * Shows the group company's posts, ten per page, from SQFWGGJY using the nested parameter names
 * page.currentPage and page.pageSize. Paging works the same way as in the other list screens:
 * load-more raises page before the request, and a failure on a later page steps it back. A failure
 * on the first page shows the error state instead. Posts from the entity's tieziList are added
 * both to list and to the adapter. Tapping one opens PostMainActivity with its topic id and
 * isGroup set to 1.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.GroupCompanyAdapter;
import com.selvobex.version2.model.ViewList;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 集团公司：集团公司发布的帖子（type 3），点开为帖子正文
 */
public class GroupCompanyActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycle_view;
    private GroupCompanyAdapter adapter;
    private List<ViewList> list = new ArrayList<>();
    /**
     * page is 1-based and names the last page requested.
     */
    private int page = 1, pageSize = 10;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_list;
    }

    @Override
    protected void initData() {
        back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.public_head_title);
        title.setText("集团公司");
        recycle_view = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            getList();
        });
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupCompanyAdapter(R.layout.v2_item_group_company, this);
        recycle_view.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            // The post id is already a string and is passed as it is; isGroup 1 marks the post as
            // coming from this list.
            bundle.putString("topicId", list.get(position).getId());
            bundle.putInt("isGroup", 1);
            openActivity(PostMainActivity.class, bundle);
        });
        showStateLoading(refreshLayout);
        getList();
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDataReload() {
        // Going back to page 1 makes the next response replace the list rather than add to it.
        page = 1;
        getList();
    }

    public void getList() {
        Map<String, String> map = new HashMap<>();
        // The server reads paging from these dotted keys, not from currentPage and pageSize as the
        // experts list does.
        map.put("page.currentPage", page + "");
        map.put("page.pageSize", pageSize + "");
        map.put("type", "3");
        OkHttpUtils.get().params(map).url(Address.SQFWGGJY).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page only undoes the increment; the items already loaded stay on
                // screen and no message is shown.
                if (page == 1) {
                    showStateError();
                } else {
                    page--;
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // Page 1 empties both list and adapter first, so positions in list keep matching
                // the adapter's rows.
                if (page == 1) {
                    list.clear();
                    adapter.replaceData(list);
                }
                if (response.isSuccess() && response.getEntity() != null) {
                    EntityPublic entity = response.getEntity();
                    List<ViewList> tieziList = entity.getTieziList();
                    // A null or empty tieziList adds nothing; the state is then decided by how
                    // many items are already loaded.
                    if (tieziList != null && tieziList.size() > 0) {
                        list.addAll(tieziList);
                        adapter.addData(tieziList);
                    }
                    if (list.size() > 0) {
                        showStateContent();
                    } else {
                        showStateEmpty();
                    }
                    PageEntity pageEntity = entity.getPage();
                    // With a total of 7, the first page already brings 7 items, and 7 > 7 is
                    // false, so load-more turns off at once; a missing page object also turns it
                    // off.
                    refreshLayout.setEnableLoadMore(pageEntity != null && pageEntity.getTotalResultSize() > list.size());
                } else {
                    // A server-side failure is handled like a network failure on paging, but it
                    // also shows the server's message.
                    if (page == 1) {
                        showStateError();
                    } else {
                        page--;
                    }
                    ToastUtil.showWarning(GroupCompanyActivity.this, response.getMessage());
                }
                // Called on every response so the footer stops spinning.
                refreshLayout.finishLoadMore();
            }
        });
    }
}
