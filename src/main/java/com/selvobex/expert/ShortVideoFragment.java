/*
 * Shows a paged, two-column grid of short videos for one expert id, fetched from the server 20
 * rows at a time and loaded lazily once the fragment is ready and visible. The fragment sits
 * either in ExpertMainActivity or, when fromType is 2, in ExpertDetailsActivity, and reports to
 * that host through setNoMsg whether more pages remain. The page counter, listAll and the
 * adapter's rows move together: page 1 clears both lists, later pages append to both, and page
 * advances only when the server reports more pages. Tapping a video opens the player unless hasPay
 * is 0, in which case a subscribe prompt posts an EventBus event instead.
 */
package com.selvobex.expert;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.entity.CommEvent;
import com.selvobex.entity.ExpertData;
import com.selvobex.entity.ExpertListBean;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.expert.adapter.ShortVideoAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GridDecoration;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.fragment.LazyFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShortVideoFragment extends LazyFragment {
    /**
     * Page requested by the next getList call. It starts at 1 and advances only after a non-empty
     * response whose page info reports more pages. onDataReload sets it back to 1.
     */
    private int page=1;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    /**
     * Set at the end of initData and cleared by lazyLoad after its first request, so the initial
     * load runs once.
     */
    private boolean isPrepared;
    private ShortVideoAdapter adapter1;
    private String id;
    /**
     * Holds the same rows in the same order as the adapter, so a tapped adapter position can be
     * looked up here.
     */
    private List<ExpertListBean> listAll=new ArrayList<>();
    private TextView bottom_tv;
    private View footer;
    private ExpertMainActivity expertMainActivity;
    private ExpertDetailsActivity detailsActivity;
    @BindView(R.id.root_view)
    LinearLayout root_view;
    /**
     * The expert page's state when created, then each "columnSubType" event's; only the value 0
     * makes item taps show the subscribe prompt instead of opening the player.
     */
    private int hasPay=-1;
    //1是专栏，2是专家
    private int fromType;
    @Override
    protected int initContentView() {
        return R.layout.fragment_experts;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }
    /**
     * Keeps hasPay current when a subscription change is posted, so taps made after the event use
     * the new value. Events of other types are ignored.
     */
    @Subscribe
    public void onEvent(CommEvent commEvent) {
        if ("columnSubType".equals(commEvent.type)) {
            hasPay=commEvent.status;
        }
    }
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Balanced by the unregister in onDestroy. EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        id = getArguments().getString("id");
        fromType=getArguments().getInt("fromType");

        // Any fromType other than 2 is taken as the main-activity host. The casts throw
        // ClassCastException if the hosting activity is of another type.
        if(2!=fromType){
            expertMainActivity = (ExpertMainActivity) getActivity();
        }else {
            detailsActivity = (ExpertDetailsActivity) getActivity();
            hasPay = detailsActivity.hasPay;
            detailsActivity.setChildObjectForPosition(root_view,0);
        }
        //设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        recycle_view.setLayoutManager(manager);
        //设置间距
        recycle_view.addItemDecoration(new GridDecoration(getActivity(),6,-1){
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int position) {
                // Index 3 is set for every item. Index 2 is set for even positions and index 0 for
                // odd ones, so position 3 yields {true, false, false, true}.
                boolean[] s=new boolean[]{false,false,false,true};
                switch (position%2){
                    case 0:
                        s[2]=true;
                        break;
                    case 1:
                        s[0]=true;
                        break;
                }
                return s ;
            }
        });
        //设置适配器
        adapter1 = new ShortVideoAdapter(getActivity(),1);
        recycle_view.setAdapter(adapter1);
        recycle_view.setFocusable(false);
        // With nested scrolling off, the grid does not pass scroll gestures to a parent as nested
        // scrolls. Further pages arrive only through onLoadMore or onDataReload.
        recycle_view.setNestedScrollingEnabled(false);

        // Inflated once and reused. It is added to the adapter only while the adapter has no
        // footer, so it never appears twice.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.v2_footer, null);
        bottom_tv = footer.findViewById(R.id.bottom_tv);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only 0 blocks playback. The initial -1 and every other status open the
                    // player.
                    if(hasPay==0){
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("是否去订阅？")
                                .setPositiveButton("去订阅", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        // The posted event name follows the same fromType split as
                                        // the host cast in initData.
                                        if(2!=fromType){
                                            EventBus.getDefault().post(new CommEvent("goSubColumn"));
                                        }else {
                                            EventBus.getDefault().post(new CommEvent("goSubExpert"));
                                        }
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }else{
                        Bundle bundle = new Bundle();
                        // Relies on listAll matching the adapter's row order. isFav is always sent
                        // as 0.
                        bundle.putString("id", listAll.get(position).id + "");
                        bundle.putInt("expertId", listAll.get(position).userId);
                        bundle.putInt("status", listAll.get(position).status);
                        bundle.putInt("isFav",0);
                        openActivity(VideoPlayActivity.class, bundle);
                    }

                }
            });

        isPrepared = true;
        lazyLoad();
    }

    /**
     * Requests the current page with the stored expert id and the userType saved in preferences,
     * which is -1 if none was saved. When refreshLayout is non-null, its load-more indicator is
     * finished on both success and error.
     */
    private void getList(final RefreshLayout refreshLayout){
        int userType = (int) SharedPreferencesUtils.getParam(getActivity(), "userType", -1);
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", page + "");
        params.put("pageSize", "20");
        params.put("expertId", id+"");
        params.put("userType", userType+"");

        OkHttpUtils
                .get()
                .params(params)
                .tag("短视频列表")
                .url(Address.SMALLVIDEOLIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // page is left unchanged here, so the next load requests the same page
                        // again.
                        super.onError(call, e, id);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                        if(expertMainActivity!=null){
                            expertMainActivity.setNoMsg(0,true);
                        }
                        if(detailsActivity!=null){
                            detailsActivity.setNoMsg(0,true);
                        }
                        showStateError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicEntity2<ExpertData> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<ExpertData>>() {
                        }.getType());
                        if (entity.entity != null) {

                            List<ExpertListBean> list = entity.entity.list;
                            if (list != null && list.size() > 0) {
                                // Clearing on page 1 lets a reload replace the grid instead of
                                // appending duplicates.
                                if (page == 1) {
                                    listAll.clear();
                                    adapter1.replaceData(listAll);
                                }
                                listAll.addAll(list);
                                adapter1.addData(list);

                                PageData pageInfo = entity.entity.page;
                                // Without page info, page is not advanced and the host is not told
                                // whether more data remains.
                                if (pageInfo != null) {
                                    // Example: with totalPageSize 3, the responses for pages 1 and
                                    // 2 move page to 2 and then 3. The response for page 3 keeps
                                    // page at 3, passes true to the host and adds the footer.
                                    if (pageInfo.totalPageSize <= page) {//数据全部加载完毕
                                        if(expertMainActivity!=null){
                                            expertMainActivity.setNoMsg(0,true);
                                        }
                                        if(detailsActivity!=null){
                                            detailsActivity.setNoMsg(0,true);
                                        }

                                        if (adapter1.getFooterLayoutCount()==0) {
                                            adapter1.addFooterView(footer);
                                            if(list.size() > 0){
                                                bottom_tv.setText("已加载到底部");
                                            }else {
                                                bottom_tv.setText("暂无数据");
                                            }
                                        }

                                    } else {
                                        page++;
                                        if(expertMainActivity!=null){
                                            expertMainActivity.setNoMsg(0,false);
                                        }if(detailsActivity!=null){
                                            detailsActivity.setNoMsg(0,false);
                                        }

                                    }
                                }
                                showStateContent();
                            } else {//暂无数据
                                if(expertMainActivity!=null){
                                    expertMainActivity.setNoMsg(0,true);
                                }if(detailsActivity!=null){
                                    detailsActivity.setNoMsg(0,true);
                                }
                                showStateEmpty();
                            }
                        }else {//暂无数据
                            if(expertMainActivity!=null){
                                expertMainActivity.setNoMsg(0,true);
                            }if(detailsActivity!=null){
                                detailsActivity.setNoMsg(0,true);
                            }
                            showStateEmpty();
                        }
                        // Runs after every branch, so the indicator stops even when no rows came
                        // back.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    protected void onDataReload() {
        // Reloads from the first page using whichever host refresh layout exists, so that layout's
        // load-more indicator is finished when the response arrives.
        page = 1;
        if(expertMainActivity!=null){
            getList(expertMainActivity.mRefreshLayout);
        }else if(detailsActivity!=null){
            getList(detailsActivity.refreshLayout);
        } else {
            getList(null);
        }
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from LazyFragment. The request goes out only after initData has run,
        // while the fragment is visible and attached.
        if (!isPrepared || !isVisible || !isAdded()) {
            return;
        }

        showStateLoading(recycle_view);

        getList(null);
        // Cleared after the request so later visibility changes do not fetch the first page again.
        isPrepared = false;
    }

    /**
     * Requests the page value left by the previous response, which was already advanced when more
     * pages remained.
     */
    public void onLoadMore(RefreshLayout refreshlayout) {
        getList(refreshlayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
