/*
 * Shows a two-column grid of video courses that the user can narrow with a category tag row and a
 * sort tag row, and extend page by page with load-more. initData wires up the grid, both tag rows
 * and the footer. lazyLoad then does the first load once the fragment is visible: it fetches the
 * categories, fills the sort row and requests page 1. Every tag change resets page to 1 and calls
 * getData, whose reply either replaces the list (page 1) or appends to it. The page, categoryId
 * and orderType fields are the shared query state that getData reads for each request.
 */
package com.selvobex.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.TagBean;
import com.selvobex.live.adapter.VideoAdapter;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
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

/**
 * 课程 - 视频
 */

public class VideoFragment extends LazyFragment {

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.ll_tag_1)
    TagFlowLayout ll_tag_1;
    @BindView(R.id.ll_tag_2)
    TagFlowLayout ll_tag_2;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    /**
     * Page number sent to the server. It starts at 1, grows on each load-more, and is stepped back
     * when a later page fails so the next load-more asks for the same page again.
     */
    private int page = 1;   //起始页

    /**
     * Copy of the rows the adapter shows. Item clicks index into it by position, and getData
     * compares its size with the server's total, so it must stay in the adapter's order.
     */
    private List<EntityCourse> dataList = new ArrayList<>();
    private VideoAdapter adapter;

    /**
     * Category tags in display order, with an id-0 entry placed first by addTag; a selected tag's
     * position indexes into this list.
     */
    private List<TagBean> categorys; //课程分类
    /**
     * Sent as subjectId. It is 0 until a category is chosen, which matches the id of the first
     * category tag.
     */
    private int categoryId; // 分类ID

    private List<TagBean> sortTags; //排序方式
    /**
     * Sent as orderType; 0 by default, matching the first sort tag.
     */
    private int orderType; // 排序类型


    @Override
    protected int initContentView() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initData() {
        // Marks the first load as still due so lazyLoad can run it once.
        isPre = true;
        categorys = new ArrayList<>();
        sortTags = new ArrayList<>();
        dataList = new ArrayList<>();

        // The ids, not the positions, go to the server: picking the second tag sends orderType 2,
        // the third sends 1.
        sortTags.add(new TagBean(0, "全部"));
        sortTags.add(new TagBean(2, "最新"));
        sortTags.add(new TagBean(1, "热门"));

        lv_content.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new VideoAdapter(getActivity());
        lv_content.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // A stored userId of -1, which is also the default when none is saved, sends the user
            // to log in instead of opening the course.
            if ((int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1) == -1) {
                openActivity(LoginActivity.class);
                return;
            }
            EntityCourse bean = dataList.get(i);
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + bean.getId());
            openActivity(VideoDetailsActivity.class, bundle);
        });

        ll_tag_1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // For each selected position the category id is read and the list reloads from
                // page 1. An empty set, as after clearing the selection, sends no request.
                for (Integer integer : selectPosSet) {
                    categoryId = categorys.get(integer).subjectId;
                    page = 1;
                    getData();
                }
            }
        });

        ll_tag_2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                for (Integer integer : selectPosSet) {
                    // Same pattern as the category row, but the tag's id becomes orderType.
                    orderType = sortTags.get(integer).subjectId;
                    page = 1;
                    getData();
                }
            }
        });

        // Only pulling up to load more is used; the list is reset through the tag rows instead.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableHeaderTranslationContent(false);//内容跟随偏移
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page with the current filters; getData undoes this increment
                // if the request fails.
                page++;
                getData();
            }
        });

        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the first load is still due and the fragment is visible and attached.
        // Otherwise nothing happens and isPre stays true, so a later call can still do the load.
        // Clearing isPre afterwards keeps it from running twice.
        if (isPre && isVisible && isAdded()) {
            showStateLoading(refreshLayout);
            getTagList();
            addTag2();
            getData();
            isPre = false;
        }
    }


    @Override
    protected void onDataReload() {
        // Retrying from the state views starts again at the first page with the current filters.
        page = 1;
        getData();
    }

    //点击事件
    @OnClick({R.id.tv_search})
    void onClick() {
        openActivity(SearchVideoActivity.class);
    }


    /**
     * 获取分类
     */
    public void getTagList() {
        Map<String, String> map = new HashMap<>();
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
                        // A network error only goes to the base callback, and the category row is
                        // not filled.
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is parsed with Gson into a wrapper around a tag list. On
                        // success a null entity leaves the row unchanged; on failure the server's
                        // message is shown as a warning.
                        PublicEntity2<List<TagBean>> publicEntity = new Gson().fromJson(response,
                                new TypeToken<PublicEntity2<List<TagBean>>>() {
                                }.getType());
                        String message = publicEntity.message;
                        boolean isSuccess = publicEntity.success;
                        if (isSuccess) {
                            if (publicEntity.entity != null) {
                                addTag(publicEntity.entity);
                            }
                        } else {
                            ToastUtil.showWarning(getActivity(), message);
                        }
                    }
                });
    }


    /**
     * 添加 标签
     */
    private void addTag(List<TagBean> data) {
        // Clearing first makes a repeated fetch replace the tags rather than add to them. The id-0
        // tag at position 0 stands for no category filter.
        categorys.clear();
        categorys.add(new TagBean(0, "全部"));
        categorys.addAll(data);
        ll_tag_1.setAdapter(new TagAdapter<TagBean>(categorys) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean o) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_tag, ll_tag_1, false);
                TextView textView = inflate.findViewById(R.id.tv_name);
                textView.setText(o.subjectName);
                return inflate;
            }
        });
        // Marks the first tag as chosen so the row matches the default categoryId of 0.
        ll_tag_1.getAdapter().setSelectedList(0);
    }

    private void addTag2() {
        ll_tag_2.setAdapter(new TagAdapter<TagBean>(sortTags) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean o) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_tag, ll_tag_2, false);
                TextView textView = inflate.findViewById(R.id.tv_name);
                textView.setText(o.subjectName);
                return inflate;
            }
        });
        // Marks the first sort tag as chosen, matching the default orderType of 0.
        ll_tag_2.getAdapter().setSelectedList(0);
    }


    /**
     * 获取数据
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        // The query carries the current page and both filters, so each request reflects the latest
        // tag choices.
        map.put("page.currentPage", String.valueOf(page));
        map.put("sellType", "COURSE");
        map.put("subjectId", String.valueOf(categoryId));
        map.put("orderType", String.valueOf(orderType));
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.COURSE_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        showStateError();

                        // refreshLayout is set to null when the view binding is unbound, so a
                        // reply that arrives later must not touch it.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }

                        // Steps the page back after a failed load-more. For example, a failure on
                        // page 3 leaves page at 2, so the next pull asks for page 3 again. Page 1
                        // is never lowered.
                        if (page != 1) {
                            page -= 1;
                        }
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        cancelLoading();
                        showStateContent();

                        // A first-page reply replaces the list: both the local copy and the
                        // adapter are cleared before new rows are added.
                        if (page == 1) {
                            dataList.clear();
                            adapter.replaceData(dataList);
                        }

                        if (!TextUtils.isEmpty(publicEntity.toString())) {
                            String message = publicEntity.getMessage();
                            EntityPublic entity = publicEntity.getEntity();
                            if (publicEntity.isSuccess()) {
                                List<EntityCourse> courseList = entity.getCourseList();

                                // New rows go to both dataList and the adapter so that positions
                                // match. An empty reply shows the empty state whatever page was
                                // asked for.
                                if (courseList.size() != 0) {
                                    dataList.addAll(courseList);
                                    adapter.addData(courseList);
                                } else {
                                    showStateEmpty();
                                }

                                PageEntity pageBean = entity.getPage();
                                if (pageBean != null) {
                                    int totalCount = pageBean.getTotalResultSize();
                                    // Load-more stays on until the rows held equal the server's
                                    // total. With a total of 25, holding 20 keeps it on and
                                    // holding 25 turns it off.
                                    if (totalCount == dataList.size()) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                            } else {
                                // A reply that reports failure is handled like a network error:
                                // the page is stepped back, the error state is shown and the
                                // message is toasted.
                                if (1 != page) {
                                    page -= 1;
                                }
                                showStateError();
                                ToastUtil.showWarning(getActivity(), message);
                            }
                        }
                        // Ends the footer's loading animation on every reply, whether it succeeded
                        // or not.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
