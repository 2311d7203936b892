/*
 * Lists e-books of one category, taken from the launching intent, in a three-column grid that is
 * paged by a load-more footer. getDataListBook asks Address.GETEBOOKPAGE for 24 books at a time
 * for the current page. Page 1 replaces what is held, and later pages append to dataList and the
 * adapter. showViewCount swaps the refresh layout with the loading, empty and error views.
 * getData, when called, fills a horizontal row of sibling categories from Address.BOOKTYPE.
 * Tapping a category changes subjectId and restarts at page 1. page, subjectId and dataList are
 * shared by all of these paths.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.BookAllClassAdapter;
import com.selvobex.version2.adapter.BookAllListAdapter;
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

public class BookAllClassActivity extends BaseActivity{
    private LinearLayout back;
    private TextView title;
    private RecyclerView recycle_view;
    /**
     * recyclerView is the horizontal category row that getData fills, and recycle_view is the book
     * grid.
     */
    private RecyclerView recyclerView;
    private View  emptyView;
    private View loadingView;
    private View errorView;
    /**
     * listLive holds the category row's entries, and dataList holds every book loaded so far
     * across pages.
     */
    private  List<EntityPublic> listLive=new ArrayList<>();
    private BookAllClassAdapter adapter;
    private List<EntityPublic> dataList = new ArrayList<>();
    private BookAllListAdapter bookAdapter;
    private LinearLayout public_rigthBtn;
    private ImageView public_rigth_Btn;
    private LinearLayout all_lin;
    private Button btn;
    private int userId;
    /**
     * page is 1-based. It is raised before a load-more request and lowered again if that request
     * fails.
     */
    private int page=1;
    /**
     * 24 books fill eight complete rows of the three-column grid.
     */
    private int pageSize=24;
    private int isPosition;
    private int subjectId;
    private int parentId;
    private String classType;
    private String subjectName;
    private String isopen;
    private SmartRefreshLayout refreshLayout;
    @Override
    protected int initContentView() {
        return R.layout.v2_act_book_all_class;
    }
    /**
     * Missing ids default to 0, and classType is null when the extra is absent.
     */
    public void getMessageIntent(){
        classType = getIntent().getStringExtra("classType");
        //父类的id
        parentId=getIntent().getIntExtra("parentId",0);
        subjectId=getIntent().getIntExtra("subjectId",0);
        isPosition=getIntent().getIntExtra("position",0);

    }


    @Override
    protected void initData() {
        getMessageIntent();
        userId= (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        recyclerView=findViewById(R.id.class_rel);
        title=findViewById(R.id.public_head_title);
        title.setText(getIntent().getStringExtra("title"));
        back=findViewById(R.id.public_head_back);
        public_rigthBtn=findViewById(R.id.public_rigthBtn);
        public_rigthBtn.setVisibility(View.VISIBLE);
        public_rigth_Btn=findViewById(R.id.public_rigth_Btn);
        public_rigth_Btn.setBackgroundResource(R.drawable.sousuo_png);
        public_rigthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // Both values go to the search screen as strings, with the current subjectId as
                // the e-book type.
                bundle.putString("ebookType", subjectId + "");
                bundle.putString("ebookFrom", "1");
                openActivity(SearchTypeActivity.class, bundle);
            }
        });
        recycle_view=findViewById(R.id.recycle_view);
        all_lin=findViewById(R.id.all_lin);
        btn=findViewById(R.id.btn);
        //空布局
        emptyView = findViewById(R.id.empty_view);
        //网络加载错误
        errorView = findViewById(R.id.error_view);
        //加载中
        loadingView = findViewById(R.id.loading_view);

        GridLayoutManager manager=new GridLayoutManager(this,3);
        recycle_view.setLayoutManager(manager);
        bookAdapter=new BookAllListAdapter(this);
        recycle_view.setAdapter(bookAdapter);
        //点击进入详情
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle =new Bundle();
                // Grid positions match dataList because each page is added to both in the same
                // order.
                bundle.putInt("ebookId", dataList.get(position).getId());
                openActivity(BookMainActivity.class,bundle);
            }
        });
      //----------------------------刷新--------------------------
      refreshLayout=findViewById(R.id.refreshLayout);
        // Only the footer's load-more gesture is active, and pull-down refresh is off.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request. Both failure paths in
                // getDataListBook undo this, so the next load-more asks for the same page again.
                page=page+1;
                getDataListBook(subjectId);
            }
        });
        page=1;//默认是第一页
                getDataListBook(subjectId);//获取图书列表
        showStateLoading(all_lin);//显示加载

    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回弹到顶部
                recycle_view.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected void onDataReload() {
        // Resetting to page 1 makes the reply replace the list rather than append to it.
        page=1;//默认是第一页
        getDataListBook(subjectId);//获取图书列表

    }
    /**
     * 获取图书馆顶部栏目的数据  有父类就用父类
     */
    public void getData(int userId,String typeName,int parentId){
        Map<String,String> map = new HashMap<String,String>();
        map.put("userId",String.valueOf(userId));
        // Only the "本社图书" type queries by parentId, and every other name is sent as
        // parentTypeName. typeName must not be null, since equals is called on it.
        if(typeName.equals("本社图书")){
            map.put("parentId",String.valueOf(parentId));
        }else {
            map.put("parentTypeName", typeName);
        }


        OkHttpUtils
                .get()
                .params(map)
                .url(Address.BOOKTYPE)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showStateError();//显示失败
                    }
                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        if (entity.isSuccess()){
                            //清空数组数据
                            listLive.clear();
                            // A successful reply is expected to carry an entity, because
                            // getSubjectList is called on it without a check.
                            List<EntityPublic> subjectList=entity.getEntity().getSubjectList();
                            if(subjectList==null || subjectList.size()==0){
                                showStateEmpty();
                            }else{
                                showStateContent();
                                listLive.addAll(subjectList);
                                // The layout manager and adapter are rebuilt on each successful
                                // reply, so a second call does not keep the old row's selection.
                                LinearLayoutManager layoutManager=new LinearLayoutManager(BookAllClassActivity.this);
                                recyclerView.setLayoutManager(layoutManager);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                adapter=new BookAllClassAdapter(R.layout.v2_item_all_class, BookAllClassActivity.this, listLive,false);
                                recyclerView.setAdapter(adapter);
                                // Once the row exists, the grid is reloaded from page 1 for the
                                // current subjectId.
                                page = 1;
                                getDataListBook(subjectId);
                                //选中当前的科目
                                for (int i = 0; i < listLive.size(); i++) {
                                    if (listLive.get(i).getSubjectId() == subjectId) {
                                        adapter.getSelect(i);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                // The tapped id is stored in subjectId, so later load-more pages
                                // and reloads request this category and not the original one.
                                adapter.setOnItemClickListener((adapter1, view, position) -> {
                                    //赋值
                                    subjectId=listLive.get(position).getSubjectId();
                                    //选中点击的科目
                                    adapter.getSelect(position);
                                    adapter.notifyDataSetChanged();
                                    page=1;
                                    getDataListBook(listLive.get(position).getSubjectId());//获取数据
                                });
                            }
                        }
                    }
                });
    }

    /**
     * The category comes from the argument, while page, pageSize and userId come from fields. The
     * caller must set page before calling.
     */
    public void getDataListBook(int typeId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("ebookType", String.valueOf(typeId));
        //分页
        map.put("page.currentPage", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));

        // Only a first-page request swaps in the loading view. Later pages keep the list visible
        // while the footer spins.
        if(page==1){
            showViewCount(1);
        }
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.GETEBOOKPAGE)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // If page 1 fails, the error view is shown. A later page is rolled back
                        // instead, so if page 3 fails, page returns to 2 and the next load-more
                        // asks for 3 again.
                        if(page==1){
                            showViewCount(3);
                        }else {
                            page=page-1;

                        }
                        // finishLoadMore runs on both failure branches, so the footer always stops
                        // spinning.
                        refreshLayout.finishLoadMore();
                        showStateContent();//显示内容
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        // Page 1 clears the old books only when a reply arrives. Later pages keep
                        // them and append.
                        if(page==1){
                            dataList.clear();
                            bookAdapter.replaceData(dataList);
                        }
                        String message = entity.getMessage();
                        if (entity.isSuccess()) {
                            EntityPublic entity1 =entity.getEntity();
                            List<EntityPublic> dataList1 = entity1.getDataList();
                            // A non-empty page brings back the list view and adds the books to
                            // both dataList and the adapter.
                            if (dataList1!=null && dataList1.size() != 0) {
                                showViewCount(0);
                                dataList.addAll(dataList1);
                                bookAdapter.addData(dataList1);

                            } else if(page==1) {
                                showViewCount(2);
                            }
                            PageEntity page1=entity1.getPage();
                            if(page1!=null){
                                // Load-more turns off once the number of books held equals the
                                // server's total. For example, with a total of 50, pages 1 and 2
                                // hold 48 and keep it on, and page 3 adds 2 to reach 50 and turns
                                // it off. With no page info, the setting stays as it was.
                                if( page1.getTotalResultSize()==dataList.size() ){
                                    refreshLayout.setEnableLoadMore(false);
                                }else{
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        }else {
                            // When the server reports failure, page 1 shows the empty view. A
                            // later page is rolled back and the server's message is toasted.
                            if(page==1){
                                showViewCount(2);
                            }else {
                                page=page-1;
                                ToastUtil.showWarning(BookAllClassActivity.this,message);
                                showStateEmpty();//显示空布局
                            }

                        }
                        // Every reply, whatever its outcome, ends with the content state and stops
                        // the footer.
                        showStateContent();//显示内容
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * All four views are hidden first, and then one is shown: 0 is the list, 1 is loading, 2 is
     * empty and 3 is error. Any other value leaves all four hidden.
     */
    private void showViewCount(int style){
        refreshLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        switch (style){
            case 0:
                refreshLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                loadingView.setVisibility(View.VISIBLE);
                break;
            case 2:
                emptyView.setVisibility(View.VISIBLE);
                break;
            case 3:
                errorView.setVisibility(View.VISIBLE);
                break;
        }
    }

}
