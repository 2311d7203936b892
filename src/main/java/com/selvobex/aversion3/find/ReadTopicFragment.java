/*
 * Shows a list of reading topics that is loaded page by page from Address.READLIST and added to
 * the RecyclerView through ReadTopicListAdapter. The first request is lazy: initData sets isPre
 * and calls lazyLoad, which fetches only when the fragment is also visible, then clears isPre so
 * this first load runs once. Pulling up for more raises page before each request, and failures
 * lower it again so the same page is requested next time. bookList holds the same rows as the
 * adapter, and its size is checked against the server total to switch load-more off. onDataReload
 * starts over from page 1.
 */
package com.selvobex.aversion3.find;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.entity.ChannelData;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.book.adapter.ReadTopicListAdapter;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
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

public class ReadTopicFragment extends LazyFragment {
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int page = 1;
    private int pageSize = 20;
    private List<ChannelData> bookList = new ArrayList<>();
    private ReadTopicListAdapter bookAdapter;
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.fragment_read_topic_list;
    }

    @Override
    protected void initData() {
        // Pull-down refresh is disabled, so the footer's load-more is the only gesture that
        // fetches data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request and the callbacks lower it again if the
                // request fails.
                page++;
                getDateList();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(linearLayoutManager);
        bookAdapter = new ReadTopicListAdapter(R.layout.item_read_topic, getActivity(), 0);
        recycle_view.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // isPre marks the views as ready. If the fragment is not visible yet, lazyLoad returns and
        // the first fetch waits for a later lazyLoad call.
        isPre = true;
        showStateLoading(refreshLayout);
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPre || !isVisible) {
            return;
        }
        isPre = false;
        // Every first load starts from page 1, whatever page a previous load reached.
        page = 1;
        getDateList();
    }

    public void getDateList() {
        Map<String, String> map = new HashMap<>();
        // Parameters go in the query string, e.g. currentPage=3&pageSize=20 for the third page.
        map.put("currentPage", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));

        OkHttpUtils.get().params(map)
                .url(Address.READLIST)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed first page replaces the screen with the error state. A failed later
                // page only lowers page, e.g. a failure on page 3 sets it back to 2, so the next
                // load-more asks for 3 again.
                if (page == 1) {
                    showStateError();
                } else {
                    page--;
                }
                // The footer's loading indicator is stopped on both the error and response paths.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {

                // Clearing on page 1 keeps a reload from adding rows to the old list. This runs
                // before isSuccess is checked, so a failed first page also leaves the list empty.
                if (page == 1) {
                    bookList.clear();
                    bookAdapter.replaceData(bookList);
                }
                String message = response.getMessage();
                if (response.isSuccess()) {
                    showStateContent();

                    EntityPublic entityPublic = response.getEntity();
                    List<ChannelData> data = entityPublic.channelList;
                    // An empty later page leaves the list unchanged. Only an empty first page
                    // shows the empty state.
                    if (data != null && data.size() > 0) {
                        bookList.addAll(data);
                        bookAdapter.addData(data);
                    } else {
                        if (page == 1) {
                            showStateEmpty();
                        }
                    }
                    PageEntity pageEntity = entityPublic.getPage();
                    // Without page info, load-more keeps whatever enabled state it had before.
                    if (pageEntity != null) {
                        int totalResultSize = pageEntity.getTotalResultSize();
                        // Example: a total of 45 with a pageSize of 20 gives 20, 40 and then 45
                        // rows, so load-more turns off after page 3.
                        if (totalResultSize == bookList.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // Page 1 shows the error state, while later pages step back and show the
                    // server message.
                    if (page == 1) {
                        showStateError();
                    } else {
                        page--;

                        ToastUtil.showWarning(getActivity(), message);
                    }
                }

                refreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    protected void onDataReload() {
        // Unlike lazyLoad, a reload skips the isPre and visibility checks and fetches page 1 at
        // once.
        page = 1;
        getDateList();
    }

}
