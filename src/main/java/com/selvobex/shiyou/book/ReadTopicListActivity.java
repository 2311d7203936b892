/*
 * Shows a paged list of reading topics fetched over HTTP, appending each page to a RecyclerView as
 * the user pulls up to load more. Every request goes through getDateList using the shared page
 * counter, which onLoadMore raises before the call and the failure paths roll back, so a failed
 * page is asked for again on the next pull. Page 1 is treated differently: it clears the list, and
 * if it fails or comes back empty the whole screen switches to the error or empty state, while a
 * failure on a later page only undoes the counter or shows a toast.
 */
package com.selvobex.shiyou.book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity2;
import com.selvobex.entity.ChannelData;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.book.adapter.ReadTopicListAdapter;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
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

public class ReadTopicListActivity extends BaseActivity2 {

    @BindView(R.id.public_head_back)
    LinearLayout back;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.public_head_title)
    TextView title;

    private ReadTopicListAdapter bookAdapter;
    /**
     * One-based index sent as currentPage; it holds the page being requested or the last one
     * loaded.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Holds every item appended so far; its size is compared with the server's total to decide
     * whether more pages exist.
     */
    private List<ChannelData> bookList = new ArrayList<>();
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.activity_read_topic_list;
    }

    @Override
    protected void initData() {
        title.setText("读书专题");
        // Only load-more is active; a full reload happens through onDataReload, which restarts at
        // page 1.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                getDateList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(manager);
        // The item click listener set below does nothing, so navigation happens only through the
        // book views each row builds inside itself.
        bookAdapter = new ReadTopicListAdapter(R.layout.item_read_topic, this, 0);
        recycle_view.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The loading state covers the list until the first response switches it to content, empty
        // or error.
        showStateLoading(refreshLayout);
        getDateList();
    }

    @OnClick({R.id.public_head_back})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.public_head_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDataReload() {
        // Back to page 1 so the next response clears the old rows and replaces them instead of
        // appending.
        page = 1;
        getDateList();
    }

    public void getDateList() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        OkHttpUtils.get().params(map).url(Address.READLIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Page 1 has nothing to fall back to, so the error state is shown; for a later
                // page the counter is stepped back, e.g. a failed page 3 leaves page at 2, so the
                // next pull asks for page 3 again.
                if (page == 1) {
                    showStateError();
                } else {
                    page -= 1;
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // The clear runs before the success check, so a page-1 response empties the list
                // whether or not it succeeded.
                if (page == 1) {
                    bookList.clear();
                    bookAdapter.replaceData(bookList);
                }
                String message = response.getMessage();
                if (response.isSuccess()) {
                    showStateContent();
                    EntityPublic data = response.getEntity();
                    List<ChannelData> list = data.channelList;
                    if (list != null && list.size() > 0) {
                        bookList.addAll(list);
                        bookAdapter.addData(list);
                    } else {
                        if (page == 1) {
                            showStateEmpty();
                        }
                    }
                    PageEntity pageEntity = data.getPage();
                    if (pageEntity != null) {
                        // Load-more is turned off once the items held equal the server's total;
                        // e.g. a total of 45 with pages of 20 stops after the third page brings
                        // the count to 45. Without page info the earlier setting stays as it was.
                        if (pageEntity.getTotalResultSize() == bookList.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    if (page == 1) {
                        showStateError();
                    } else {
                        page -= 1;
                        ToastUtil.showWarning(ReadTopicListActivity.this, message);
                    }
                }
                // Every response path ends here, as every error path does above, so the footer's
                // loading indicator always stops.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void addListener() {

    }
}
