/*
 * Shows a book category browser with three parts: a flow row of zone tags built from playList, a
 * horizontal row of category tags, and a paged book list. Picking a zone sets ebookFrom and
 * fetches that zone's categories from one of three endpoints. addTag stores them, takes the first
 * as categoryId and calls getData, which loads page 1 from the endpoint that matches ebookFrom.
 * The fields page, ebookFrom, categoryId and bookList are shared by the listeners and network
 * callbacks, so each request uses the values current when it is built. Tapping a book opens login,
 * the reader SDK detail page or BookMainActivity, depending on login state and source.
 */
package com.selvobex.aversion3.book;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.aversion3.adapter.Tag2Adapter;
import com.selvobex.base.BaseActivity2;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.activity.SearchDanActivity;
import com.selvobex.version2.adapter.BookAllClassListAdapter;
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

public class BookActivity extends BaseActivity2 {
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

    private BookAllClassListAdapter bookAdapter;
    private Tag2Adapter tagAdapter;
    /**
     * Mirrors the adapter's rows, so item clicks can index books by adapter position and the
     * loaded count can be compared with the server's total.
     */
    private List<EntityPublic> bookList = new ArrayList<>();
    /**
     * Category tags of the current zone, handed to tagAdapter by setNewData; tag clicks index into
     * it by position.
     */
    private List<EntityPublic> categorys;
    /**
     * Zone entries whose ids double as ebookFrom values, read by position when a zone tag is
     * selected.
     */
    private List<EntityPublic> playList;
    /**
     * 1-based page number. Load-more increments it before fetching, and a failed later page steps
     * it back so the same page is asked for again.
     */
    private int page = 1;
    /**
     * Holds -1 when no user id is stored.
     */
    private int userId;
    /**
     * Filled from getSubjectId for source 1 and from getId for every other source, then sent as
     * the category filter.
     */
    private int categoryId;
    /**
     * Source id of the selected zone. It starts at 3, matching playList's first entry, which
     * addZoneTags selects at start-up. 1 and 4 switch to other endpoints and tag types. 2 is only
     * handled in addTag.
     */
    private int ebookFrom = 3;

    @Override
    protected int initContentView() {
        return R.layout.activity_book;
    }

    @Override
    protected void initData() {
        public_head_title.setText("图书分类");
        public_top_img.setVisibility(View.VISIBLE);
        public_top_img.setImageResource(R.drawable.ssousuokuang);
        // Read once here for the tag and book requests; the item-click listener reads it again, so
        // a login made after this screen opened is still seen.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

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

        // Order matters: position 0 is preselected in addZoneTags and must agree with the initial
        // ebookFrom of 3.
        playList.add(ep);
        playList.add(ep1);
        playList.add(ep2);

        // 二级类别
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_tag.setLayoutManager(manager);
        tagAdapter = new Tag2Adapter(this, 0, 1);
        lv_tag.setAdapter(tagAdapter);

        lv_content.setLayoutManager(new LinearLayoutManager(this));
        bookAdapter = new BookAllClassListAdapter(R.layout.item_book_tencentall, this, 0);
        lv_content.setAdapter(bookAdapter);

        // Pull-to-refresh is off, so paging is driven only by the footer, whose listener advances
        // page and then fetches.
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

        // The loading state stays until a book-list callback switches to content, empty or error
        // and calls cancelLoading.
        showStateLoading(refreshLayout);

        // Fetches categories for the starting zone 3 straight away; addZoneTags then only
        // highlights that zone.
        getTagList();
        addZoneTags();
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {
        // A click with no stored user goes to login. Otherwise the book's id travels in the bundle
        // for BookMainActivity.
        bookAdapter.setOnItemClickListener((adapter, view, i) -> {
            int userId = (int) SharedPreferencesUtils.getParam(BookActivity.this, "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("ebookId", bookList.get(i).getId());
                // Zones 1 and 4 always open BookMainActivity. In other zones a book whose own
                // ebookFrom is 3 opens the reader SDK with its ebookCode parsed by
                // Integer.valueOf, which throws on a non-numeric code; other books open
                // BookMainActivity.
                if (1 == ebookFrom || 4 == ebookFrom) {
                    openActivity(BookMainActivity.class, bundle);
                } else {
                    if (3 == bookList.get(i).getEbookFrom()) {
                        ZYReaderSdkHelper.enterBookDetail(BookActivity.this, Integer.valueOf(bookList.get(i).ebookCode), bookList.get(i).getId());
                    } else {
                        openActivity(BookMainActivity.class, bundle);
                    }
                }
            }
        });
        // Marks the tapped category, picks the id field that matches the source, and restarts the
        // list at page 1 so the new results replace the old ones.
        tagAdapter.setOnItemClickListener((adapter, view, i) -> {
            tagAdapter.setSelectedList(i);
            if (1 == ebookFrom) {
                categoryId = categorys.get(i).getSubjectId();
            } else {
                categoryId = categorys.get(i).getId();
            }
            page = 1;
            getData();
        });
        // Loops over each selected position, so if several are selected the last one iterated sets
        // ebookFrom; an empty set changes nothing. The category selection resets to 0 and the
        // adapter type follows the zone: 2 for zone 1, 4 for zone 4, otherwise 1.
        ll_tag_1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                for (Integer i : selectPosSet) {
                    ebookFrom = playList.get(i).getId();
                    tagAdapter.setSelectedList(0);
                    if (1 == ebookFrom) {
                        tagAdapter.setType(2);
                        getTagList2();
                    } else if (4 == ebookFrom) {
                        tagAdapter.setType(4);
                        getTagList3();
                    } else {
                        tagAdapter.setType(1);
                        getTagList();
                    }
                }
            }
        });
    }

    /**
     * Source 1 pages through GETEBOOKPAGE keyed by ebookType. Every other source uses
     * BOOK_QQEBOOKPAGE with secondCategoryId and ebookFrom.
     */
    private void getData() {
        if (1 == ebookFrom) {
            getDataListBook();
        } else {
            getDateList();
        }
    }

    /**
     * The search icon opens SearchDanActivity with a count of 0 and empty content.
     */
    @OnClick({R.id.public_head_back, R.id.public_top_img})
    void OnBtnClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.public_top_img:
                Bundle bundle = new Bundle();
                bundle.putInt("count", 0);
                bundle.putString("content", "");
                openActivity(SearchDanActivity.class, bundle);
                break;
        }
    }

    /**
     * Loads categories for the current ebookFrom, sending userId with it. Only a successful
     * response reaches addTag; a failure leaves the existing tags and book list as they were.
     */
    public void getTagList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("ebookFrom", String.valueOf(ebookFrom));
        OkHttpUtils.get().params(params).url(Address.EBOOK_BOOK_TYPE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                String msg = entity.getMessage();
                if (entity.isSuccess()) {
                    addTag(entity.getEntity().getCategoryList());
                }
            }
        });
    }

    /**
     * Category request for zone 4; it sends no parameters and reads categoryList, like getTagList.
     */
    public void getTagList3() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.get().params(params).url(Address.GETZXEBOOKTYPES).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                String msg = entity.getMessage();
                if (entity.isSuccess()) {
                    addTag(entity.getEntity().getCategoryList());
                }
            }
        });
    }

    /**
     * Category request for zone 1. It asks for level 2 and reads subjectList instead of
     * categoryList; network errors are ignored entirely.
     */
    public void getTagList2() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("level", String.valueOf(2));
        OkHttpUtils.get().params(params).url(Address.BOOKTYPE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                if (entity.isSuccess()) {
                    addTag(entity.getEntity().getSubjectList());
                }
            }
        });
    }

    /**
     * entitys must be non-null because addAll runs on it. With a non-empty list, the first
     * category becomes categoryId and page 1 loads. With an empty list, only ebookFrom 2 does
     * anything: it drops playList's first zone, falls back to 3, refreshes the zone row and
     * requests categories again.
     */
    private void addTag(List<EntityPublic> entitys) {
        categorys.clear();
        categorys.addAll(entitys);
        tagAdapter.setNewData(categorys);
        if (categorys == null || categorys.size() <= 0) {
            if (2 == ebookFrom) {
                playList.remove(0);
                ebookFrom = 3;
                ll_tag_1.getAdapter().notifyDataChanged();
                tagAdapter.setType(1);
                getTagList();
            }
        } else {
            if (1 == ebookFrom) {
                categoryId = categorys.get(0).getSubjectId();
            } else {
                categoryId = categorys.get(0).getId();
            }
            page = 1;
            getData();
        }
    }

    /**
     * Renders each zone with item_course_tag showing its name, then preselects position 0.
     */
    private void addZoneTags() {
        ll_tag_1.setAdapter(new TagAdapter<EntityPublic>(playList) {
            @Override
            public View getView(FlowLayout parent, int position, EntityPublic ep) {
                View view = LayoutInflater.from(BookActivity.this).inflate(R.layout.item_course_tag, ll_tag_1, false);
                TextView tv = view.findViewById(R.id.tv_name);
                tv.setText(ep.getName());
                return view;
            }
        });
        ll_tag_1.getAdapter().setSelectedList(0);
    }

    /**
     * Requests 20 books per page for categoryId within source ebookFrom.
     */
    public void getDateList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("secondCategoryId", String.valueOf(categoryId));
        params.put("page.currentPage", String.valueOf(page));
        params.put("pageSize", "20");
        params.put("ebookFrom", String.valueOf(ebookFrom));
        OkHttpUtils.get().params(params).url(Address.BOOK_QQEBOOKPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A first-page failure shows the error state. A later page rolls back page so the
                // next load-more retries it. The footer and loading indicator are closed either
                // way.
                if (page == 1) {
                    showStateError();
                } else {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                // On page 1 the old list is cleared before appending, so switching zone or
                // category replaces the rows instead of adding to them.
                if (page == 1) {
                    bookList.clear();
                    bookAdapter.replaceData(bookList);
                }
                String msg = entity.getMessage();
                // Content is shown first; the branches below may replace it with the empty or
                // error state.
                showStateContent();
                if (entity.isSuccess()) {
                    EntityPublic epp = entity.getEntity();
                    List<EntityPublic> list = epp.getDataList();
                    if (list != null && list.size() > 0) {
                        bookList.addAll(list);
                        bookAdapter.addData(list);
                    } else {
                        if (page == 1) {
                            showStateEmpty();
                        }
                    }
                    PageEntity pe = epp.getPage();
                    if (pe != null) {
                        // Load-more turns off once the loaded count equals the server total. For
                        // example, with a total of 45, pages of 20, 20 and 5 reach 45 after page
                        // 3, and the footer stops. With no page info, the footer's state is left
                        // as it was.
                        if (pe.getTotalResultSize() == bookList.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    if (page == 1) {
                        showStateError();
                    } else {
                        page--;
                        ToastUtil.showWarning(BookActivity.this, msg);
                    }
                }
                // Runs on every response path, so the footer's loading animation always ends.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                cancelLoading();
            }
        });
    }

    /**
     * Same paging flow as getDateList, but for source 1: it calls GETEBOOKPAGE and sends userId
     * and ebookType in place of secondCategoryId and ebookFrom.
     */
    public void getDataListBook() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("ebookType", String.valueOf(categoryId));
        params.put("page.currentPage", String.valueOf(page));
        params.put("pageSize", "20");
        OkHttpUtils.get().params(params).url(Address.GETEBOOKPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (page == 1) {
                    showStateError();
                } else {
                    page--;
                }
                cancelLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                // As in getDateList, page 1 clears the previous rows, and the later checks compare
                // the accumulated bookList with the server total.
                if (page == 1) {
                    bookList.clear();
                    bookAdapter.replaceData(bookList);
                }
                String msg = entity.getMessage();
                showStateContent();
                if (entity.isSuccess()) {
                    EntityPublic epp = entity.getEntity();
                    List<EntityPublic> list = epp.getDataList();
                    if (list != null && list.size() > 0) {
                        showStateContent();
                        bookList.addAll(list);
                        bookAdapter.addData(list);
                    } else {
                        if (page == 1) {
                            showStateEmpty();
                        }
                    }
                    PageEntity pe = epp.getPage();
                    if (pe != null) {
                        if (pe.getTotalResultSize() == bookList.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    if (page == 1) {
                        showStateError();
                    } else {
                        page--;
                        ToastUtil.showWarning(BookActivity.this, msg);
                    }
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                cancelLoading();
            }
        });
    }
}
