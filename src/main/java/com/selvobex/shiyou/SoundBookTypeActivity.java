/*
 * Shows audio-book categories as a single row of selectable tabs, with a grid of that category's
 * courses below. initData reads the starting subjectId from the launching Intent and shows the
 * loading state over all_lin. It then starts two independent requests: getBookType fills listType
 * and builds the tab adapter, and getBookList fills listData and rebuilds the grid adapter.
 * Tapping a tab clears listData and requests that tab's subjectId, so the grid fills with the new
 * category's courses when the response arrives. Tapping a grid course opens BookHearMainActivity
 * with the course id.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.version2.adapter.BookAllClassAdapter;
import com.selvobex.adapter.SoundAllClassListAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.widget.NoScrollGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Description：全部分类
 */
public class SoundBookTypeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView title,no_data,nodata_sy;
    private LinearLayout back;
    private BookAllClassAdapter adapter;
    /**
     * Sent as page.currentPage by every getBookList call in this class, including the calls made
     * from tab taps.
     */
    private int page = 1;
    private NoScrollGridView gridView;
    private SoundAllClassListAdapter bookAdapter;
    private LinearLayout all_lin;

    @Override
    protected int initContentView() {
        return R.layout.act_book_all_class;
    }

    @Override
    protected void onDataReload() {
    }

    /**
     * Categories from the category response, in response order, so tab adapter positions index
     * straight into this list.
     */
    private List<EntityPublic> listType=new ArrayList<> ();
    /**
     * Only the first getBookList call uses this value. Later calls take the subjectId of the
     * tapped tab instead.
     */
    private int subjectId;
    /**
     * Index of the tab highlighted when the tab adapter is first built: 0, the first category.
     */
    private int position=0;

    /**
     * The launching Intent must carry extras, since getExtras() is dereferenced directly. If the
     * "subjectId" key is absent, Bundle.getInt yields 0.
     */
    public void getMessageIntent() {
        subjectId=getIntent().getExtras().getInt("subjectId");
    }

    /**
     * Courses backing the grid. The grid click handler indexes into this list by grid position.
     */
    private List<EntityCourse>listData=new ArrayList<> ();

    private SwipeToLoadLayout swipeToLoadLayout;
    private int userId;

    @Override
    protected void initData() {
        getMessageIntent();
        // -1 is the fallback passed for a missing "userId" preference.
        userId = (Integer) SharedPreferencesUtils.getParam(SoundBookTypeActivity.this, "userId", -1);
        recyclerView = (RecyclerView) findViewById(R.id.class_rel);
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText("有声分类");
        back = (LinearLayout) findViewById(R.id.public_head_back);
        no_data=findViewById(R.id.no_data);
        nodata_sy=findViewById(R.id.nodata_sy);
        gridView = findViewById(R.id.grid);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        all_lin=findViewById(R.id.all_lin);

        // The loading state stays until the course-list response calls showStateContent or either
        // request fails and calls showStateError. The category response does not clear it.
        showStateLoading(all_lin);
        // Both requests are issued back to back, and their responses may arrive in either order.
        getBookType();
        getBookList(subjectId, page);
    }

    @Override
    protected void addListener() {

        back.setOnClickListener((view)->finish());

        // The activity itself is registered for both gestures, so swipes reach the onRefresh and
        // onLoadMore overrides below.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);


        // position is the grid position, which matches an index in listData because bookAdapter is
        // built over that list.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle=new Bundle();
            bundle.putInt("courseId",listData.get(position).getId());
            openActivity(BookHearMainActivity.class,bundle);

        });

    }
    /**
     * 获取书籍分类标签
     */
    public void getBookType(){
        // A plain GET to LEVEL_TWO_LIST with no query parameters.
        OkHttpUtils.get()
                .tag("有声书分类")
                .url(Address.LEVEL_TWO_LIST)
                .build()
                .execute(new PublicCallBack<PublicListEntity>(SoundBookTypeActivity.this){
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Log.i("appdev","onError: "+e.getMessage());
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        // The body is handled only when its string form is non-empty. Within that,
                        // only a success flag leads to the tabs; otherwise the server message is
                        // shown as a warning.
                        if (!TextUtils.isEmpty(response.toString())){
                            String message = response.getMessage();
                            if (response.isSuccess()){
                                List<EntityPublic> entity = response.getEntity();
                                // A null or empty category list shows no_data and hides the tab
                                // row.
                                if (entity!=null&&response.getEntity().size()!=0){
                                    no_data.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    List<EntityPublic> entity1 = response.getEntity();
                                    // Categories are appended, so each response adds its items
                                    // after any already in listType.
                                    for (int i=0;i<entity1.size();i++){
                                        listType.add(entity1.get(i));
                                    }
                                    // The span count equals the category count, so every tab sits
                                    // in one row; for example, 4 categories give 4 columns. Zero
                                    // columns cannot occur because an empty list was rejected
                                    // above.
                                    recyclerView.setLayoutManager(new GridLayoutManager(SoundBookTypeActivity.this, listType.size()));
                                    adapter = new BookAllClassAdapter(R.layout.item_all_class, SoundBookTypeActivity.this, listType, true);
                                    adapter.getSelect(position);
                                    recyclerView.setAdapter(adapter);

                                    // On a tap, the tapped tab is marked and the adapter is
                                    // reattached to redraw it. listData is cleared so the coming
                                    // response fills the grid only with the new category. The list
                                    // is then requested with that tab's subjectId.
                                    adapter.setOnItemClickListener((adapter1, view, position) -> {
                                        adapter.getSelect(position);
                                        recyclerView.setAdapter(adapter);
                                        listData.clear();
                                        getBookList(listType.get(position).getSubjectId(),page);
                                    });

                                }else {
                                    no_data.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }else {
                                ToastUtil.showWarning(SoundBookTypeActivity.this,message);
                            }
                        }
                    }
                });
    }

    /**
     * 根据标签获取书籍列表
     */
    public void getBookList(int subjectId,int currentPage) {
        // For example, subjectId 12 and page 1 become the query subjectId=12&page.currentPage=1.
        Map<String,String>map=new HashMap<> ();
        map.put("subjectId",subjectId+"");
        map.put("page.currentPage",currentPage+"");
        OkHttpUtils.get()
                .params(map)
                .tag("音频列表")
                .url(Address.AUDIO_COURSE_LIST)
                .build()
                .execute(new PublicCallBack<PublicEntity>(SoundBookTypeActivity.this){
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Log.i("appdev","onError: "+e.getMessage());
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // Content is shown on any response, before success is checked, so a failed
                        // or empty result still clears the loading state.
                        showStateContent();
                        if (!TextUtils.isEmpty(response.toString())){
                            String message = response.getMessage();
                            if (response.isSuccess()){
                                List<EntityCourse>courseList=response.getEntity().getCourseList();
                                // A null or empty course list shows nodata_sy and hides the swipe
                                // layout that holds the grid.
                                if (courseList!=null && response.getEntity().getCourseList().size()!=0){
                                    nodata_sy.setVisibility(View.GONE);
                                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                                    List<EntityCourse> entity=response.getEntity().getCourseList();
                                    // Courses are appended to listData. The initial call starts
                                    // from an empty list and tab taps clear it first, so the grid
                                    // holds one category at a time.
                                    for (int i=0;i<entity.size();i++){
                                        listData.add(entity.get(i));
                                    }
                                    // A fresh adapter is built over the shared listData on each
                                    // successful response.
                                    bookAdapter=new SoundAllClassListAdapter(SoundBookTypeActivity.this,listData);
                                    gridView.setAdapter(bookAdapter);
                                }else {
                                    nodata_sy.setVisibility(View.VISIBLE);
                                    swipeToLoadLayout.setVisibility(View.GONE);
                                }
                            }else {
                                ToastUtil.showWarning(SoundBookTypeActivity.this,message);
                            }
                        }
                    }
                });
    }
    //下拉刷新
    @Override
    public void onRefresh() {
      // Handled entirely by BaseActivity; no request is issued here.
      super.onRefresh();
    }
    //上拉加载更多
    @Override
    public void onLoadMore() {
       // Handled entirely by BaseActivity; no further page is requested here.
       super.onLoadMore();
    }


}
