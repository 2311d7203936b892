/*
 * Drives the grid described on the class. Arguments from newInstance supply showType, which is
 * sent as the "status" filter. initData builds the two-column grid, footer and click handlers,
 * then lazyLoad runs the first fetch once. getData pages through the list with the stored userId
 * and userType; its callbacks clear rows on page 1, append on later pages, and undo a page raise
 * on failure. A confirmed delete goes through onDelete, which on success resets to page 1 and
 * fetches again. The fragment registers with EventBus in initData and unregisters in onDestroy.
 */
package com.selvobex.mine.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.entity.ExpertData;
import com.selvobex.entity.ExpertListBean;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.VideoEvent;
import com.selvobex.expert.VideoPlayActivity;
import com.selvobex.mine.adapter.ExpertAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GridDecoration;
import com.selvobex.utils.SharedPreferencesUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two-column paged grid of the user's short videos, filtered by the "showType" status. A tap on
 * a video's delete icon offers to delete it and a tap on the video opens its player.
 */
public class ShortVideoListFragment extends LazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_short_video)
    RecyclerView lv_short_video;

    /**
     * Mirror of the adapter's rows, cleared on each page-1 answer; its size is compared with the
     * server total to end load-more.
     */
    private List<ExpertListBean> dataList;
    private ExpertAdapter adapter;
    private int showType;
    private int page = 1;

    /**
     * Callers should build the fragment here, because initData reads showType from the arguments
     * and would throw if none were set.
     */
    public static ShortVideoListFragment newInstance(int showType) {
        ShortVideoListFragment fragment = new ShortVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", showType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // The check stops a second initData call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isPre = true;
        showType = getArguments().getInt("showType");
        dataList = new ArrayList<>();
        adapter = new ExpertAdapter(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        lv_short_video.setLayoutManager(manager);
        // Every item gets the flag at index 3. With two spans and default span sizes, even
        // positions fall in the left column and also set index 2, while odd positions fall in the
        // right column and set index 0, so the two columns get their offset on different sides.
        lv_short_video.addItemDecoration(new GridDecoration(getActivity(), 6, -1) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                boolean[] booleans = {false, false, false, true};
                switch (itemPosition % 2) {
                    case 0:
                        booleans[2] = true;
                        break;
                    case 1:
                        booleans[0] = true;
                        break;
                }
                return booleans;
            }
        });
        lv_short_video.setAdapter(adapter);
        // Pull-to-refresh is off, so more rows come only from the footer's load-more, which raises
        // page before fetching.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);//是否下拉Header的时候向下平移列表或者内容
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        adapter.setOnItemClickListener(new ExpertAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(ExpertListBean shortVideoBean) {
                // Deletion needs confirmation: only the positive button calls onDelete, and both
                // buttons close the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("确定要删除该短视频吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onDelete(shortVideoBean);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                        .show();
            }

            @Override
            public void onItemClick(ExpertListBean shortVideoBean) {
                // The player gets the video id as a string and the owner's userId as "expertId";
                // isFav is always 0 from this list.
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(shortVideoBean.id));
                bundle.putInt("expertId", shortVideoBean.userId);
                bundle.putInt("status", shortVideoBean.status);
                bundle.putInt("isFav", 0);
                openActivity(VideoPlayActivity.class, bundle);
            }

            @Override
            public void setOnItemCheckedChanged(int position, boolean checked) {

            }
        });
        lazyLoad();
    }

    @Override
    protected void onDataReload() {
        page = 1;
        getData();
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when visible and still armed; isPre is cleared first, so this runs once.
        if (isVisible && isPre) {
            isPre = false;
            showStateLoading(refreshLayout);
            getData();
        }
    }

    public void getData() {
        // Both values are read again on every request; -1 is sent when either is not stored.
        int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        int userType = (int) SharedPreferencesUtils.getParam(getActivity(), "userType", -1);
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", String.valueOf(page));
        map.put("pageSize", "20");
        map.put("expertId", String.valueOf(userId));
        map.put("userType", String.valueOf(userType));
        map.put("status", String.valueOf(showType));
        OkHttpUtils.get().params(map).url(Address.SMALLVIDEOLIST).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any failure shows the error state; a later page also steps page back so the next
                // load-more retries it, e.g. a failed page 2 leaves page at 1, and the next swipe
                // asks for 2 again.
                cancelLoading();
                refreshLayout.finishLoadMore();
                showStateError();
                if (page != 1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                refreshLayout.finishLoadMore();
                // Content state is set first; an empty list or a failed result below switches to
                // the empty or error state instead.
                showStateContent();
                // A page-1 answer, including the fetch after a delete, empties rows and adapter
                // before the new list is added.
                if (page == 1) {
                    dataList.clear();
                    adapter.replaceData(dataList);
                }
                Gson gson = new Gson();
                PublicEntity2<ExpertData> baseEntity = gson.fromJson(response, new TypeToken<PublicEntity2<ExpertData>>() {
                }.getType());
                if (!TextUtils.isEmpty(baseEntity.toString())) {
                    String msg = baseEntity.message;
                    if (baseEntity.success) {
                        List<ExpertListBean> list = baseEntity.entity.list;
                        if (list.size() != 0) {
                            dataList.addAll(list);
                            adapter.addData(list);
                        } else {
                            showStateEmpty();
                        }
                        //设置是否可以加载更多
                        PageData page1 = baseEntity.entity.page;
                        if (page1 != null) {
                            // E.g. with 30 videos in total, page 1 leaves 20 rows and keeps
                            // load-more on; page 2 brings 30 and turns it off.
                            if (page1.totalResultSize == dataList.size()) {//数据全部加载完毕
                                refreshLayout.setEnableLoadMore(false);
                            } else {//不是最后一页
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                    } else {
                        // Server failure: the page raise is undone unless on page 1, then the
                        // error state and the server's message are shown.
                        if (1 != page) {
                            page--;
                        }
                        showStateError();
                        ToastUtil.showWarning(getActivity(), msg);
                    }
                }
            }
        });
    }

    /**
     * 删除短视频
     */
    public void onDelete(ExpertListBean shortVideoBean) {
        // Deletes by the video's id. On success it reloads from page 1 so the removed video leaves
        // the grid; on failure it only shows the server's message.
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(shortVideoBean.id));
        OkHttpUtils.get().params(map).tag("删除短视频").url(Address.DELETEVIDEO).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors get only the callback's default handling; page and view state are
                // left as they are.
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                PublicEntity2<Object> baseEntity = gson.fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                }.getType());
                String msg = baseEntity.message;
                if (baseEntity.success) {
                    page = 1;
                    getData();
                } else {
                    ToastUtil.showWarning(getActivity(), msg);
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the bus drops its reference to this fragment
        // when the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_short_video_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(VideoEvent videoEvent) {
    }
}
