/*
 * Shows a paged list of posts for one category, with a header view that holds category stats, up
 * to three pinned posts and an empty-state panel. The arguments supply type, title and categoryId.
 * initComponent inflates the header and wires pull-to-refresh and load-more, and initData attaches
 * the header to the adapter and starts the first request. Every fetch goes through getPostList,
 * which reads the shared page counter. Its callback fills the header only for page 1, then either
 * replaces or appends rows. The list field mirrors the adapter data and is what item clicks and
 * the end-of-data check read.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.GroupCompanyActivity;
import com.selvobex.version2.activity.LunTanMainActivity;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.adapter.LunTanListAdapter;
import com.selvobex.version2.model.ViewList;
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

public class NewHuiFuFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycle_view;
    private ImageView img;

    private LinearLayout zd_ll, zd1_ll, zd2_ll, zd3_ll;
    private RelativeLayout genduo_rl, empty_rl;
    private TextView zd1_tv, zd2_tv, zd3_tv, banzhu_name, type_name, tieshu_tv, renshu_tv;

    /**
     * Rows loaded so far across pages, kept in step with the adapter; it is cleared when a page-1
     * response arrives.
     */
    private List<ViewList> list = new ArrayList<>();
    private LunTanListAdapter adapter1;
    /**
     * 1-based page sent with the next request; onLoadMore increments it before fetching, and a
     * failed later page decrements it back so a retry asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 10;

    private LinearLayout luntan_head;
    /**
     * Pinned posts from the latest page-1 response; the zd1, zd2 and zd3 click handlers read
     * indexes 0, 1 and 2 of it.
     */
    private List<ViewList> topList = new ArrayList<>();

    private String type;
    private String categoryId;
    /**
     * -1 means no stored login; it is re-read from preferences before each guarded navigation.
     */
    private int userId;
    private String titleStr;
    private LinearLayout show_loding;

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_newhuifu;
    }

    @Override
    protected void initListener() {
        // These header views are looked up in initComponent, so this registration needs
        // initComponent to have run first.
        zd1_ll.setOnClickListener(this);
        zd2_ll.setOnClickListener(this);
        zd3_ll.setOnClickListener(this);
        genduo_rl.setOnClickListener(this);
        // Tapping the empty panel swaps it for the loading indicator and retries with the current
        // page value; the request callback hides the indicator again on success or failure.
        empty_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_rl.setVisibility(View.GONE);
                show_loding.setVisibility(View.VISIBLE);
                getPostList();
            }
        });
    }

    @Override
    protected void initComponent(Bundle bundle) {
        // The default -1 stands for no saved login.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // type must be present in the arguments: it is compared with equals below and switched on
        // in getPostList, and both throw on null.
        type = getArguments().getString("type");
        titleStr = getArguments().getString("title");
        categoryId = getArguments().getString("categoryId");
        // Inflated without a parent so initData can hand it to the adapter as a header; all header
        // views below are looked up in it rather than in the fragment layout.
        luntan_head = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.v2_foot_luntan, null);
        img = luntan_head.findViewById(R.id.img);
        // For type "0" the category image is hidden; a logo may still be loaded into it later, but
        // it stays invisible.
        if(type.equals("0")){
            img.setVisibility(View.GONE);
        }
        type_name = luntan_head.findViewById(R.id.type_name);
        type_name.setText(titleStr);
        banzhu_name = luntan_head.findViewById(R.id.banzhu_name);
        tieshu_tv = luntan_head.findViewById(R.id.tieshu_tv);
        renshu_tv = luntan_head.findViewById(R.id.renshu_tv);

        zd_ll = luntan_head.findViewById(R.id.zd_ll);
        zd1_ll = luntan_head.findViewById(R.id.zd1_ll);
        zd1_tv = luntan_head.findViewById(R.id.zd1_tv);
        zd2_ll = luntan_head.findViewById(R.id.zd2_ll);
        zd2_tv = luntan_head.findViewById(R.id.zd2_tv);
        zd3_ll = luntan_head.findViewById(R.id.zd3_ll);
        zd3_tv = luntan_head.findViewById(R.id.zd3_tv);

        genduo_rl = luntan_head.findViewById(R.id.genduo_rl);

        empty_rl = luntan_head.findViewById(R.id.empty_rl);
        show_loding = luntan_head.findViewById(R.id.show_loding);

        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Waits 2000 ms before resetting to page 1 and refetching; finishRefresh is called
                // from the request callback, not here.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getPostList();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so getPostList sends the next page; the callbacks
                // undo this if that page fails.
                page++;
                getPostList();
            }
        });
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(manager);
        adapter1 = new LunTanListAdapter(R.layout.v2_item_luntan_list, getActivity(), true);
        recycle_view.setAdapter(adapter1);
        // The header sits above all post rows in the recycler view.
        adapter1.addHeaderView(luntan_head);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-read on every tap so a login made after this fragment was created is picked
                // up.
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // Posts with delFlag 1 only show a warning instead of opening.
                if(list.get(position).getDelFlag()==1){
                    ToastUtil.showWarning(getActivity(), "该帖子已被删除");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("topicId", list.get(position).getId());
                openActivity(PostMainActivity.class, bundle);
            }
        });
        // The first load runs with page 1; the loading state stays until the callback switches to
        // content, empty or error.
        getPostList();
        showStateLoading(refreshLayout);
    }

    @Override
    protected void onDataReload() {
        // Reload restarts from the first page, which also makes the callback rebuild the header.
        page = 1;
        getPostList();
    }

    @Override
    public void onClick(View v) {
        // One bundle serves every branch; the genduo_rl branch passes it on empty.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.zd1_ll:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                bundle.putString("topicId", topList.get(0).getId());
                // Pinned posts of type 3 are opened with isGroup set to 1; for other types the key
                // is left out.
                if (topList.get(0).getType() == 3) {
                    bundle.putInt("isGroup", 1);
                }
                openActivity(PostMainActivity.class, bundle);
                break;
            case R.id.zd2_ll:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                bundle.putString("topicId", topList.get(1).getId());
                if (topList.get(1).getType() == 3) {
                    bundle.putInt("isGroup", 1);
                }
                openActivity(PostMainActivity.class, bundle);
                break;
            case R.id.zd3_ll:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                bundle.putString("topicId", topList.get(2).getId());
                if (topList.get(2).getType() == 3) {
                    bundle.putInt("isGroup", 1);
                }
                openActivity(PostMainActivity.class, bundle);
                break;
            case R.id.genduo_rl:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(GroupCompanyActivity.class, bundle);
                break;
        }
    }

    /**
     * Builds the query from page, pageSize, categoryId and type, then runs a GET against
     * Address.NEWHUIFU. The result is handled asynchronously, and the callback reads page again,
     * so a change to page before the response arrives changes how that response is treated.
     */
    public void getPostList() {
        Map<String, String> params = new HashMap<>();
        params.put("page.currentPage", "" + page);
        params.put("page.pageSize", "" + pageSize);
        params.put("categoryId", categoryId);
        // Argument type "0" sends type 2 and "1" sends type 1; any other value sends no type
        // parameter.
        switch (type) {
            case "0":
                params.put("type", "2");
                break;
            case "1":
                params.put("type", "1");
                break;
        }

        OkHttpUtils.get().params(params)
                .url(Address.NEWHUIFU)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed first page switches the whole fragment to its error state. A
                        // failed later page only rolls page back: a failed page 3 leaves page at
                        // 2, so the next load-more asks for 3 again.
                        if (page == 1) {
                            showStateError();
                        } else {
                            page--;
                        }
                        // Both indicators are finished because either a refresh or a load-more may
                        // have started this request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        show_loding.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        String messge = response.getMessage();
                        show_loding.setVisibility(View.GONE);
                        // Success needs both the flag and a non-null entity; anything else falls
                        // through to the branch at the end.
                        if (response.isSuccess() && response.getEntity() != null) {
                            showStateContent();
                            EntityPublic entity = response.getEntity();
                            // Header data (admin name, counts, logo, pinned posts) is taken only
                            // from page-1 responses.
                            if (page == 1) {
                                ViewList adminMap = entity.getAdminMap();
                                if(adminMap!=null){
                                    String adminName = adminMap.getAdminName();
                                    // An empty admin name shows the placeholder text in grey; a
                                    // real name is shown in a highlight colour.
                                    if (TextUtils.isEmpty(adminName)) {
                                        banzhu_name.setTextColor(0xff666666);
                                        banzhu_name.setText("暂无版主");
                                    } else {
                                        banzhu_name.setText(adminName);
                                        banzhu_name.setTextColor(0xfff58320);
                                    }
                                    int topicNum = adminMap.getTopicNum();
                                    // Counts of 10000 or more are shown in units of 万 using
                                    // integer division, so 25300 becomes 2万; smaller counts are
                                    // shown as they are.
                                    if(topicNum>=10000){
                                        int wan = topicNum/10000;
                                        tieshu_tv.setText(wan+"万");
                                    }else{
                                        tieshu_tv.setText(topicNum+"");
                                    }

                                    int userNum = adminMap.getUserNum();
                                    if(userNum>=10000){
                                        int wan = userNum/10000;
                                        renshu_tv.setText(wan+"万");
                                    }else{
                                        renshu_tv.setText(userNum+"");
                                    }

                                    int adminId = adminMap.getAdminId();
                                    // Only when hosted by LunTanMainActivity: the activity is told
                                    // 1 if the current userId equals this category's adminId,
                                    // otherwise 2.
                                    if(getActivity() instanceof LunTanMainActivity){
                                        LunTanMainActivity activity = (LunTanMainActivity) getActivity();
                                        if(userId==adminId){
                                            activity.isAdminUser(1);
                                        }else{
                                            activity.isAdminUser(2);
                                        }
                                    }
                                }else {
                                    banzhu_name.setTextColor(0xff666666);
                                    banzhu_name.setText("暂无版主");
                                }

                                // Without a logo, the image view keeps whatever it showed before.
                                if(adminMap != null && !TextUtils.isEmpty(adminMap.getCatagoryLogo())){
                                    GlideUtil.loadImage(getActivity(),Address.IMAGE_NET +adminMap.getCatagoryLogo(),img);
                                }

                                topList = entity.getTopList();
                                if (topList != null && topList.size() > 0) {
                                    zd_ll.setVisibility(View.VISIBLE);
                                    // Shows one pinned row per entry; a list longer than three
                                    // matches no case, so the rows keep their previous visibility
                                    // and text.
                                    switch (topList.size()) {
                                        case 1:
                                            ViewList viewList1 = topList.get(0);
                                            zd1_ll.setVisibility(View.VISIBLE);
                                            zd2_ll.setVisibility(View.GONE);
                                            zd3_ll.setVisibility(View.GONE);
                                            zd1_tv.setText(viewList1.getTitle());
                                            break;
                                        case 2:
                                            ViewList viewList3 = topList.get(0);
                                            ViewList viewList4 = topList.get(1);
                                            zd1_ll.setVisibility(View.VISIBLE);
                                            zd2_ll.setVisibility(View.VISIBLE);
                                            zd3_ll.setVisibility(View.GONE);
                                            zd1_tv.setText(viewList3.getTitle());
                                            zd2_tv.setText(viewList4.getTitle());
                                            break;
                                        case 3:
                                            ViewList viewList5 = topList.get(0);
                                            ViewList viewList6 = topList.get(1);
                                            ViewList viewList7 = topList.get(2);
                                            zd1_ll.setVisibility(View.VISIBLE);
                                            zd2_ll.setVisibility(View.VISIBLE);
                                            zd3_ll.setVisibility(View.VISIBLE);
                                            zd1_tv.setText(viewList5.getTitle());
                                            zd2_tv.setText(viewList6.getTitle());
                                            zd3_tv.setText(viewList7.getTitle());
                                            break;
                                    }
                                } else {
                                    zd_ll.setVisibility(View.GONE);
                                }
                            }
                            // On page 1, both the backing list and the adapter are emptied before
                            // the new rows are appended, so a refresh replaces the rows rather
                            // than extending them.
                            if (page == 1) {
                                list.clear();
                                adapter1.replaceData(list);
                            }
                            List<ViewList> tieziList = entity.getTieziList();
                            if (tieziList != null && tieziList.size() > 0) {
                                empty_rl.setVisibility(View.GONE);
                                // The same rows go into list and the adapter so that list holds
                                // the same entries, in the same order, that the adapter displays.
                                list.addAll(tieziList);
                                adapter1.addData(tieziList);
                            } else {
                                // An empty page 1 shows the empty panel inside the header; an
                                // empty later page hides it.
                                if (page == 1) {
                                    empty_rl.setVisibility(View.VISIBLE);
                                } else {
                                    empty_rl.setVisibility(View.GONE);
                                }
                            }
                            PageEntity entity1 = entity.getPage();
                            if (entity1 != null) {
                                // Load-more stays enabled until the rows held equal the server
                                // total: a total of 23 with pageSize 10 is reached after page 3. A
                                // missing page entity leaves the setting unchanged.
                                if (entity1.getTotalResultSize() == list.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            // On an unsuccessful response, page 1 shows the empty state and logs
                            // the message; a later page is rolled back and the message is shown as
                            // a toast.
                            if (page == 1) {
                                showStateEmpty();
                                LogUtils.e("aaaaaaaa", messge);
                            } else {
                                page--;
                                ToastUtil.showWarning(getActivity(), messge);
                            }
                        }

                        // Runs after every response outcome to stop whichever indicator started
                        // this request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
