/*
 * Shows a paged three-column grid of audio courses for one subject id taken from the launching
 * intent, with a search shortcut and a scroll-to-top button. getBookList fetches one page at a
 * time: the shared page counter is reset to 1 for a first load or reload, raised by load-more, and
 * rolled back when a later page fails. listData is kept in step with the grid adapter so item
 * clicks can read the tapped course, which either enters the reader SDK by course code or opens
 * the course screen by id. showViewCount swaps between the list, loading, empty and error views,
 * next to the base class's state calls.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.adapter.SoundBookTypeAdapter;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.BookAllClassAdapter;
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

public class Atext extends BaseActivity {

    private LinearLayout back;
    private TextView title;
    private LinearLayout public_rigthBtn;
    private ImageView public_rigth_Btn;
    private RecyclerView recycle_view;//课程列表
    private RecyclerView typeRec;//分类列表
    private Button btn;
    private int userId;
    private List<EntityPublic> typeList = new ArrayList<EntityPublic>();
    /**
     * Mirror of the grid adapter's data: both are cleared and appended at the same moments, so a
     * click position indexes the same course in each.
     */
    private List<EntityCourse> listData = new ArrayList<>();
    private View emptyView;//空布局
    private View errorView;
    private View loadingView;
    private LinearLayout all_lin;
    private SoundBookTypeAdapter bookAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Current subject, read from the intent; getType's tab clicks overwrite it, and the search
     * button and load-more use whatever value it holds at that moment.
     */
    private int subjectId;
    private BookAllClassAdapter adapter;
    private int position = 0;
    /**
     * 1-based page number sent as page.currentPage; a failed later page lowers it again so the
     * next load-more asks for the same page.
     */
    private int page = 1;
    private int pageSize = 15;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_sound_book;
    }
    /**
     * 初始化所有组件
     */
    @Override
    protected void initData() {

        // Runs first because the request at the end of initData uses subjectId; the intent must
        // carry extras, since getExtras is used without a null check.
        getMessageIntent();

        typeRec=findViewById(R.id.typeRec);
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText(getIntent().getStringExtra("title"));
        back = (LinearLayout) findViewById(R.id.public_head_back);
        public_rigthBtn = (LinearLayout) findViewById(R.id.public_rigthBtn);
        public_rigthBtn.setVisibility(View.VISIBLE);
        public_rigth_Btn = (ImageView) findViewById(R.id.public_rigth_Btn);
        public_rigth_Btn.setBackgroundResource(R.drawable.sousuo_png);
        public_rigthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("ebookType", subjectId + "");
                bundle.putString("ebookFrom", "3");
                openActivity(SearchTypeActivity.class, bundle);
            }
        });
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        btn = findViewById(R.id.btn);
        emptyView = findViewById(R.id.empty_view);//空布局
        errorView = findViewById(R.id.error_view);
        loadingView = findViewById(R.id.loading_view);
        all_lin = (LinearLayout) findViewById(R.id.all_lin);
// 设置显示GRID ，并设置显示条目列
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // 设置RecyclerView 布局
        recycle_view.setLayoutManager(manager);
        // 设置Adapter
        bookAdapter = new SoundBookTypeAdapter(R.layout.item_book_tencentall, this);
        recycle_view.setAdapter(bookAdapter);

        // A non-empty course code opens the course in the reader SDK and must parse as an integer,
        // or Integer.valueOf throws; otherwise the course id opens the audio course screen.
        bookAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!TextUtils.isEmpty(listData.get(position).courseCode)) {
                ZYReaderSdkHelper.enterVoiceDetail(this,Integer.valueOf(listData.get(position).courseCode));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("courseId",listData.get(position).getId());
            openActivity(BookHearMainActivity.class,bundle);
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so only load-more at the bottom is offered; getBookList turns it
        // off once every result is loaded.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is appended, not substituted, since only page 1 clears the list.
                page++;
                getBookList(subjectId);
            }
        });
        page = 1;
        getBookList(subjectId);
        showStateLoading(all_lin);

    }

    /**
     * A key missing from the extras reads as 0.
     */
    public void getMessageIntent() {
        Bundle bundle = getIntent().getExtras();
        subjectId = bundle.getInt("subjectId");
        position = bundle.getInt("position");
    }

    @Override
    protected void addListener() {
        //监听返回
        back.setOnClickListener((v) -> {
            finish();
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recycle_view.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected void onDataReload() {
        // A reload starts over from page 1, which also clears the list when the reply arrives.
        page = 1;
        getBookList(subjectId);
    }

    /**
     * 获取顶部分类标签
     */
    public void getType() {
        OkHttpUtils.get().tag("获取分类").url(Address.LEVEL_TWO_LIST).build().execute(new PublicCallBack<PublicListEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                if (response.isSuccess()) {
                    typeList.clear();
                    List<EntityPublic> entity = response.getEntity();
                    if (entity != null && entity.size() != 0) {
                        showStateContent();
                        typeList.addAll(entity);
                        LinearLayoutManager manager = new LinearLayoutManager(Atext.this);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        typeRec.setLayoutManager(manager);
                        adapter = new BookAllClassAdapter(R.layout.v2_item_all_class, Atext.this, typeList, true);
                        typeRec.setAdapter(adapter);
                        page = 1;
                        getBookList(subjectId);
                        for (int i = 0; i < typeList.size(); i++) {
                            if (typeList.get(i).getSubjectId() == subjectId) {
                                adapter.getSelect(i);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        adapter.setOnItemClickListener((clickedAdapter, view, clickedPosition) -> {
                            subjectId = typeList.get(clickedPosition).getSubjectId();
                            adapter.getSelect(clickedPosition);
                            adapter.notifyDataSetChanged();
                            page = 1;
                            getBookList(typeList.get(clickedPosition).getSubjectId());
                        });
                    } else {
                        showStateEmpty();
                    }
                }
            }
        });
    }

    /**
     * Requests one page of 15 courses for the given subject. On page 1 it shows the loading view
     * first and clears the old list when the reply comes, so a reload replaces rather than
     * appends. Load-more stays on until the server's total equals the courses held: with a total
     * of 32, pages return 15, 15 and 2, and after the third listData holds 32 and load-more is
     * turned off.
     */
    public void getBookList(int subjectId) {
        Map<String, String> map = new HashMap<>();
        map.put("subjectId", String.valueOf(subjectId));
        map.put("page.currentPage", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        if (page==1){
            showViewCount(1);
        }
        OkHttpUtils.get().params(map).url(Address.AUDIO_COURSE_LIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed first page shows the error view; a failed later page steps the counter
                // back so the next load-more retries it.
                if (page==1){
                    showViewCount(3);
                }else {
                    page--;
                }
                refreshLayout.finishLoadMore();
                showStateContent();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // Clearing happens before the success check, so a rejected first page also empties
                // the grid.
                if (page ==1){
                    listData.clear();
                    bookAdapter.replaceData(listData);
                }

                String message = response.getMessage();
                if (response.isSuccess()) {
                    List<EntityCourse> courseList = response.getEntity().getCourseList();
                    if (courseList != null && courseList.size() != 0) {
                        showViewCount(0);
                        listData.addAll(courseList);
                        bookAdapter.addData(courseList);
                    }else if(page==1){
                        showViewCount(2);
                    }
                    PageEntity pageEntity = response.getEntity().getPage();
                    if (pageEntity != null) {
                        // Compares against everything loaded so far, not just this page; a reply
                        // without page data leaves load-more as it was.
                        if (pageEntity.getTotalResultSize() == listData.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                }else {
                    // A rejected first page shows the empty view; a rejected later page steps the
                    // counter back and shows the server's message.
                    if (page==1){
                        showViewCount(2);
                    }else {
                        page--;
                        ToastUtil.showWarning(Atext.this, message);
                        showStateEmpty();
                    }
                }
                // Runs after every reply, so the base class's content state is restored and the
                // footer's load-more state is ended whatever the outcome.
                showStateContent();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Hides all four views, then shows one: 0 the list, 1 loading, 2 empty, 3 error. Any other
     * value leaves all four hidden.
     */
    private void showViewCount(int i) {
        refreshLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        switch (i){
            case 0://有数据
                refreshLayout.setVisibility(View.VISIBLE);
                break;
            case 1://加载中
                loadingView.setVisibility(View.VISIBLE);
                break;
            case 2://暂无数据
                emptyView.setVisibility(View.VISIBLE);
                break;
            case 3://请求失败
                errorView.setVisibility(View.VISIBLE);
                break;

        }
    }
}
