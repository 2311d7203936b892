/*
 * Lets the user browse courses in a two-column paged grid. Three filters sit above it: a row of
 * first-level categories, a row holding the chosen category's children, and a flow of type tags.
 * initData builds the views and requests the category tree, and addTag fills both category rows
 * from it and then starts the first getData. Each tag click updates one of subjectId1, categoryId
 * or lessonType, resets page to 1 and fetches again, while load-more increments page. dataList
 * holds the same rows as the grid, and opening a course needs a stored userId.
 */
package com.selvobex.aversion3.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.adapter.VideoTagAdapter;
import com.selvobex.base.BaseActivity2;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.TagBean;
import com.selvobex.live.SearchVideoActivity;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.live.adapter.VideoAdapter;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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

public class VideoActivity extends BaseActivity2 {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;

    @BindView(R.id.public_head_title)
    TextView public_head_title;

    @BindView(R.id.public_top_img)
    ImageView public_top_img;

    @BindView(R.id.ll_tag_1)
    RecyclerView ll_tag_1;

    @BindView(R.id.ll_tag_2)
    TagFlowLayout ll_tag_2;

    @BindView(R.id.ll_tag_3)
    RecyclerView ll_tag_3;

    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private VideoTagAdapter tagAdapter1;
    private VideoTagAdapter tagAdapter2;
    /**
     * First-level categories exactly as the server returned them. currIndex indexes into this
     * list.
     */
    private List<TagBean> categorys;
    /**
     * Children of the selected first-level category, always starting with an entry of id 0 that is
     * added locally.
     */
    private List<TagBean> categorys2;
    /**
     * Choices for the type flow. Each entry's subjectId is the lessonType value that getData sends
     * as orderType.
     */
    private List<TagBean> playList;

    private VideoAdapter adapter;
    /**
     * Cleared when page 1 arrives and appended on later pages, so a grid position is an index into
     * this list.
     */
    private List<EntityCourse> dataList = new ArrayList<>();
    private int page = 1;
    /**
     * Both start at 0. addTag sets categoryId but not subjectId1, so requests send subjectId1 0
     * until a first-level tag is clicked.
     */
    private int subjectId1, categoryId;//对应一级，二级分类id
    private int lessonType;//0全部类型 1热门，2最新
    private int currIndex;//当前选中的分类下标

    @Override
    protected void initData() {
        public_head_title.setText("视频分类");
        public_top_img.setVisibility(View.VISIBLE);
        public_top_img.setImageResource(R.drawable.ssousuokuang);

        categorys = new ArrayList<>();
        categorys2 = new ArrayList<>();
        playList = new ArrayList<>();
        dataList = new ArrayList<>();

        // The display order is 0, 2, 1. addLessonTypeTags selects the first entry, which matches
        // lessonType's default of 0.
        playList.add(new TagBean(0, "全部"));
        playList.add(new TagBean(2, "最新"));
        playList.add(new TagBean(1, "热门"));

        lv_content.setNestedScrollingEnabled(false);
        lv_content.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new VideoAdapter(this);
        lv_content.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ll_tag_1.setLayoutManager(manager);
        tagAdapter1 = new VideoTagAdapter(this, 0);
        ll_tag_1.setAdapter(tagAdapter1);

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        ll_tag_3.setLayoutManager(manager2);
        tagAdapter2 = new VideoTagAdapter(this, 0);
        ll_tag_3.setAdapter(tagAdapter2);

        // Only load-more is enabled here, which is why getData's callbacks finish only load-more
        // and never refresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });

        showStateLoading(refreshLayout);

        // The course list is requested from addTag only after the tags arrive, so the first
        // getData already has categoryId set. addLessonTypeTags runs right away, before that
        // response comes back.
        getTagList();

        addLessonTypeTags();
    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // With no stored user (-1), the click opens login instead of the course details.
            int userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
                return;
            }

            EntityCourse course = dataList.get(i);

            Bundle bundle = new Bundle();
            // The course id is turned into a string and passed under the key "id".
            bundle.putString("id", course.getId() + "");
            openActivity(VideoDetailsActivity.class, bundle);
        });

        tagAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the index and sets subjectId1 to the chosen category's id. It then
                // rebuilds categorys2 as the id-0 entry followed by that category's children and
                // selects that first entry, which sets categoryId to 0. Finally it fetches page 1
                // again.
                tagAdapter1.setSelectedList(position);
                currIndex = position;

                subjectId1 = categorys.get(position).subjectId;

                categorys2.clear();
                categorys2.add(new TagBean(0, "全部"));
                categorys2.addAll(categorys.get(position).childSubjectList);

                if (categorys2 != null && categorys2.size() > 0) {
                    categoryId = categorys2.get(0).subjectId;
                    tagAdapter2.setSelectedList(0);
                }

                page = 1;
                getData();
            }
        });

        tagAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tagAdapter2.setSelectedList(position);

                // Only the second-level filter changes here, and subjectId1 keeps its value.
                categoryId = categorys2.get(position).subjectId;
                page = 1;
                getData();
            }
        });


        ll_tag_2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Sends one request for each selected position, and each one overwrites
                // lessonType. The value left afterwards comes from the last index in the set's
                // iteration order.
                for (int index : selectPosSet) {
                    lessonType = playList.get(index).subjectId;
                    page = 1;
                    getData();
                }
            }
        });
    }

    public void getTagList() {
        Map<String, String> map = new HashMap<>();
        // Asks for the tags of type COURSE. On success addTag takes the list, and on failure the
        // server message appears as a toast.
        map.put("type", "COURSE");
        OkHttpUtils
                .get()
                .params(map)
                .tag("视频标签")
                .url(Address.AUDIOCOURSELIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // When the tag request fails, the screen shows the error state and the
                        // course list is never requested.
                        super.onError(call, e, id);
                        cancelLoading();
                        showStateError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson myGson = new Gson();

                        // Parsed with a TypeToken so that entity.entity is a list of TagBean.
                        PublicEntity2<List<TagBean>> entity = myGson.fromJson(response,
                                new TypeToken<PublicEntity2<List<TagBean>>>() {
                                }.getType());

                        String msg = entity.message;
                        if (entity.success) {
                            if (entity.entity != null) {
                                addTag(entity.entity);
                            }
                        } else {
                            ToastUtil.showWarning(VideoActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Replaces the first-level tags and builds categorys2 from the children of the entry at
     * currIndex, which is 0 on first load. It selects the leading id-0 child, which sets
     * categoryId to 0, and then fetches using the current page.
     */
    private void addTag(List<TagBean> list) {
        categorys.clear();
        categorys.addAll(list);
        tagAdapter1.setNewData(categorys);

        categorys2.clear();
        categorys2.add(new TagBean(0, "全部"));
        categorys2.addAll(list.get(currIndex).childSubjectList);
        tagAdapter2.setNewData(categorys2);

        if (categorys2 != null && categorys2.size() > 0) {
            categoryId = categorys2.get(0).subjectId;
            tagAdapter2.setSelectedList(0);
        }

        getData();
    }

    private void addLessonTypeTags() {
        ll_tag_2.setAdapter(new TagAdapter<TagBean>(playList) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean tag) {
                // Each type tag uses the item_course_tag layout and shows its subjectName.
                View v = LayoutInflater.from(VideoActivity.this).inflate(R.layout.item_course_tag, ll_tag_2, false);
                TextView tv = v.findViewById(R.id.tv_name);
                tv.setText(tag.subjectName);

                return v;
            }
        });
        // Marks position 0 as selected at the start to match lessonType's default.
        ll_tag_2.getAdapter().setSelectedList(new int[]{0});
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        // The five filters go out as query parameters. For example, clicking a first-level tag
        // with id 15 sends subjectId1=15, subjectId=0 and orderType set to the current lessonType.
        map.put("page.currentPage", String.valueOf(page));
        map.put("sellType", "COURSE");
        map.put("subjectId1", String.valueOf(subjectId1));
        map.put("subjectId", String.valueOf(categoryId));
        map.put("orderType", String.valueOf(lessonType));
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.COURSE_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure this shows the error state and stops load-more. It undoes the
                        // page increment so the same page is asked for again next time.
                        cancelLoading();

                        showStateError();

                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }

                        if (page != 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        showStateContent();

                        // Page 1 empties both the list and the grid before the new rows are added.
                        if (page == 1) {
                            dataList.clear();
                            adapter.replaceData(dataList);
                        }

                        List<EntityCourse> list;
                        // PublicEntityCallback hands over an already parsed PublicEntity. The
                        // course list and page info are read from its entity.
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            EntityPublic entity = response.getEntity();
                            if (response.isSuccess()) {
                                list = entity.getCourseList();
                                if (list.size() != 0) {
                                    dataList.addAll(list);
                                    adapter.addData(list);
                                } else {
                                    showStateEmpty();
                                }
                                PageEntity pageEntity = entity.getPage();
                                if (pageEntity != null) {
                                    int totalResultSize = pageEntity.getTotalResultSize();
                                    // Load-more is disabled when the rows collected reach the
                                    // server's total result size and enabled otherwise.
                                    if (totalResultSize == dataList.size()) {//集合长度等于总数就说明没有更多数据了
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }

                            } else {
                                // When the server reports failure, the increment is undone, the
                                // error state is shown, and the message appears as a warning
                                // toast.
                                if (1 != page) {
                                    page--;
                                }

                                showStateError();

                                ToastUtil.showWarning(VideoActivity.this, msg);
                            }
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    protected void onDataReload() {

    }


    /**
     * The back area closes this screen, and the top image opens the video search screen.
     */
    @OnClick({R.id.public_head_back, R.id.public_top_img})
    void OnBtnClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.public_top_img:
                openActivity(SearchVideoActivity.class);
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_video;
    }
}
