/*
 * Shows a paged friend-circle list fetched from Address.HYQLIST for the userId stored in
 * SharedPreferences, where -1 means no id is stored. initData builds the list and sends the first
 * request. getHyqList appends each page to both listComment and the adapter, so the two hold the
 * same rows and click positions index listComment. Load-more raises page before a request and the
 * error paths lower it again, so a failed page is asked for again on the next load. An
 * "isAttention" EventBus event, onDataReload and cancelAttention reset or trim the list.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.NetWorkUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.HyListsAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 好友圈
 */

public class HyqListActivity extends BaseActivity{

    private LinearLayout public_head_back;
    private TextView title;
    private ImageView search_iv,add_hy_iv;
    private RecyclerView recycle_view;
    /**
     * Holds the same rows as the adapter, in the same order; item clicks and cancelAttention use
     * adapter positions as indexes into it.
     */
    private List<ViewList> listComment = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * page is 1-based and is the page last requested; userId is -1 when no id is stored.
     */
    private int pageSize = 10, page = 1, userId;
    private HyListsAdapter adapter;

    @Override
    protected void initData() {
        userId =(int)SharedPreferencesUtils.getParam(this, "userId", -1);
        public_head_back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.public_head_title);
        title.setText("好友圈");
        search_iv = findViewById(R.id.search_iv);
        add_hy_iv = findViewById(R.id.add_hy_iv);
        recycle_view = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so new pages come only from the load-more footer; reloading from
        // page 1 goes through onEvent or onDataReload instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so getHyqList sends the next page number; its error
                // paths lower it back.
                page ++;
                getHyqList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(manager);
        adapter = new HyListsAdapter(R.layout.v2_item_hy,this);
        recycle_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Rows whose focusUserType is 5 open the expert page with an int userId and pos 0;
                // every other row opens the user page with the id as a string.
                if(5 == listComment.get(position).focusUserType){
                    bundle.putInt("userId", listComment.get(position).getFocusUserId());
                    bundle.putInt("pos",0);
                    openActivity(ExpertDetailsActivity.class,bundle);
                }else{
                    bundle.putString("id", listComment.get(position).getFocusUserId() + "");
                    openActivity(UserMainActivity.class, bundle);
                }
            }
        });

        // This runs before the request is started, so the state set by the reply or below
        // replaces the loading state set here.
        showStateLoading(refreshLayout);
        // With no stored userId no request is sent and the screen is left in the empty state.
        if(userId == -1){
            showStateEmpty();
            ToastUtil.showWarning(HyqListActivity.this,"请登录");
        }else{
            if(NetWorkUtils.isNetworkAvailable(HyqListActivity.this)){
                getHyqList();
            }else{
                showStateError();
                ToastUtil.showWarning(this, "网络链接失败");
            }
        }

        // Paired with unregister in onDestroy; while registered, onEvent receives every String
        // posted to the default bus.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(String code){
        // Clears the rows and reloads from page 1, so the list is rebuilt from the server's reply.
        if(code.equals("isAttention")){
            if (adapter != null) {
                listComment.clear();
                adapter.replaceData(listComment);
            }
            page = 1;
            getHyqList();
        }
    }

    @Override
    protected void addListener() {
        // The activity itself is the listener; onClick tells the three views apart by id.
        public_head_back.setOnClickListener(this);
        search_iv.setOnClickListener(this);
        add_hy_iv.setOnClickListener(this);
    }

    @Override
    protected void onDataReload() {
        // Unlike initData, a missing network here only shows a toast, leaving the cleared list
        // under whatever state was showing.
        refershMsg();
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_act_hyq_list;
    }

    @Override
    public void onClick(View view) {
        // Both the add and search actions need a stored userId and show a warning toast otherwise.
        switch (view.getId()){
            case R.id.public_head_back:
                finish();
                break;
            case R.id.add_hy_iv:
                if(userId == -1){
                    ToastUtil.showWarning(this,"请先登陆");
                }else{
                    openActivity(AddHaoYouActivity.class);
                }
                break;
            case R.id.search_iv:
                if(userId == -1){
                    ToastUtil.showWarning(this,"请先登陆");
                }else{
                    openActivity(SearchHaoYouActivity.class);
                }
                break;
        }
    }

    //获取好友圈列表
    public void getHyqList(){
        // The server reads the paging values from the keys page.currentPage and page.pageSize,
        // both sent as strings.
        Map<String,String> map = new HashMap<>();
        map.put("userId", userId+"");
        map.put("page.currentPage",page+"");
        map.put("page.pageSize",pageSize+"");

        OkHttpUtils.get()
                .params(map)
                .url(Address.HYQLIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        // A failed first page shows the error state; a failed later page only
                        // rolls page back so the next load-more asks for it again.
                        if (page==1){
                            showStateError();
                        }else{
                            page--;
                        }
                        // Called on every path so the footer's loading indicator stops.
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int i) {

                        // Cleared before the success check, so a failed first-page reply also
                        // empties the list.
                        if (page==1){
                            listComment.clear();
                            adapter.replaceData(listComment);
                        }

                        String msg = response.getMessage();
                        if (response.isSuccess() && response.getEntity() != null){
                            showStateContent();
                            EntityPublic entityPublic = response.getEntity();

                            List<ViewList> listAll = entityPublic.getList();
                            // An empty page shows the empty state only when no rows are shown.
                            if (listAll != null && listAll.size() > 0){
                                listComment.addAll(listAll);
                                adapter.addData(listAll);
                            }else if (listComment.isEmpty()){
                                showStateEmpty();
                            }
                            PageEntity pager = entityPublic.getPage();
                            if (pager!=null){
                                // Load-more stops once the pages requested cover the server
                                // total, e.g. a total of 23 with pageSize 10 stops after page 3.
                                if (page * pageSize >= pager.getTotalResultSize()){
                                    refreshLayout.setEnableLoadMore(false);
                                }else{
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        }else{
                            // A refused first page shows the error state; a refused later page
                            // rolls page back and shows the server message.
                            if (page==1) {
                                showStateError();
                            }else{
                                page--;
                                ToastUtil.showWarning(HyqListActivity.this, msg);
                            }
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    public void refershMsg() {
        // adapter is set in initData, so this check only matters if this runs before it.
        if (adapter != null) {
            listComment.clear();
            adapter.replaceData(listComment);
        }
        if(userId == -1){
            showStateEmpty();
            ToastUtil.showWarning(HyqListActivity.this,"请登录");
        }else{
            if(NetWorkUtils.isNetworkAvailable(HyqListActivity.this)){
                page = 1;
                getHyqList();
            }else{
                // page is only reset when a request is actually sent.
                ToastUtil.showWarning(this, "网络连接失败");
            }
        }
    }

    /**
     * pos must be an index into listComment; the empty-list check returns before remove when there
     * are no rows.
     */
    public void cancelAttention(int pos){
        if(listComment == null || listComment.size() == 0)
            return;
        listComment.remove(pos);
        // replaceData gets the same list that was just trimmed, so the adapter drops the removed
        // row too.
        adapter.replaceData(listComment);
        adapter.notifyDataSetChanged();
        if(listComment.size() == 0){
            showStateEmpty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
