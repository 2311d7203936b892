/*
 * Shows the signed-in user's paged friends list above a panel with a class group and a home group,
 * and opens detail, chat or add screens from them. initData sets up the list, the load-more footer
 * and item clicks, then calls lazyLoad, which fetches page 1 once the fragment is both prepared
 * and visible. getHyqList appends each page and decides whether load-more stays enabled. onResume
 * reads userId and userType from shared preferences, switches between the login prompt and the
 * list, and calls getHomeAndCompany, whose response fills the group fields later put into chat
 * bundles. The EventBus strings "isAttention" and "login" reset to page 1 and reload both the list
 * and the group panel.
 */
package com.selvobex.version2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.AddHaoYouActivity;
import com.selvobex.version2.activity.AddHomeActivity;
import com.selvobex.version2.activity.GroupChatActivity;
import com.selvobex.version2.activity.UserMainActivity;
import com.selvobex.version2.adapter.HyListAdapter;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.view.MyLayoutManager;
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

/**
 * 好友圈
 */

public class FriendsFragment extends LazyFragment {

    /**
     * These view fields are filled by FriendsFragment_ViewBinding when the layout is bound and set
     * back to null by its unbind.
     */
    @BindView(R.id.public_head_title)
    TextView title;
    @BindView(R.id.search_iv)
    ImageView search_iv;
    @BindView(R.id.add_hy_iv)
    ImageView add_hy_iv;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_login)
    LinearLayout no_login;
    @BindView(R.id.go_login)
    TextView go_login;
    @BindView(R.id.my_class_n)
    LinearLayout my_class_n;
    @BindView(R.id.my_class_y)
    LinearLayout my_class_y;
    @BindView(R.id.my_home_n)
    LinearLayout my_home_n;
    @BindView(R.id.my_home_y)
    LinearLayout my_home_y;
    @BindView(R.id.is_show_class)
    LinearLayout is_show_class;
    @BindView(R.id.my_class_img)
    ImageView my_class_img;
    @BindView(R.id.my_class_name)
    TextView my_class_name;
    @BindView(R.id.my_home_img)
    ImageView my_home_img;
    @BindView(R.id.my_home_name)
    TextView my_home_name;
    @BindView(R.id.home_img)
    ImageView home_img;
    @BindView(R.id.home_name)
    TextView home_name;

    /**
     * Created in initData. Its rows must match listComment, so every change below is applied to
     * both.
     */
    private HyListAdapter adapter;
    private Activity mActivity;
    /**
     * Set true near the end of initData and cleared by lazyLoad after its first full pass, so the
     * lazy first load runs at most once per initData.
     */
    private boolean isPrepared;

    /**
     * -1 means no signed-in user. The value is re-read from shared preferences in onResume,
     * onClick and onEventMain before it is used.
     */
    private int userId;

    /**
     * Item clicks and cancelAttention index into this list by adapter position, so it must hold
     * the same rows in the same order as the adapter.
     */
    private List<ViewList> listComment=new ArrayList<>();

    /**
     * page is 1-based. It is incremented before a load-more request and decremented when a later
     * page fails, so a failed page is requested again on the next load-more.
     */
    private int pageSize=10;
    private int page=1;

    /**
     * Home-group values filled by getHomeAndCompany and sent to GroupChatActivity when my_home_y
     * is clicked. They stay 0 or null until a response contains a home group.
     */
    private int isHeadmanHome;
    private int toldHome;
    private int typeHome;
    private int isSpeakHome;
    private int numberHome;
    private String nameHome;
    /**
     * Class-group values filled by getHomeAndCompany and sent to GroupChatActivity when my_class_y
     * is clicked.
     */
    private int isHeadmanClass;
    private int toldClass;
    private int typeClass;
    private int isSpeakClass;
    private int numberClass;
    private String nameClass;
    /**
     * Read in onResume. A value of 1 shows the class panel, lets my_home_n open AddHomeActivity
     * and picks the invite text when no home group exists.
     */
    private int userType;


    @Override
    protected int initContentView() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        search_iv.setOnClickListener(this);
        add_hy_iv.setOnClickListener(this);
        go_login.setOnClickListener(this);
        my_home_n.setOnClickListener(this);
        my_class_y.setOnClickListener(this);
        my_home_y.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mActivity=getActivity();
        title.setText("全部好友");
        // The stored value is cast to int, with -1 as the default when no user id is saved.
        userId = (int) SharedPreferencesUtils.getParam(mActivity,"userId",-1);
        // Pull-to-refresh is off. Only the footer's load-more fetches further data, and reloads
        // come from events or onDataReload.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request. The getHyqList callbacks undo this if the
                // page fails.
                page++;
                getHyqList();
            }
        });

        MyLayoutManager manager=new MyLayoutManager(mActivity);
        recycle_view.setLayoutManager(manager);
        adapter=new HyListAdapter(R.layout.v2_item_hy,FriendsFragment.this,mActivity);
        recycle_view.setAdapter(adapter);
        recycle_view.setFocusable(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // Rows with focusUserType 5 open ExpertDetailsActivity with an int userId and pos
                // 0. Every other row opens UserMainActivity with the id passed as a String under
                // "id".
                if(5 ==listComment.get(position).focusUserType){
                    bundle.putInt("userId", listComment.get(position).getFocusUserId());
                    bundle.putInt("pos",0);
                    openActivity(ExpertDetailsActivity.class,bundle);
                }else{
                    bundle.putString("id",""+listComment.get(position).getFocusUserId());
                    openActivity(UserMainActivity.class,bundle);
                }
            }
        });

        // isPrepared must be true before this lazyLoad call, or it returns at once. If the
        // fragment is not visible yet, the load waits for onVisible.
        isPrepared = true;
        lazyLoad();
        // Registered here and unregistered in onDestroyView; events posted before initData are not
        // received.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMain(String id) {
        // Both recognised strings clear the rows, return to page 1 and refresh the friends list
        // and the group panel. Any other string only refreshes userId.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);
        if(id.equals("isAttention")){
            if(adapter !=null){
                listComment.clear();
                adapter.replaceData(listComment);
            }
            page = 1;
            getHyqList();
            getHomeAndCompany();
        }else if( id.equals("login")){
            if(adapter !=null){
                listComment.clear();
                adapter.replaceData(listComment);
            }
            page = 1;
            getHyqList();
            getHomeAndCompany();
        }
    }


    @Override
    public void onClick(View v) {
        // search_iv has no case body of its own and falls through to add_hy_iv. Both open
        // LoginActivity when signed out and AddHaoYouActivity otherwise.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.search_iv:
            case R.id.add_hy_iv:  //添加好友
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId",-1);
                if(userId == -1){
                    openActivity(LoginActivity.class);
                }else{
                    openActivity(AddHaoYouActivity.class);
                }
                break;
            case R.id.go_login:
                openActivity(LoginActivity.class);
                break;
            case R.id.my_class_y:  //我的班级
                bundle.putInt("isHeadman",isHeadmanClass);
                bundle.putInt("told",toldClass);
                bundle.putInt("type",typeClass);
                bundle.putInt("isSpeak",isSpeakClass);
                bundle.putInt("number",numberClass);
                bundle.putString("name",nameClass);
                openActivity(GroupChatActivity.class,bundle);
                break;
            case R.id.my_home_n:
                // Only userType 1 reacts to a tap on the empty home panel. Other user types get no
                // action.
                if(userType == 1 ){
                    bundle.putInt("type",1);
                    openActivity(AddHomeActivity.class,bundle);
                }
                break;
            case R.id.my_home_y:  //我的家庭
                bundle.putInt("isHeadman",isHeadmanHome);
                bundle.putInt("told",toldHome);
                bundle.putInt("type",typeHome);
                bundle.putInt("isSpeak",isSpeakHome);
                bundle.putInt("number",numberHome);
                bundle.putString("name",nameHome);
                openActivity(GroupChatActivity.class,bundle);
                break;
        }
    }


    @Override
    protected void onDataReload() {
        // Resets to page 1 and reloads the friends list only. The group panel is not refreshed
        // here.
        if(adapter !=null){
            listComment.clear();
            adapter.replaceData(listComment);
        }
        page = 1;
        getHyqList();
    }


    //查询全部好友
    public void getHyqList(){
        // Sends userId, page and pageSize as query parameters to Address.HYQLIST. The callback
        // reads the current page field, not the value at request time.
        Map<String, String> map=new HashMap<>();
        map.put("userId",""+userId);
        map.put("page.currentPage",""+page);
        map.put("page.pageSize",""+pageSize);

        OkHttpUtils.get().params(map).url(Address.HYQLIST).build().execute(new PublicEntityCallback(){

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed first page shows the error state. A failed later page rolls page back.
                // Load-more is disabled in both cases until a later successful response enables it
                // again.
                if (page == 1) {
                    showStateError();
                } else {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // Any response, even a failed one, swaps the login prompt for the list.
                no_login.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // Page 1 clears the old rows so a reset does not leave rows from an earlier load.
                if (page == 1) {
                    listComment.clear();
                    adapter.replaceData(listComment);
                }
                String msg = response.getMessage();
                if(response.isSuccess() && null != response.getEntity()){
                    showStateContent();
                    EntityPublic entityPublic = response.getEntity();
                    List<ViewList> list = entityPublic.getList();
                    // An empty page shows the empty state only when no rows are shown.
                    if(null != list && list.size() > 0 ){
                        listComment.addAll(list);
                        adapter.addData(list);
                    } else if (listComment.isEmpty()) {
                        // 无数据
                        showStateEmpty();
                    }
                    PageEntity pageEntity = entityPublic.getPage();
                    if(null != pageEntity){
                        // Load-more stops once the pages requested cover the server total; for
                        // example a total of 23 with pageSize 10 stops after the third page.
                        if(page * pageSize >= pageEntity.getTotalResultSize()){
                            refreshLayout.setEnableLoadMore(false);
                        }else{
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                }else{
                    // An unsuccessful response or a null entity is handled like onError, except
                    // that later pages also show the server message as a warning. Load-more is
                    // left as it was.
                    if (page == 1) {
                        showStateError();
                    } else {
                        page--;
                        ToastUtil.showWarning(mActivity, msg);
                    }
                }
                refreshLayout.finishLoadMore();
            }
        });

    }

    //取消关注后移除取消的好友
    public void cancelAttention(int position){
        // The empty check returns before remove. Otherwise position must be a valid index shared
        // by listComment and the adapter. The empty state appears when the last row is removed.
        if(listComment == null || listComment.size() == 0){
            return;
        }
        listComment.remove(position);
        adapter.replaceData(listComment);
        adapter.notifyDataSetChanged();
        if(listComment.size() == 0){
            showStateEmpty();
        }
    }

    //查询班组、家庭组状态
    public void getHomeAndCompany(){
        Map<String, String> map=new HashMap<>();
        // The user id is sent as loginUserId. onError below is empty, so a failed request leaves
        // the panel and the group fields unchanged.
        map.put("loginUserId",userId+"");
        OkHttpUtils.get()
                .params(map)
                .tag("查询班组家庭组状态")
                .url(Address.HOME_GROUP_HOME_AND_COMPANY)
                .build()
                .execute(new PublicEntityCallback(){
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {

                        // A null entity leaves both panels as they were. Otherwise each group list
                        // object, when present, shows its filled panel and stores its values for
                        // onClick.
                        if(null != response.getEntity()) {
                            if(null != response.getEntity().getCompanyGroupList()) {
                                my_class_y.setVisibility(View.VISIBLE);
                                my_class_n.setVisibility(View.GONE);
                                // An empty image path falls back to the bundled default head
                                // drawable instead of requesting Address.IMAGE_NET with nothing
                                // appended.
                                if (!TextUtils.isEmpty(response.getEntity().getCompanyGroupList().getImageUrl())) {
                                    GlideUtil.loadImage(mActivity, Address.IMAGE_NET + response.getEntity().getCompanyGroupList().getImageUrl(), my_class_img);
                                } else {
                                    my_class_img.setImageResource(R.drawable.defined_user_head);
                                }
                                my_class_name.setText(response.getEntity().getCompanyGroupList().getName());

                                isHeadmanClass = response.getEntity().getCompanyGroupList().getIsHeadman();
                                toldClass = response.getEntity().getCompanyGroupList().getId();
                                typeClass = response.getEntity().getCompanyGroupList().getType();
                                isSpeakClass = response.getEntity().getCompanyGroupList().getIsSpeak();
                                numberClass = response.getEntity().getCompanyGroupList().getMemberNum();
                                nameClass = response.getEntity().getCompanyGroupList().getName();

                            }else{
                                my_class_y.setVisibility(View.GONE);
                                my_class_n.setVisibility(View.VISIBLE);
                            }

                            if(null != response.getEntity().getHomeGroupList()) {
                                my_home_n.setVisibility(View.GONE);
                                my_home_y.setVisibility(View.VISIBLE);
                                GlideUtil.loadImageUser(mActivity, Address.IMAGE_NET + response.getEntity().getHomeGroupList().getImageUrl(), my_home_img);
                                my_home_name.setText(response.getEntity().getHomeGroupList().getName());

                                isHeadmanHome = response.getEntity().getHomeGroupList().getIsHeadman();
                                toldHome = response.getEntity().getHomeGroupList().getId();
                                typeHome = response.getEntity().getHomeGroupList().getType();
                                isSpeakHome = response.getEntity().getHomeGroupList().getIsSpeak();
                                numberHome = response.getEntity().getHomeGroupList().getMemberNum();
                                nameHome = response.getEntity().getHomeGroupList().getName();
                            }else{
                                // With no home group, userType 1 sees the invite icon and text,
                                // which its tap on my_home_n acts on. Other users see the "no home
                                // group" text without an icon.
                                if(userType == 1){
                                    home_img.setVisibility(View.VISIBLE);
                                    home_name.setText("邀请家庭成员");
                                }else{
                                    home_img.setVisibility(View.GONE);
                                    home_name.setText("暂无家庭组");
                                }
                                my_home_y.setVisibility(View.GONE);
                                my_home_n.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    //懒加载
    @Override
    protected void lazyLoad() {
        // Runs only when initData has finished and the fragment is visible. isPrepared is cleared
        // even when signed out, so a signed-out first view does not load later when visibility
        // changes.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (userId != -1){
            showStateLoading(recycle_view);
            getHyqList();
        }
        isPrepared = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes the sign-in state and, when signed in, userType and the group
        // panel. The friends list itself is reloaded only by lazyLoad, events or onDataReload.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);
        if(userId == -1){
            no_login.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else{
            no_login.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            userType = (int) SharedPreferencesUtils.getParam(mActivity,"userType",-1);
            LogUtils.e("--main--",""+userType+userId);
            if(userType == 1){
                is_show_class.setVisibility(View.VISIBLE);
            }else {
                is_show_class.setVisibility(View.GONE);
            }
            getHomeAndCompany();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initData, so the fragment stops receiving events once its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }
}
