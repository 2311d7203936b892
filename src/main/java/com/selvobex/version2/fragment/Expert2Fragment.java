/*
 * Shows a two-column grid of video courses, fetched page by page, for either a column host or an
 * expert host, picked by the "fromType" argument (2 means expert). initData reads the arguments,
 * takes the subscription state from the host activity and hands it this fragment's root view, sets
 * up the adapter and click handling, then calls lazyLoad to fetch the first page once the fragment
 * is prepared and visible. getList asks the server for the current page, appends the results,
 * advances the page counter and tells the host through setNoMsg whether more pages remain.
 * onLoadMore and onDataReload feed getList further requests, and an EventBus subscription keeps
 * hasPay current so a tap either asks the user to subscribe or opens the video details.
 */
package com.selvobex.version2.fragment;

import android.annotation.SuppressLint;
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
import com.selvobex.entity.CommEvent;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.live.adapter.VideoAdapter;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.BookCoursePlayActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Expert2Fragment extends LazyFragment {
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.root_view)
    LinearLayout root_view;
    private VideoAdapter adapter;

    /**
     * Inflated once in initData and added to the adapter at most once, when the last page arrives;
     * bottom_tv is its label.
     */
    private View footer;
    private TextView bottom_tv;
    public Expert2Fragment() {}
    /**
     * Only the host activity's tab index is stored. When the system recreates the fragment it uses
     * the no-arg constructor, so pos is kept in the saved state and restored in onCreate.
     */
    @SuppressLint("ValidFragment")
    public Expert2Fragment(int pos) {
        this.pos=pos;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation; on recreation pos is read back, falling back to
        // its current value if the key is absent.
        if(savedInstanceState!=null){
            pos=savedInstanceState.getInt("pos",pos);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate so a fragment rebuilt through the no-arg constructor still knows its
        // tab index.
        outState.putInt("pos",pos);
    }

    private ExpertDetailsActivity detailsActivity;
    private ExpertMainActivity  expertMainActivity;
    /**
     * Sent unchanged as the pageSize parameter of every list request.
     */
    private int pageSize=10;
    /**
     * Mirrors the adapter's items in the same order, because item clicks index into this list by
     * adapter position.
     */
    private List<EntityCourse> dataList = new ArrayList<>();
    /**
     * The host page's subscription status when created, then each "columnSubType" event's; -1 until
     * the page has it. Only 0 blocks opening a video; -1 and any other value let it open.
     */
    private int hasPay=-1;//栏目是否订阅
    /**
     * 2 selects expert mode (ExpertDetailsActivity host, id sent as userId); any other value
     * selects column mode (ExpertMainActivity host, id sent as columnId).
     */
    private int fromType=0;
    private int userId;
    /**
     * In column mode this is passed to the host's setChildObjectForPosition and setNoMsg; expert
     * mode uses the fixed slot 2 instead.
     */
    private int pos;
    private String id;
    /**
     * Set true at the end of initData and cleared after the first lazyLoad, so the first page is
     * fetched once per view setup.
     */
    private boolean isPrepared;
    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }
    @Override
    protected int initContentView() {
        return R.layout.fragment_experts;
    }
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // The fragment must be created with arguments holding "id" and "fromType"; getArguments()
        // returns null otherwise and these calls throw.
        id=getArguments().getString("id");
        fromType=getArguments().getInt("fromType");
        userId = (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);
        // The cast requires the host activity to match the mode, or a ClassCastException is
        // thrown.
        if(2!=fromType){//专栏
            LogUtils.e("-----"+pos);
            expertMainActivity=(ExpertMainActivity) getActivity();
            hasPay=expertMainActivity.hasPay;
            expertMainActivity.setChildObjectForPosition(root_view,pos);
        }else{//专家
            detailsActivity=(ExpertDetailsActivity) getActivity();
            hasPay=detailsActivity.hasPay;
            detailsActivity.setChildObjectForPosition(root_view,2);
        }
        // Resets the list and the page counter every time the view is set up again.
        dataList=new ArrayList<>();
        page=1;
        recycle_view.setLayoutManager(new GridLayoutManager(getActivity(),2));
        adapter =new VideoAdapter(getActivity(),3);
        recycle_view.setAdapter(adapter);
        // Focus and nested scrolling are turned off so the grid does not pull focus or take part
        // in nested scrolling, leaving scrolling to the enclosing layout.
        recycle_view.setFocusable(false);
        recycle_view.setNestedScrollingEnabled(false);

        // Inflated with no parent so it can later be attached as the adapter footer.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.v2_footer, null);
        bottom_tv=footer.findViewById(R.id.bottom_tv);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Read again at tap time so a login after initData is seen; -1 means no user is
                // stored.
                int userId = (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);
                if(userId==-1){
                    openActivity(LoginActivity.class);
                }else{
                    // Only 0 shows the subscribe prompt; the event type posted from it follows the
                    // fragment's mode.
                    if(hasPay==0){//未订阅
                        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否去订阅？")
                                .setPositiveButton("去订阅", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if(2!=fromType){
                                            EventBus.getDefault().post(new CommEvent("goSubColumn"));//去专栏订阅
                                        }else{//专家
                                            EventBus.getDefault().post(new CommEvent("goSubExpert"));//去专家订阅
                                        }
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }else{
                        // Relies on dataList matching the adapter's order.
                        EntityCourse entityCourse=dataList.get(position);
                        Bundle bundle=new Bundle();
                        bundle.putString("id", entityCourse.getId() + "");
                        openActivity(VideoDetailsActivity.class,bundle);
                    }
                }
            }
        });
        // Calling lazyLoad here covers the case where the fragment was already visible before its
        // views were ready.
        isPrepared = true;
        lazyLoad();
    }
    @Override
    protected void initListener() {

    }
    @Override
    protected void lazyLoad() {
        // Loads only once the views are set up, the fragment is visible and it is attached to an
        // activity.
        if (!isPrepared || !isVisible || !isAdded()) return;
        LogUtils.e("执行了这里");
        showStateLoading(recycle_view);//指定一个状态替换的View。否则状态替换的父布局为配置项中GlobaView的父布局
        getList(null);
        isPrepared = false;
    }
    private int page=1;
    /**
     * refreshLayout may be null; when given, finishLoadMore is called after an error and after
     * every response.
     */
    private void getList(final RefreshLayout refreshLayout){
        Map<String,String> map=new HashMap<>();
        if(2==fromType){//专家
            map.put("userId",id);
        }else{//专栏
            map.put("columnId",id);
        }
        // page starts at 1; on the third page with pageSize 10 the request carries currentPage=3
        // and pageSize=10.
        map.put("currentPage",page+"");
        map.put("pageSize",pageSize+"");
        OkHttpUtils
                .get()
                .params(map)
                .tag("专家/专栏视频")
                .url(Address.GETVIDEOLIST)
                .build()
                .execute(new PublicEntityCallback(){
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        if (refreshLayout!= null){
                            refreshLayout.finishLoadMore();
                        }
                        // A failed request tells the host there is nothing more for this tab and
                        // switches to the error state.
                        if(expertMainActivity!=null){
                            expertMainActivity.setNoMsg(pos,true);
                        }
                        if(detailsActivity!=null){
                            detailsActivity.setNoMsg(2,true);
                        }
                        showStateError();
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if(response.getEntity()!=null){
                            final List<EntityCourse> list=response.getEntity().getCourseList();
                            if(list!=null&&list.size()>0){
                                // On page 1 both the list and the adapter are cleared first, so a
                                // reload replaces the items instead of appending to them.
                                if(page==1){
                                    dataList.clear();
                                    adapter.replaceData(dataList);
                                }
                                // The same items go to both dataList and the adapter so click
                                // positions stay aligned.
                                dataList.addAll(list);
                                adapter.addData(list);
                                adapter.notifyDataSetChanged();
                                PageEntity pageEntity=response.getEntity().getPage();
                                if(pageEntity!=null){
                                    // Last page when the server's page count equals page; with
                                    // totalPageSize 3 and page 3 the host gets setNoMsg true and
                                    // the footer is shown.
                                    if(pageEntity.getTotalPageSize()==page){
                                        if(expertMainActivity!=null){
                                            expertMainActivity.setNoMsg(pos,true);
                                        }
                                        if(detailsActivity!=null){
                                            detailsActivity.setNoMsg(2,true);
                                        }
                                        // Checking the footer count keeps the footer from being
                                        // added twice after repeated last-page responses.
                                        if(adapter.getFooterLayoutCount()==0){
                                            adapter.addFooterView(footer);
                                            if(list.size()>0){
                                                bottom_tv.setText("已加载到底部");
                                            }else{
                                                bottom_tv.setText("暂无数据");
                                            }
                                        }
                                    }else{
                                        // More pages remain, so the host is told loading can
                                        // continue.
                                        if(expertMainActivity!=null){
                                            expertMainActivity.setNoMsg(pos,false);
                                        }
                                        if(detailsActivity!=null){
                                            detailsActivity.setNoMsg(2,false);
                                        }
                                    }
                                }
                                showStateContent();
                                // The counter advances only after a non-empty page, so after an
                                // error or an empty reply the next request asks for the same page
                                // again.
                                page++;
                            }else{
                                // An empty course list is treated as no more data and switches to
                                // the empty state.
                                if(expertMainActivity!=null){
                                    expertMainActivity.setNoMsg(pos,true);
                                }
                                if(detailsActivity!=null){
                                    detailsActivity.setNoMsg(2,true);
                                }
                                showStateEmpty();
                            }
                        }else{
                            // A response without an entity is handled like an empty list.
                            if(expertMainActivity!=null){
                                expertMainActivity.setNoMsg(pos,true);
                            }
                            if(detailsActivity!=null){
                                detailsActivity.setNoMsg(2,true);
                            }
                            showStateEmpty();
                        }
                        if(refreshLayout != null){
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
    @Override
    protected void onDataReload() {
        // Resetting to 1 makes the next response clear the old items; the host's refresh layout is
        // passed so its load-more indicator is finished.
        page=1;
        if(expertMainActivity!=null){
            getList(expertMainActivity.mRefreshLayout);
        }else if(detailsActivity!=null){
            getList(detailsActivity.refreshLayout);
        }else{
            getList(null);
        }
    }
    /**
     * Requests the page already advanced by the last successful response.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        getList(refreshLayout);
    }
    /**
     * Fetches course info for corseId and, on success, opens BookCoursePlayActivity with the ids,
     * the response entity, the course logo and the given name.
     */
    public void getDate(int userId, final String corseId,final int kpointId, final String name) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("courseId", corseId);
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.COURSE_INFO)
                .tag("获取视频详情")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors end with a toast and the loading indicator dismissed.
                        ToastUtil.showError(getActivity(), "获取数据失败");
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.isSuccess()) {
                            String message = response.getMessage();
                            if (response.isSuccess()) {

                                EntityCourse entityCourse = response.getEntity().getCourse();

                                Bundle bundle = new Bundle();
                                // corseId must be a decimal integer string, or Integer.parseInt
                                // throws NumberFormatException.
                                bundle.putInt("corseId",Integer.parseInt(corseId));
                                bundle.putInt("kpointId",kpointId);
                                bundle.putBoolean("isFav", true);
                                bundle.putSerializable("entity", response.getEntity());
                                bundle.putString("courseImg", entityCourse.getMobileLogo());
                                bundle.putString("name", name);
                                openActivity(BookCoursePlayActivity.class, bundle);
                            } else {
                                ToastUtil.showWarning(getActivity(), message);
                            }
                        }
                        // cancelLoading runs on every response path, not only on success.
                        cancelLoading();
                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initData; EventBus refuses to register the same subscriber
        // twice, so each view setup must be matched by this unregister.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEvent(CommEvent event) {
        // Only "columnSubType" events change hasPay, whatever the fragment's mode.
        if("columnSubType".equals(event.type)){
            hasPay=event.status;
        }
    }
}
