/*
 * Lists audio courses for one subject in a three-column grid, with a horizontal strip of subjects
 * above it for switching. The launching intent supplies the starting subjectId and the strip index
 * to highlight. initData then requests the subject list and the first page of courses. Courses
 * accumulate in listData across pages: refresh and subject switches clear it and reset page to 1,
 * load-more increments page, and each successful response rebuilds the grid adapter from the whole
 * list. The page field is shared with getBookList's callbacks, which use it to end load-more or to
 * undo a failed increment.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.version2.adapter.BookAllClassAdapter;
import com.selvobex.adapter.SoundBookTypeAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Atext extends BaseActivity {
    private RecyclerView typeRec;
    private RecyclerView listRec;
    private TextView no_data;
    private TextView no_data_list;
    private SwipeToLoadLayout swipeToLoadLayout;
    private LinearLayout back;
    private TextView title;

    /**
     * Subjects shown in the strip. A click position on the strip indexes this list to find the new
     * subjectId.
     */
    private List<EntityPublic> typeList = new ArrayList<>();
    private BookAllClassAdapter adapter;
    /**
     * Subject whose courses are listed. It comes from the intent and is replaced when a strip item
     * is clicked.
     */
    private int subjectId;
    /**
     * Every course loaded so far for the current subject, in page order. Grid click positions
     * index into it.
     */
    private List<EntityCourse> listData = new ArrayList<>();
    private SoundBookTypeAdapter bookAdapter;

    private int userId;
    /**
     * Strip index highlighted when the subject list arrives. It comes from the intent, and strip
     * clicks do not update it.
     */
    private int position = 0;
    /**
     * 1-based number of the most recently requested course page.
     */
    private int page = 1;

    @Override
    protected void onDataReload() {

    }

    @Override
    protected int initContentView() {
        return R.layout.act_sound_book;
    }

    @Override
    protected void initData() {
        getMessageIntent();
        typeRec=findViewById(R.id.typeRec);
        listRec=findViewById(R.id.hearListRec);
        no_data=findViewById(R.id.no_data);
        no_data_list=findViewById(R.id.no_data_list);
        swipeToLoadLayout=findViewById(R.id.swipeToLoadLayout);
        title=findViewById(R.id.public_head_title);
        title.setText("有声分类");
        back=findViewById(R.id.public_head_back);
        LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRec.setLayoutManager(linearLayoutManager1);
        adapter=new BookAllClassAdapter(R.layout.item_all_class,this,typeList,true);
        typeRec.setAdapter(adapter);
        // Both requests start at once. They update separate views, so their responses may arrive
        // in either order.
        getType();
        getBookList(subjectId,page);
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so absent extras give subjectId 0 and position 0.
     */
    public void getMessageIntent() {
        Bundle bundle = getIntent().getExtras();
        subjectId = bundle.getInt("subjectId");
        position = bundle.getInt("position");
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> {
            finish();
        });
        // The activity serves as both listeners, so the swipe layout calls onRefresh and
        // onLoadMore below.
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    public void getType(){
        OkHttpUtils.get().url(Address.LEVEL_TWO_LIST).tag("获取分类").build().execute(new PublicCallBack<PublicListEntity>(Atext.this) {
            @Override
            public void onResponse(PublicListEntity response, int id) {
                if (response.isSuccess()){
                    // A successful response with no subjects hides the strip and shows no_data,
                    // and then no click handler is attached.
                    if (response.getEntity()==null || response.getEntity().size()==0){
                        typeRec.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }else {
                        typeRec.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        List<EntityPublic> publicList = response.getEntity();
                        // Subjects are appended, not replaced, so a repeated getType call would
                        // list them twice.
                        typeList.addAll(publicList);
                        adapter.notifyDataSetChanged();
                        adapter.getSelect(position);
                        adapter.setOnItemClickListener((adapter1, view, position1) -> {
                            adapter.getSelect(position1);
                            typeRec.setAdapter(adapter);
                            // Clears the old subject's courses and starts the new subject at page 1.
                            listData.clear();
                            page=1;
                            // position1 indexes typeList because the adapter was built on that
                            // same list.
                            subjectId=typeList.get(position1).getSubjectId();
                            getBookList(subjectId,page);
                        });
                    }
                }else {
                    ToastUtil.showWarning(Atext.this,response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Requests one page of courses for subjectId. The parameters shadow the fields, so the
     * callbacks can compare the requested page with the current page field.
     */
    public void getBookList(int subjectId,int page){
        Map<String,String> params = new HashMap<>();
        params.put("subjectId",String.valueOf(subjectId));
        params.put("page.currentPage",String.valueOf(page));
        // Nine per page fills three rows of the three-column grid.
        params.put("pageSize",String.valueOf(9));
        OkHttpUtils.get().tag("音频列表").params(params).url(Address.AUDIO_COURSE_LIST).build().execute(new PublicCallBack<PublicEntity>(Atext.this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // A failed load-more is rolled back only if no refresh or subject switch has reset
                // page since the request. For example, load-more moves page from 2 to 3, the
                // request fails, and page returns to 2. A failed page 1 is never rolled back.
                if (page > 1 && Atext.this.page == page) {
                    Atext.this.page = page - 1;
                }
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                Log.i("ceshilala0",response.toString()+"----------");
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (response.isSuccess()){
                    // An empty or missing course list hides the swipe layout and shows
                    // no_data_list instead.
                    if (response.getEntity().getCourseList()==null || response.getEntity().getCourseList().size()==0){
                        swipeToLoadLayout.setVisibility(View.GONE);
                        no_data_list.setVisibility(View.VISIBLE);
                    }else {
                        swipeToLoadLayout.setVisibility(View.VISIBLE);
                        no_data_list.setVisibility(View.GONE);
                        // Total result count; load-more ends at the last page (totalPageSize).
                        int totalResultSize = response.getEntity().getPage().getTotalResultSize();
                        // Pull-to-refresh is turned off when the server reports zero total
                        // results.
                        if (totalResultSize == 0){
                            swipeToLoadLayout.setRefreshEnabled(false);
                        }
                        // For example, with totalPageSize 3, page 3 turns load-more off while page
                        // 2 keeps it on.
                        if (page >= response.getEntity().getPage().getTotalPageSize()){
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }else {
                            swipeToLoadLayout.setLoadMoreEnabled(true);
                        }
                        List<EntityCourse> courseList = response.getEntity().getCourseList();
                        listData.addAll(courseList);
                        // The grid manager is set again on every successful response, alongside
                        // the new adapter.
                        listRec.setLayoutManager(new GridLayoutManager(Atext.this,3));
                        listRec.setNestedScrollingEnabled(false);
                        // A new adapter gets every loaded page, so click positions index listData.
                        bookAdapter=new SoundBookTypeAdapter(R.layout.item_book_shiyoy,Atext.this);
                        bookAdapter.setOnItemClickListener((adapter, view, position) -> {
                            Bundle bundle=new Bundle();
                            bundle.putInt("courseId", listData.get(position).getId());
                            openActivity(BookHearMainActivity.class,bundle);
                        });
                        listRec.setAdapter(bookAdapter);
                        // The new adapter is filled with every course so far. After pages 1 and 2
                        // it holds up to 18 items.
                        bookAdapter.addData(listData);
                    }
                }else {
                    ToastUtil.showWarning(Atext.this,response.getMessage());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Drops the loaded courses and restarts the current subject at page 1.
        page=1;
        listData.clear();
        getBookList(subjectId,page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Bumped before the request; it is rolled back if the request fails.
        page++;
        getBookList(subjectId,page);
    }
}
