/*
 * Shows a paged, single-column list of e-books for one category, using one of two endpoints chosen
 * by the "count" extra. With count 0, getDataListBook posts the user id and category to
 * Address.GETEBOOKPAGE. With count 1, getDateList posts the category and a mapped ebookFrom code
 * to Address.BOOK_QQEBOOKPAGE. The load-more footer, onDataReload and the first load all branch on
 * count in the same way. Both callbacks share page and bookList and drive the screen's loading,
 * content, empty and error states. Tapping a book requires a stored user id, otherwise the login
 * screen opens. The search icon opens SearchTypeActivity with the category and a source code.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.BookAllClassListAdapter;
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

public class TencentReadListActivity extends BaseActivity  {

    private TextView title;                 //标题

    private LinearLayout back;
    private LinearLayout public_rigthBtn;
    private ImageView public_rigth_Btn;
    private String bookname;
    /**
     * Read from preferences with -1 as the default; -1 is treated as not logged in.
     */
    private int userId;
    private int bookId;
    /**
     * Selects the data source: 0 uses getDataListBook, 1 uses getDateList. With any other value no
     * request is sent and book taps do nothing.
     */
    private int count;
    private RecyclerView recycle_view;
    private BookAllClassListAdapter bookAdapter;
    private int page = 1;
    private int pageSize = 24;//单页容纳数，用于请求是pageSize的设置
    private SmartRefreshLayout refreshLayout;
    private List<EntityPublic> bookList = new ArrayList<>();
    /**
     * Stays null unless count is 1 and the incoming "ebookFrom" extra is "1" or "2".
     */
    private String  ebookFrom;
    @Override
    protected int initContentView() {
        return R.layout.v2_act_book_tencent_list;
    }

    @Override
    protected void initData() {
        // Must run before the title is set, because it fills bookname, bookId and count from the
        // intent extras; the launching intent has to carry extras or getExtras() returns null.
        getMessage();
        userId =(int)SharedPreferencesUtils.getParam(this, "userId", -1);
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText(bookname);
        back = (LinearLayout) findViewById(R.id.public_head_back);
        public_rigthBtn = (LinearLayout) findViewById(R.id.public_rigthBtn);
        public_rigthBtn.setVisibility(View.VISIBLE);
        public_rigth_Btn = (ImageView) findViewById(R.id.public_rigth_Btn);
        public_rigth_Btn.setBackgroundResource(R.drawable.sousuo_png);
        public_rigthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("ebookType",""+bookId);
                // Passes "1" for count 0 and "2" for count 1; for other counts no ebookFrom extra
                // is put in the bundle.
                if (count==0){
                    bundle.putString("ebookFrom","1");
                }else if (count==1){
                    bundle.putString("ebookFrom","2");
                }
                openActivity(SearchTypeActivity.class,bundle);
            }
        });
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = page + 1;
                // page is advanced before the call, since both request methods read it from the
                // field; the callbacks roll it back on failure.
                switch (count) {
                    case 0:
                        getDataListBook(userId,bookId);
                        break;
                    case 1:
                        getDateList(bookId);
                        break;
                }
            }
        });
        //RecycleView管理器，用于设置RecycleView的展示形式（类似ListView）
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recycle_view.setLayoutManager(gridLayoutManager);
        //为RecycleView加入适配器
        bookAdapter = new BookAllClassListAdapter(R.layout.item_book_tencentall,this,0);
        recycle_view.setAdapter(bookAdapter);
        //RecycleView的点击事件，position指向RecycleView中的position
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-reads the user id on every tap, so a login made after the screen opened is
                // picked up.
                userId = (int) SharedPreferencesUtils.getParam(TencentReadListActivity.this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ebookId", bookList.get(position).getId());
                    switch (count) {
                        case 0:
                            openActivity(BookMainActivity.class, bundle);
                            break;
                        case 1:
                                // In the count-1 list, books whose ebookFrom is 3 open through the
                                // reader SDK; this needs ebookCode to be a numeric string, since
                                // Integer.valueOf throws otherwise.
                                if (bookList.get(position).getEbookFrom()==3){
                                    ZYReaderSdkHelper.enterBookDetail(TencentReadListActivity.this,
                                            Integer.valueOf(bookList.get(position).ebookCode),
                                            bookList.get(position).getId());
                                }else{
                                    openActivity(BookMainActivity.class, bundle);
                                }
                            break;
                    }
                }
            }
        });
        // Sends the first page request; page is still 1 here, so the reply replaces the list.
        switch (count) {
            case 0:
                getDataListBook(userId,bookId);
                break;
            case 1:
                // The extra is remapped before the first request: "1" becomes "2" and "2" becomes
                // "3", and that value is sent as ebookFrom by every later getDateList call.
                String ebookFromStr = getIntent().getExtras().getString("ebookFrom");
                if ("1".equals(ebookFromStr)){
                    ebookFrom="2";
                }else if ("2".equals(ebookFromStr)){
                    ebookFrom="3";
                }
                getDateList(bookId);
                break;
        }
        // Switches the refresh layout to its loading state while the first request is in flight;
        // its callbacks later replace it with content, empty or error.
        showStateLoading(refreshLayout);
    }

    @Override
    protected void addListener() {
        //点击返回按钮关闭当前页面
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDataReload() {
        // Restarts from page 1 so the reply clears and rebuilds bookList instead of appending to
        // it.
        page = 1;
        switch (count) {
            case 0:
                getDataListBook(userId,bookId);
                break;
            case 1:
                getDateList(bookId);
                break;
        }
    }

    /**
     * Uses getInt for bookId and count, so a missing key yields 0, which selects the
     * getDataListBook path.
     */
    public void getMessage() {
        bookId = getIntent().getExtras().getInt("bookId");
        bookname = getIntent().getExtras().getString("bookname");
        count = getIntent().getExtras().getInt("count");
    }

    public void getDateList(int bookId) {
        Map<String, String> map = new HashMap<>();
        map.put("secondCategoryId", String.valueOf(bookId));
        map.put("page.currentPage", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        // Sends this activity's ebookFrom field as the "ebookFrom" parameter.
        map.put("ebookFrom", ebookFrom);
        OkHttpUtils.get().params(map).url(Address.BOOK_QQEBOOKPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed first page shows the error state; a failed later page only rolls page
                // back so the next load-more retries it.
                if (page==1){
                    showStateError();
                }else{
                    page--;
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity object, int id) {
                // A page-1 reply starts a new list, clearing both bookList and the adapter, which
                // must stay in the same order because item clicks index bookList by position.
                if (page == 1) {
                    bookList.clear();
                    bookAdapter.replaceData(bookList);
                }
                String message = object.getMessage();
                if (object.isSuccess()) {
                    showStateContent();
                    EntityPublic entity = object.getEntity();
                    List<EntityPublic> dataList = entity.getDataList();
                    // An empty first page shows the empty state; an empty later page leaves the
                    // list as it is.
                    if (dataList != null && dataList.size() > 0) {
                        bookList.addAll(dataList);
                        bookAdapter.addData(dataList);
                    } else {
                        if (page == 1) {
                            showStateEmpty();
                        }
                    }
                    PageEntity pageEntity = entity.getPage();
                    if (pageEntity!=null){
                        // Load-more is turned off once the collected rows equal the server total:
                        // with 50 books and 24 per page, pages 1 to 3 reach 50 and the footer
                        // stops.
                        if (pageEntity.getTotalResultSize()==bookList.size()){
                            refreshLayout.setEnableLoadMore(false);
                        }else{
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // On an unsuccessful reply, the first page shows the error state, while a
                    // later page is rolled back and the server message is shown as a warning.
                    if (page == 1) {
                        showStateError();
                    }else{
                        page--;
                        ToastUtil.showWarning(TencentReadListActivity.this, message);
                    }
                }
                // Called on success and on failure alike, so the footer leaves its loading state
                // after every reply.
                refreshLayout.finishLoadMore();
            }
        });
    }

    public void getDataListBook(int userId,int bookId) {
        Map<String, String> map = new HashMap<>();
        // Sends the user id as read at startup, which is -1 when no user was stored at that time.
        map.put("userId", String.valueOf(userId));
        map.put("ebookType", String.valueOf(bookId));
        map.put("page.currentPage", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        OkHttpUtils.get().params(map).url(Address.GETEBOOKPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (page==1){
                    showStateError();
                }else{
                    page--;
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity object, int id) {
                if (page == 1) {
                    bookList.clear();
                    bookAdapter.replaceData(bookList);
                }
                String message = object.getMessage();
                if (object.isSuccess()) {
                    showStateContent();
                    EntityPublic entity = object.getEntity();
                    List<EntityPublic> dataList = entity.getDataList();
                    if (dataList != null && dataList.size() > 0) {
                        bookList.addAll(dataList);
                        bookAdapter.addData(dataList);
                    } else {
                        if (page == 1) {
                            showStateEmpty();
                        }
                    }
                    PageEntity pageEntity = entity.getPage();
                    if (pageEntity!=null){
                        if (pageEntity.getTotalResultSize()==bookList.size()){
                            refreshLayout.setEnableLoadMore(false);
                        }else{
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    if (page == 1) {
                        showStateError();
                    }else{
                        page--;
                        ToastUtil.showWarning(TencentReadListActivity.this, message);
                    }
                }
                refreshLayout.finishLoadMore();
            }
        });
    }
}
