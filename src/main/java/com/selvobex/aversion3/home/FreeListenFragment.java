/*
 * Shows free audio courses, filtered first by one of three zones in a flow-tag row and then by a
 * category in a horizontal list, with paging through a load-more footer. Choosing a zone calls
 * getTagList, whose success feeds addTag; addTag selects the first category and calls getData,
 * which calls getDateList to fetch page 1 of that category's courses. The fields categoryId, page
 * and listData are shared by these callbacks: page is set before each request and rolled back when
 * a later page fails, and listData mirrors the adapter's rows so clicks can find the course by
 * position.
 */
package com.selvobex.aversion3.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.aversion3.adapter.HotListenAdapter;
import com.selvobex.aversion3.adapter.Tag2Adapter;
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
import com.selvobex.version2.fragment.LazyFragment;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Extends LazyFragment, whose isPre and isVisible flags gate lazyLoad so the first fetch waits
 * until the view is prepared and visible.
 */
public class FreeListenFragment extends LazyFragment {
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_tag_1)
    TagFlowLayout ll_tag_1;
    @BindView(R.id.lv_tag)
    RecyclerView lv_tag;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    private Tag2Adapter tagAdapter;
    private HotListenAdapter bookAdapter;

    /**
     * Holds the same rows as bookAdapter, appended and cleared alongside it, so position lookups
     * in the click listener match what is shown.
     */
    private List<EntityCourse> listData = new ArrayList<>();
    /**
     * Categories of the current zone; addTag refills this same instance, and the tag click reads
     * getSubjectId from it by position.
     */
    private List<EntityPublic> categorys;
    /**
     * Fixed zone entries built in initData; their ids (3, 1, 4) choose which category query
     * getTagList sends.
     */
    private List<EntityPublic> playList;
    private int categoryId;
    /**
     * 1-based page number of the course list; each request reads it, so it must be set before
     * getData is called.
     */
    private int page = 1;
    private int userId;
    /**
     * Id of the selected zone; starts at 3 to match the first zone, which addZoneTags marks
     * selected and lazyLoad loads with type "2".
     */
    private int ebookFrom = 3;

    @Override
    protected void initData() {
        super.initData();
        ll_head.setVisibility(View.GONE);
        // Read once here and -1 when no user id is stored; it is sent with every category request.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);//用户id
        categorys = new ArrayList<>();
        playList = new ArrayList<>();

        // Zone order matters: the index chosen in ll_tag_1 picks the entry from playList by
        // position.
        EntityPublic playlist1 = new EntityPublic();
        playlist1.setName("掌阅专区");

        playlist1.setId(3);
        EntityPublic playlist2 = new EntityPublic();
        playlist2.setName("样例书局专区");
        playlist2.setId(1);
               EntityPublic playlist3 = new EntityPublic();
        playlist3.setName("中信专区");
        playlist3.setId(4);
        playList.add(playlist1);
        playList.add(playlist2);
        playList.add(playlist3);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_tag.setLayoutManager(manager);
        tagAdapter = new Tag2Adapter(getActivity(),0,2);
        lv_tag.setAdapter(tagAdapter);
        lv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Padding is in pixels: 30 on the left and top, none on the right and bottom.
        lv_content.setPadding(30,30,0,0);
        bookAdapter = new HotListenAdapter(getActivity());
        lv_content.setAdapter(bookAdapter);
        // Pull-down refresh is off, so new data comes from tag choices and the load-more footer;
        // the refresh listener still resets page to 1 if a refresh is started.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request; getDateList steps it back if the request
                // fails.
                page ++;
                getData();
            }
        });
        // Marks the view ready so lazyLoad can make its first fetch; lazyLoad clears the flag
        // again so it fetches only once.
        this.isPre = true;
        lazyLoad();

    }

    @Override
    protected void initListener() {
        super.initListener();

        bookAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the stored id again instead of the userId field, so a login made after
            // initData is seen; -1 means no user, and the login screen opens instead.
            if ((int)SharedPreferencesUtils.getParam(getActivity(),"userId",-1) == -1){
                openActivity(LoginActivity.class);
                return;
            }
            // A non-empty courseCode must be a numeric string, since Integer.valueOf throws
            // NumberFormatException otherwise; courses without one open BookHearMainActivity by
            // id.
            if (!TextUtils.isEmpty(listData.get(position).courseCode)){
                ZYReaderSdkHelper.enterVoiceDetail(getActivity(),Integer.valueOf(listData.get(position).courseCode));
            }else{
                Bundle bundle = new Bundle();
                bundle.putInt("courseId",listData.get(position).getId());
                openActivity(BookHearMainActivity.class,bundle);
            }

        });

        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Highlights the chosen category and reloads its courses from the first page,
            // replacing the current rows.
            tagAdapter.setSelectedList(position);
            categoryId = categorys.get(position).getSubjectId();
            page = 1;
            getData();
        });

        ll_tag_1.setOnSelectListener(selectPosSet -> {
            // Runs once for each position in the selected set; when the set is empty, as after a
            // zone is deselected, nothing is reloaded.
            Iterator<Integer> iterator   =   selectPosSet.iterator();
            while  (iterator.hasNext()){
                int i = iterator.next();
                ebookFrom = playList.get(i).getId();
                // Resets the highlighted category to the first one, which addTag loads once the
                // new categories arrive.
                tagAdapter.setSelectedList(0);
                // Zone id 1 asks for all categories with no type parameter, id 4 sends type "3",
                // and any other id, here 3, sends type "2".
                if (1 == ebookFrom){
                    getTagList(true,"");
                }else if (4 == ebookFrom){
                    getTagList(false,"3");
                }else{
                    getTagList(false,"2");
                }

            }
        });

    }

    @Override
    protected void lazyLoad() {
        // Runs only when the view is prepared and visible; clearing isPre at the end stops later
        // calls from fetching again.
        if (!isPre || !isVisible)
            return;
        showStateLoading(refreshLayout);
        // Loads categories for the default zone; the success path chains on to the first course
        // page.
        getTagList(false,"2");
        addZoneTags();
        isPre = false;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_book;
    }

    private void getData() {

        getDateList();
    }

    public void getTagList(boolean all,String type){

        // The loading overlay is closed in both callbacks, before the error or the result is
        // shown.
        showLoading();
        Map<String,String> map = new HashMap<>();
        // When no user is stored this sends the string "-1".
        map.put("userId",String.valueOf(userId));
        if (!all){
            map.put("type",type);
        }
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.EBOOK_YOUSHENG_TYPE)
                .build()
                .execute(new PublicListEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        cancelLoading();
                        response.getMessage();
                        // When the response fails, categorys and the course list keep their
                        // previous content behind the error state.
                        if (response.isSuccess()){
                            addTag(response.getEntity());
                            // Checked after addTag, which makes no course request for an empty
                            // list.
                            if (categorys.isEmpty()){
                                showStateEmpty();
                            }
                        }else{
                            showStateError();
                        }
                    }
                });

    }

    /**
     * Replaces the category list in place, so the adapter keeps the same list instance. When
     * categories arrive, the first one is selected and its courses load from the first page.
     */
    private void addTag(List<EntityPublic> categorys) {

        this.categorys.clear();
        this.categorys.addAll(categorys);

        tagAdapter.setNewData(this.categorys);

        // If the list is empty, no course request is made and the previous courses stay in the list.
        if (this.categorys != null && this.categorys.size() > 0){
            // The selection resets to the first category, the same index the tag click logic reads
            // subjectId from.
            categoryId = this.categorys.get(0).getSubjectId();
            page = 1;
            getData();
        }
    }

    private void addZoneTags() {
        ll_tag_1.setAdapter(new TagAdapter<EntityPublic>(playList)
        {
            @Override
            public View getView(FlowLayout parent, int position, EntityPublic playlist)
            {
                // attachToRoot is false, so the TagFlowLayout adds the returned view itself.
                View view  =  LayoutInflater.from(getActivity()).inflate(R.layout.item_course_tag, ll_tag_1, false);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                tvName.setText(playlist.getName());
                return view;
            }
        });
        // Marks the first zone as selected, matching the default ebookFrom of 3 and the type "2"
        // query from lazyLoad.
        ll_tag_1.getAdapter().setSelectedList(0);
    }

    public void getDateList() {

        Map<String,String> map = new HashMap<>();
        // Asks for twenty courses per page, only those with isPay 0, for the selected category.
        map.put("subjectId",String.valueOf(categoryId));
        map.put("page.currentPage",String.valueOf(page));
        map.put("pageSize",String.valueOf(20));
        map.put("isPay","0");
        OkHttpUtils.get().
                params(map).
                url(Address.AUDIO_COURSE_LIST).
                build().execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Steps back the page++ from load more so the same page is asked for next
                        // time; page 1 stays 1.
                        if (page != 1){
                            page -- ;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {

                        // On the first page the old rows are cleared before success is checked, so
                        // a failed first page leaves the list empty.
                        if (page == 1){
                            listData.clear();
                            bookAdapter.replaceData(listData);
                        }
                        String message = response.getMessage();
                        // The content state is shown first; the branches below switch to the empty
                        // state where needed.
                        showStateContent();
                        if (response.isSuccess()){

                            EntityPublic entity = response.getEntity();
                            List<EntityCourse> courses = entity.getCourseList();
                            // An empty later page adds nothing and leaves the content state; only
                            // an empty first page shows the empty state.
                            if (courses == null || courses.size() == 0){
                                if (page == 1){
                                    showStateEmpty();
                                }
                            }else{
                                listData.addAll(courses);
                                bookAdapter.addData(courses);
                            }
                            PageEntity pageEntity = entity.getPage();
                            if (pageEntity != null){
                                // Load more stays on until the rows held equal the server total,
                                // e.g. total 45 with 20 per page gives 20, 40, then 45 after page
                                // 3, which turns it off; only equality turns it off.
                                if (pageEntity.getTotalResultSize() == listData.size()){
                                    refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        }else {
                            if (page == 1){
                                showStateEmpty();
                            }else {
                                // A failed later page rolls page back, warns with the server
                                // message and switches to the empty state.
                                page --;
                                ToastUtil.showWarning(getActivity(),message);
                                showStateEmpty();
                            }

                        }
                        // Both are finished on every response, since either a refresh or a load
                        // more may have started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }



}
