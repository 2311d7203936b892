/*
 * Shows audio courses in three levels: a row of three fixed zone chips, a horizontal list of
 * categories loaded for the chosen zone, and a paged vertical list of courses for the chosen
 * category. A zone choice calls getTagList. On success it calls addTag, which replaces the
 * categories, selects the first one, resets page to 1 and calls getData, which in turn calls
 * getDateList. Load-more gestures raise page and call getData again. The fields page, categoryId
 * and ebookFrom are shared by these steps. listData must hold exactly the rows shown by
 * bookAdapter, because item clicks look up position i in listData.
 */
package com.selvobex.aversion3.audio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.aversion3.adapter.HotListenAdapter;
import com.selvobex.aversion3.adapter.Tag2Adapter;
import com.selvobex.base.BaseActivity2;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.SearchDanActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class AudioActivity extends BaseActivity2 {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;

    @BindView(R.id.public_head_title)
    TextView public_head_title;

    @BindView(R.id.public_top_img)
    ImageView public_top_img;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_tag_1)
    TagFlowLayout ll_tag_1;

    @BindView(R.id.lv_tag)
    RecyclerView lv_tag;

    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    /**
     * Holds the same courses as bookAdapter, in the same order. Every clear or add is done on
     * both, so a tapped adapter position can be used directly as an index here.
     */
    private List<EntityCourse> listData = new ArrayList<>();
    /**
     * The current zone's categories. addTag refills this same list object in place and hands it to
     * tagAdapter. Whether it is empty decides between the error state and the empty state in
     * getTagList.
     */
    private List<EntityPublic> categorys;
    /**
     * The fixed zone chips. A chip's position in TagFlowLayout indexes this list to get the zone
     * id.
     */
    private List<EntityPublic> playList;
    private Tag2Adapter tagAdapter;
    private HotListenAdapter bookAdapter;
    /**
     * A 1-based page number sent as page.currentPage. It is raised before a load-more request and
     * stepped back when a later page fails, so the next gesture asks for the same page again.
     */
    private int page =1;
    private int userId;
    /**
     * The subjectId sent with each course request. addTag sets it to the first category of a zone,
     * and a category tap sets it to the tapped category.
     */
    private int categoryId;

    // selected zone id: 3 掌阅, 1 石油工业出版社, 4 中信
    private int ebookFrom = 3 ;

    @Override
    protected int initContentView() {
        return R.layout.activity_book;
    }

    @Override
    protected void initData() {
        public_head_title.setText("有声书分类");
        public_top_img.setVisibility(View.VISIBLE);
        public_top_img.setImageResource(R.drawable.ssousuokuang);

        // -1 is the default when no user is stored. The click handlers treat -1 as not logged in.
        userId = (int)SharedPreferencesUtils.getParam(this,"userId",-1);
        categorys = new ArrayList<>();
        playList = new ArrayList<>();
        EntityPublic ep = new EntityPublic();
        ep.setName("掌阅专区");
        ep.setId(3);

        EntityPublic ep1 = new EntityPublic();
        ep1.setName("石油工业出版社专区");
        ep1.setId(1);

        EntityPublic ep2 = new EntityPublic();
        ep2.setName("中信专区");
        ep2.setId(4);
        // The order here is the order of the zone chips. addZoneTags preselects position 0, which
        // matches ebookFrom's initial value of 3.
        playList.add(ep);
        playList.add(ep1);
        playList.add(ep2);

        LinearLayoutManager manager = new LinearLayoutManager(AudioActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_tag.setLayoutManager(manager);
        tagAdapter = new Tag2Adapter(AudioActivity.this,0,2);
        lv_tag.setAdapter(tagAdapter);

        lv_content.setLayoutManager(new LinearLayoutManager(AudioActivity.this));
        // The padding is in pixels, 30 on the left and the top.
        lv_content.setPadding(30, 30, 0, 0);
        bookAdapter = new HotListenAdapter(AudioActivity.this);
        lv_content.setAdapter(bookAdapter);

        // Pull-to-refresh is switched off, so courses page forward only through the load-more
        // footer.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(AudioActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(AudioActivity.this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is advanced before the request. The error paths in getDateList undo this,
                // so a failed page 3 leaves page at 2.
                page++;
                getData();
            }
        });

        // Shows the loading state over the list until a course response or a course error replaces
        // it.
        showStateLoading(refreshLayout);
        // The first category load uses type "2". The zone listener sends the same type for zone 3,
        // which is the default zone.
        getTagList(false,"2");

        // Builds the zone chips and preselects the first one.
        addZoneTags();
    }

    @Override
    protected void addListener() {
        bookAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Reads the login again on each tap rather than using the userId field, so a login
            // made after the screen opened is honoured.
            int userId = (int) SharedPreferencesUtils.getParam(AudioActivity.this, "userId", -1);
            if(userId==-1){
                openActivity(LoginActivity.class);
                return;
            }

            // A course with a non-empty courseCode opens through ZYReaderSdkHelper, with the code
            // converted to an Integer. Otherwise BookHearMainActivity opens with the course id.
            if (!TextUtils.isEmpty(listData.get(i).courseCode)){
                ZYReaderSdkHelper.enterVoiceDetail(this, Integer.valueOf(listData.get(i).courseCode));
            }else {
                Bundle bundle = new Bundle();
                bundle.putInt("courseId",listData.get(i).getId());
                openActivity(BookHearMainActivity.class,bundle);
            }

        });

        tagAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Highlights the tapped category and restarts at page 1. Because page is 1,
            // getDateList replaces the old rows instead of appending to them.
            tagAdapter.setSelectedList(i);
            categoryId = categorys.get(i).getSubjectId();
            page = 1;
            getData();
        });

        ll_tag_1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                // Each selected position maps to a zone id, which chooses the type sent: zone 1
                // sends no type, zone 4 sends "3", and any other zone sends "2". An empty set, for
                // example after deselecting, reloads nothing and leaves ebookFrom unchanged.
                for (Integer position : selectPosSet) {
                    ebookFrom = playList.get(position).getId();
                    // Moves the highlight back to the first category, the one addTag selects when
                    // the new zone's categories arrive.
                    tagAdapter.setSelectedList(0);

                    if (1 == ebookFrom) {
                        getTagList(true,"");
                    }else if (4 == ebookFrom){
                        getTagList(false,"3");
                    }else {
                        getTagList(false,"2");
                    }
                }

            }
        });
    }


    /**
     * Every course reload goes through here: refresh, load more, category taps and addTag.
     */
    private void getData(){
        getDateList();
    }

    /**
     * Loads the categories of one zone. With skipType true the type parameter is left out
     * entirely. A failed response only hides the loading indicator, so the old categories stay
     * visible. With no categories yet, the error state is shown instead; an empty category list
     * shows the empty state.
     */
    public void getTagList( boolean skipType,String type) {

        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        if (skipType){
        }else {
            params.put("type", type);
        }

        OkHttpUtils
                .get()
                .params(params)
                .url(Address.EBOOK_YOUSHENG_TYPE)
                .build()
                .execute(new PublicListEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                        if (categorys.isEmpty()) {
                            showStateError();
                        }
                    }
                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        cancelLoading();
                        String message = response.getMessage();
                        if (response.isSuccess()){
                            // addTag runs before the empty check, so categorys already holds the
                            // new response. A successful but empty response therefore clears the
                            // old categories and shows the empty state.
                            addTag(response.getEntity());
                            if (categorys.isEmpty()) {
                                showStateEmpty();
                            }
                        } else if (categorys.isEmpty()) {
                            showStateError();
                        }

                    }
                });
    }

    /**
     * Refills categorys in place, so tagAdapter keeps the same list object. A non-empty list
     * selects category 0, resets page to 1 and loads its courses. An empty list makes no course
     * request.
     */
    private void addTag(List<EntityPublic> mCategorys){
        categorys.clear();
        categorys.addAll(mCategorys);
        tagAdapter.setNewData(categorys);
        if (null!=categorys && categorys.size()>0){
            categoryId = categorys.get(0).getSubjectId();
            page = 1;
            getData();
        }
    }



    private void addZoneTags(){
        // Inflates one item_course_tag view per zone and shows its name. The view is inflated with
        // attach false because TagFlowLayout adds the view itself.
        ll_tag_1.setAdapter(new TagAdapter<EntityPublic>(playList) {
            @Override
            public View getView(FlowLayout parent, int position, EntityPublic entity) {
                View view = LayoutInflater.from(AudioActivity.this).inflate(R.layout.item_course_tag, ll_tag_1, false);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(entity.getName());
                return view;
            }
        });
        // Preselects position 0, which is zone id 3.
        ll_tag_1.getAdapter().setSelectedList(0);
    }



    /**
     * Requests 20 courses per page for categoryId. Page 1 replaces the list, and later pages
     * append to it.
     */
    public void getDateList() {
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", String.valueOf(categoryId));
        params.put("page.currentPage", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));

        OkHttpUtils
                .get()
                .params(params)
                .url(Address.AUDIO_COURSE_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed later page steps page back so a retry fetches it again. Both
                        // finish calls run, so whichever indicator is spinning stops.
                        if (page != 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // On page 1 the old rows are cleared before the result is checked, so a
                        // failed first page also leaves the list empty.
                        if (page==1) {
                            listData.clear();
                            bookAdapter.replaceData(listData);
                        }
                        String message = response.getMessage();

                        // The content state is shown first, and the branches below may switch it
                        // to the empty state.
                        showStateContent();
                        if (response.isSuccess()){
                            EntityPublic entity = response.getEntity();
                            List<EntityCourse> courseList = entity.getCourseList();
                            if (courseList == null || courseList.size() == 0) {
                                if (page == 1) {
                                    showStateEmpty();
                                }
                            }else {
                                listData.addAll(courseList);
                                bookAdapter.addData(courseList);
                            }
                            PageEntity pageEntity = entity.getPage();
                            if (pageEntity != null) {
                                // Load more is off only when the row count equals the server
                                // total. For example, with a total of 45, page 2 ends with 40 rows
                                // and keeps it on, and page 3 reaches 45 and turns it off. A page
                                // object of null leaves the setting unchanged.
                                if (pageEntity.getTotalResultSize() == listData.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            // A failure on page 1 shows the empty state. On a later page, page is
                            // stepped back, the server message is shown as a warning and the empty
                            // state is shown.
                            if (page == 1) {
                                showStateEmpty();
                            }else {
                                page--;
                                ToastUtil.showWarning(AudioActivity.this,message);
                                showStateEmpty();
                            }
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                    }
                });
    }

    @Override
    protected void onDataReload() {

    }

    /**
     * Handles clicks on the back view and the search image. Search requires a login and opens
     * SearchDanActivity with count 1 and an empty content string.
     */
    @OnClick({R.id.public_head_back,R.id.public_top_img})
    void OnBtnClick(View view){
        switch (view.getId()){
            case R.id.public_head_back:
            {
                finish();
            }
            break;

            case R.id.public_top_img:
            {
                // Refreshes the userId field too, which later getTagList calls send.
                userId = (int)SharedPreferencesUtils.getParam(AudioActivity.this,"userId",-1);
                if (userId==-1){
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("count",1);
                bundle.putString("content","");
                openActivity(SearchDanActivity.class,bundle);
            }
            break;


        }
    }
}
