/*
 * Lists audio courses for one column, or for one expert when fromType is 2, inside either an
 * ExpertMainActivity or an ExpertDetailsActivity host. initData reads the arguments, copies the
 * host's hasPay, registers root_view with the host and builds the adapter, then lazyLoad requests
 * page 1. The host drives onLoadMore and onDataReload into getList, which appends each page to
 * listAll and the adapter and tells the host through setNoMsg whether more pages remain. Tapping
 * an item either offers a subscription by posting a CommEvent or calls getDate, which opens
 * PlayAudioActivity at the tapped kpoint.
 */
package com.selvobex.version2.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.entity.CommEvent;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.play.audio.PlayAudioActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.adapter.ExpertListenAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Depends on LazyFragment for the isVisible flag and for the show/state helpers that switch
 * between loading, content, empty and error views.
 */
public class Expert3Fragment extends LazyFragment {
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;//课程列表及内容
    @BindView(R.id.root_view)
    LinearLayout root_view;
    /**
     * Next page to request, starting at 1; getList increments it only after a non-empty page
     * arrives, so an empty or failed response requests the same page again next time.
     */
    private int page=1;
    private int pageSize=10;
    private ExpertListenAdapter adapter3;
    private View footer;
    private TextView bottom_tv;
    private String id;
    private int userId;
    private int fromType;//2：从专家对象页面过来
    private ExpertMainActivity expertMainActivity;
    private ExpertDetailsActivity detailsActivity;
    /**
     * Holds the same items as the adapter in the same order, because item clicks read the tapped
     * ViewList from here by adapter position.
     */
    private List<ViewList>listAll=new ArrayList<>();
    /**
     * The host page's state when created, then each "columnSubType" event's; only the value 0
     * shows the subscribe prompt.
     */
    private int hasPay=-1;
    /**
     * Tab index inside ExpertMainActivity, passed to setChildObjectForPosition and setNoMsg; the
     * details host uses the fixed slot 3 instead.
     */
    private int pos;
    /**
     * Set at the end of initData and cleared by lazyLoad after its fetch, so the initial load runs
     * at most once per initData call.
     */
    private boolean isPrepared;

    public Expert3Fragment() {

    }

    /**
     * Only this constructor sets pos; with the no-arg constructor, as used when the system
     * recreates the fragment, pos is kept in the saved state and restored in onCreate.
     */
    @SuppressLint("ValidFragment")
    public Expert3Fragment(int pos) {
        this.pos = pos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current pos is the default, so a saved bundle without the key leaves it unchanged.
        if (savedInstanceState != null) {
            pos = savedInstanceState.getInt("pos", pos);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos", pos);
    }

    @Override
    protected void initComponent(Bundle bundle) {

    }

    @Override
    protected void initData() {
        // Must be balanced by the unregister in onDestroyView, or the bus keeps a reference to this
        // fragment.
        EventBus.getDefault().register(this);
        // A new view starts again from the first page.
        page = 1;
        // The creator must supply arguments; id is used as a column id, or as a user id when
        // fromType is 2 (see getList).
        id = getArguments().getString("id");
        fromType = getArguments().getInt("fromType");
        // Holds -1 when no userId is stored; getDate sends it as a string such as "-1".
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);

        // The cast requires the host type to match fromType: ExpertMainActivity for any value
        // other than 2, ExpertDetailsActivity for 2.
        if (2 != fromType) {
            expertMainActivity = (ExpertMainActivity) getActivity();
            hasPay = expertMainActivity.hasPay;
            expertMainActivity.setChildObjectForPosition(root_view, pos);
        } else {
            detailsActivity = (ExpertDetailsActivity) getActivity();
            hasPay = detailsActivity.hasPay;
            detailsActivity.setChildObjectForPosition(root_view, 3);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(manager);
        adapter3 = new ExpertListenAdapter(R.layout.item_expert_listen, getActivity());
        recycle_view.setAdapter(adapter3);
        recycle_view.setFocusable(false);
        recycle_view.setNestedScrollingEnabled(false);
        // Inflated once and added to the adapter only when the last page arrives; the footer count
        // check stops it from being added twice.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.v2_footer, null);
        bottom_tv = footer.findViewById(R.id.bottom_tv);

        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //未订阅，提示去订阅
                if(hasPay==0){
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("是否去订阅？")
                            .setPositiveButton("去订阅", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if(2!=fromType){
                                        //去专栏订阅
                                        EventBus.getDefault().post(new CommEvent("goSubColumn"));
                                    }else{
                                        //去专家订阅
                                        EventBus.getDefault().post(new CommEvent("goSubExpert"));
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }else{
                    showLoading();
                    // A logo that lacks "http" gets the Address.IMAGE_NET prefix, e.g. "a.png"
                    // becomes IMAGE_NET + "a.png"; an empty logo yields just the prefix.
                    String courseLogo=listAll.get(position).getCourseLogo();
                    if(TextUtils.isEmpty(courseLogo)||!courseLogo.contains("http")){
                        courseLogo= Address.IMAGE_NET+courseLogo;
                    }
                    // The showLoading above is ended by cancelLoading in both getDate callbacks.
                    getDate(userId+"",listAll.get(position).getId(),listAll.get(position).getLitId(),courseLogo);
                }
            }
        });
        isPrepared=true;
        lazyLoad();
    }

    private void getList(RefreshLayout refreshLayout) {
        Map<String, String> map = new HashMap<>();
        // The same id is sent as userId for an expert and as columnId for a column.
        if(2==fromType){
            map.put("userId", id);
        }else{
            map.put("columnId", id);
        }
        map.put("sellType", "AUDIO");
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        OkHttpUtils.get().params(map).tag("音频").url(Address.USER_GET_COURSE_LIST)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                super.onError(call, e, requestId);
                // refreshLayout is null on the first load, so only load-more and reload calls have
                // an indicator to finish.
                if (null != refreshLayout) {
                    refreshLayout.finishLoadMore();
                }
                if(null!=expertMainActivity){
                    // A failed request is reported to the host the same way as reaching the last
                    // page.
                    expertMainActivity.setNoMsg(pos,true);
                }
                if(null!=detailsActivity){
                    detailsActivity.setNoMsg(3,true);
                }
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int requestId) {
                if (null != response.getEntity()) {
                    List<ViewList> list = response.getEntity().getList();
                    if (null != list && list.size() > 0) {
                        // 如果是第一页需要清空一下数据，防止下拉刷新的时候数据叠加
                        if (page == 1) {listAll.clear();
                            adapter3.replaceData(listAll);
                        }
                        listAll.addAll(list);
                        // 把新产生的数据加到适配器中
                        adapter3.addData(list);
                        PageEntity pageEntity = response.getEntity().getPage();
                        if (null != pageEntity) {
                            // 总页数相等的时候,listview加载到底部
                            if (pageEntity.getTotalPageSize() == page) {
                                if(null!=expertMainActivity){
                                    expertMainActivity.setNoMsg(pos,true);
                                }
                                if(null!=detailsActivity){
                                    detailsActivity.setNoMsg(3,true);
                                }
                                if (adapter3.getFooterLayoutCount() == 0) {
                                    adapter3.addFooterView(footer);
                                    if (list.size() > 0) {
                                        bottom_tv.setText("已加载到底部");
                                    } else {
                                        bottom_tv.setText("暂无数据");
                                    }
                                }
                            }else{
                                if(null!=expertMainActivity){
                                    expertMainActivity.setNoMsg(pos,false);
                                }
                                if(null!=detailsActivity){
                                    detailsActivity.setNoMsg(3,false);
                                }
                            }
                        }
                        showStateContent();
                        // Advanced only here, so the next call requests the page after the last
                        // non-empty one.
                        page++;
                    } else {
                        // An empty page counts as no more data and switches to the empty state,
                        // even after earlier pages were shown.
                        if(null!=expertMainActivity){
                            expertMainActivity.setNoMsg(pos,true);
                        }
                        if(null!=detailsActivity){
                            detailsActivity.setNoMsg(3,true);
                        }
                        showStateEmpty();
                    }
                } else {
                    if(null!=expertMainActivity){
                        expertMainActivity.setNoMsg(pos,true);
                    }
                    if(null!=detailsActivity){
                        detailsActivity.setNoMsg(3,true);
                    }
                    showStateEmpty();
                }
                // Runs after every successful response, whether the page had items or not, so the
                // host's load-more indicator stops.
                if (null != refreshLayout) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_experts;
    }

    @Override
    protected void onDataReload() {
        // A reload restarts at page 1 and passes the host's refresh layout so that its load-more
        // indicator can be finished.
        page=1;
        if(null!=expertMainActivity){
            getList(expertMainActivity.mRefreshLayout);
        }else if(null!=detailsActivity){
            getList(detailsActivity.refreshLayout);
        }else{
            getList(null);
        }
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when the view is prepared, the fragment is visible and attached; clearing
        // isPrepared stops repeat calls from fetching again.
        if(isPrepared&&isVisible&&isAdded()){
            showStateLoading(recycle_view);
            getList(null);
            isPrepared=false;
        }
    }

    //加载更多
    public void onLoadMore(RefreshLayout refreshLayout) {
        getList(refreshLayout);
    }

    //获取有声书详情
    public void getDate(String userId, String id,int kpoint,String ebookImage) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("courseId", id);

        OkHttpUtils.get().tag("获取有声书详情").params(params).url(Address.COURSE_INFO)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                super.onError(call, e, requestId);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity entity, int requestId) {
                if (!TextUtils.isEmpty(entity.toString())) {// 请求成功
                    String msg = entity.getMessage();
                    if (entity.isSuccess()) {// 获取成功
                        EntityPublic course = entity.getEntity();
                        int position=0;
                        // Scans every kpoint; the index stays 0 if none matches and the last match
                        // wins on duplicates, e.g. kpoint 57 at index 2 of three gives position 2.
                        for(int i=0;i<course.getCourseKpoints().size();i++){
                            if(course.getCourseKpoints().get(i).getId()==kpoint){
                                position=i;
                            }
                        }
                        Bundle bundle = new Bundle();
                        // The whole course goes to the player as its play list, with position
                        // choosing the starting entry.
                        bundle.putSerializable("playList", course);
                        bundle.putInt("position", position);
                        bundle.putString("ebookImage", ebookImage);
                        openActivity(PlayAudioActivity.class, bundle);
                    } else {//失败

                        ToastUtil.showWarning(getActivity(),msg);
                    }
                }
                // Reached for success, failure and an empty entity string alike, ending the loader
                // started by the item click.
                cancelLoading();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CommEvent event) {
        // Other event types are ignored; the new status takes effect on the next item tap.
        if("columnSubType".equals(event.type)){
            hasPay=event.status;
        }
    }
}
