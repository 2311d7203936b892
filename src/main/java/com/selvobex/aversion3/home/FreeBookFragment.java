/*
 * Lists free e-books by zone and category: a flow layout of zone tags picks the source, a
 * horizontal list of category tags picks a category, and a paged vertical list shows the books.
 * Control runs from a zone selection to one of three tag requests, then into addTag, then into
 * getData, which picks one of two paged book requests by ebookFrom. The fields ebookFrom,
 * categoryId and page are shared: each request reads them when it is sent and the callbacks update
 * them, so a zone must be set before its categories load and a category before its books. Loading
 * starts once from initData through lazyLoad, and later pages come from the load-more footer.
 */
package com.selvobex.aversion3.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.aversion3.adapter.Tag2Adapter;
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
import com.selvobex.version2.adapter.BookAllClassListAdapter;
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

public class FreeBookFragment extends LazyFragment {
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
    /**
     * Category tags for the current zone; the same list object is handed to tagAdapter, so a tag
     * click index i reads the matching entry here.
     */
    private List<EntityPublic> categorys;
    /**
     * Zone tags shown in ll_tag_1; each entry's id becomes ebookFrom when that zone is selected.
     */
    private List<EntityPublic> playList;
    /**
     * Mirrors the book adapter's data so that an item click index resolves to the clicked book; it
     * is cleared and appended in step with bookAdapter.
     */
    private List<EntityPublic> bookList = new ArrayList<>();
    private Tag2Adapter tagAdapter;
    private BookAllClassListAdapter bookAdapter;
    /**
     * Starts at 3 so the first tag request matches the first entry of playList, which addZoneTags
     * preselects.
     */
    private int ebookFrom = 3;// 1-石油 3-掌阅 4-中信
    /**
     * Read once in initData and -1 when no user is stored, in which case the string "-1" is sent
     * as the userId parameter.
     */
    private int userId;
    /**
     * Taken from getSubjectId when ebookFrom is 1 and from getId otherwise; sent as ebookType or
     * as secondCategoryId depending on the zone.
     */
    private int categoryId;
    /**
     * One-based page number; load-more increments it before the request and a failed later page
     * decrements it, so the next attempt asks for the same page again.
     */
    private int page = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_book;
    }

    @Override
    protected void initData() {
        super.initData();
        ll_head.setVisibility(View.GONE);
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        categorys = new ArrayList<>();
        playList = new ArrayList<>();
        // The first entry has id 3, which matches the starting ebookFrom, so the preselected first
        // zone and the first tag request agree.
        EntityPublic ep = new EntityPublic();
        ep.setName("掌阅专区");
        ep.setId(3);
        EntityPublic ep1 = new EntityPublic();
        ep1.setName("石油工业出版社专区");
        ep1.setId(1);
        EntityPublic ep2 = new EntityPublic();
        ep2.setName("中信专区");
        ep2.setId(4);
        playList.add(ep);
        playList.add(ep1);
        playList.add(ep2);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        lv_tag.setLayoutManager(manager);
        tagAdapter = new Tag2Adapter(getActivity(), 0, 1);
        lv_tag.setAdapter(tagAdapter);
        lv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        bookAdapter = new BookAllClassListAdapter(R.layout.item_book_tencentall, getActivity(), 0);
        lv_content.setAdapter(bookAdapter);
        // Pull-to-refresh is off; the layout is used only for its load-more footer.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request because getData reads page when it builds the
                // parameters.
                page++;
                getData();
            }
        });
        // Marks the fragment as prepared and tries the first load now; if it is not yet visible, a
        // later lazyLoad call from the base class can run it.
        isPre = true;
        lazyLoad();
    }

    @Override
    protected void initListener() {

        bookAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Re-reads the stored userId instead of the cached field, so a login made after this
            // fragment was created is seen here.
            if ((int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1) == -1) {
                openActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("ebookId", bookList.get(i).getId());
            // Zones 1 and 4 always open BookMainActivity; in zone 3 each book's own ebookFrom
            // decides, and only books marked 3 go to the reader helper, whose ebookCode goes
            // through Integer.valueOf and throws NumberFormatException if it is not numeric.
            if (1 == ebookFrom || 4 == ebookFrom) {
                openActivity(BookMainActivity.class, bundle);
            } else {
                if (bookList.get(i).getEbookFrom() == 3) {
                    //掌阅
                    ZYReaderSdkHelper.enterBookDetail(getActivity(), Integer.valueOf(bookList.get(i).ebookCode), bookList.get(i).getId());
                } else {
                    openActivity(BookMainActivity.class, bundle);
                }
            }

        });
        tagAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Uses the same id rule as addTag, and resets page to 1 so the response replaces the
            // list instead of appending to it.
            tagAdapter.setSelectedList(i);
            if (1 == ebookFrom) {
                categoryId = categorys.get(i).getSubjectId();
            } else {
                categoryId = categorys.get(i).getId();
            }
            page = 1;
            getData();
        });
        ll_tag_1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                for (Integer idx : selectPosSet) {
                    // Sets the zone first because the tag request and the later book request both
                    // read ebookFrom; for example, tapping the second zone sets ebookFrom to 1,
                    // switches the tag adapter to type 2 and calls getTagList2.
                    ebookFrom = playList.get(idx).getId();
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

    private void getData() {
        // Zone 1 uses its own book endpoint and parameters; every other zone goes through
        // getDateList.
        if (1 == ebookFrom) {
            getDataListBook();
        } else {
            getDateList();
        }
    }


    @Override
    protected void lazyLoad() {
        // Runs only once, when the fragment is both prepared and visible; clearing isPre stops
        // repeat loads.
        if (isPre && isVisible) {
            showStateLoading(refreshLayout);
            // Loads categories for the starting ebookFrom of 3 while addZoneTags highlights the
            // matching first zone.
            getTagList();
            addZoneTags();
            isPre = false;
        }
    }


    /**
     * 标签列表
     */

    public void getTagList() {
        // Sends the current ebookFrom so the server returns that zone's categories; a failed call
        // or an unsuccessful response shows the error state.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("ebookFrom", String.valueOf(ebookFrom));
        OkHttpUtils.get().params(map).url(Address.EBOOK_BOOK_TYPE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String message = response.getMessage();
                if (response.isSuccess()) {
                    addTag(response.getEntity().getCategoryList());
                } else {
                    showStateError();
                }
            }
        });
    }

    public void getTagList2() {
        // Requests the level 2 subject list used as zone 1's categories; on failure the previous
        // tags stay on screen.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("level", String.valueOf(2));
        OkHttpUtils.get().params(map).url(Address.BOOKTYPE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (response.isSuccess()) {
                    addTag(response.getEntity().getSubjectList());
                }
            }
        });
    }

    public void getTagList3() {
        HashMap<String, String> map = new HashMap<>();
        // Sends no parameters; the categories of this zone come from the endpoint alone.
        OkHttpUtils.get().params(map).url(Address.GETZXEBOOKTYPES).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String message = response.getMessage();
                if (response.isSuccess()) {
                    addTag(response.getEntity().getCategoryList());
                }
            }
        });
    }

    /**
     * On an empty list categoryId keeps its previous value, no book request is made and the
     * empty state is shown.
     */
    private void addTag(List<EntityPublic> entityPublics) {
        // Cleared and refilled in place rather than replaced, so tagAdapter and the tag click
        // handler keep working on the same list object.
        categorys.clear();
        categorys.addAll(entityPublics);
        tagAdapter.setNewData(categorys);
        // Loads books for the first category, which matches the tag highlight reset to position 0
        // by the zone selection.
        if (null != categorys && categorys.size() > 0) {
            if (1 == ebookFrom) {
                categoryId = categorys.get(0).getSubjectId();
            } else {
                categoryId = categorys.get(0).getId();
            }
            page = 1;
            getData();
        } else {
            if (2 == ebookFrom) {
                playList.remove(0);
                ebookFrom = 3;
                ll_tag_1.getAdapter().notifyDataChanged();
                tagAdapter.setType(1);
                getTagList();
            } else {
                showStateEmpty();
            }
        }
    }

    private void addZoneTags() {
        // Each zone tag inflates item_course_tag and shows the entry's name.
        ll_tag_1.setAdapter(new TagAdapter<EntityPublic>(playList) {
            @Override
            public View getView(FlowLayout parent, int position, EntityPublic s) {
                View layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_tag, ll_tag_1, false);
                TextView tv_name = layout.findViewById(R.id.tv_name);
                tv_name.setText(s.getName());
                return layout;
            }
        });
        // Highlights the first zone so that it matches the starting ebookFrom of 3.
        ll_tag_1.getAdapter().setSelectedList(0);
    }

    //非石油专区的免费书籍分页
    public void getDateList() {
        // Asks for 20 free books per page from the chosen category and zone.
        Map<String, String> map = new HashMap<>();
        map.put("secondCategoryId", String.valueOf(categoryId));
        map.put("page.currentPage", String.valueOf(page));
        map.put("pageSize", "20");
        map.put("isFree", "1");
        map.put("ebookFrom", String.valueOf(ebookFrom));
        OkHttpUtils.get().params(map).url(Address.BOOK_QQEBOOKPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed first page shows the error state; a failed later page only rolls page
                // back, keeping the books already shown.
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
            public void onResponse(PublicEntity response, int id) {
                // A first-page response starts a new list, clearing both bookList and the adapter
                // before new items are appended.
                if (page == 1) {
                    bookList.clear();
                    bookAdapter.replaceData(bookList);
                }
                String message = response.getMessage();
                showStateContent();
                if (response.isSuccess()) {
                    EntityPublic entity = response.getEntity();
                    List<EntityPublic> dataList = entity.getDataList();
                    if (null != dataList && dataList.size() > 0) {
                        bookList.addAll(dataList);
                        bookAdapter.addData(dataList);
                    } else {
                        if (page == 1) {
                            showStateEmpty();
                        }
                    }
                    PageEntity pageEntity = entity.getPage();
                    if (null != pageEntity) {
                        // Load-more turns off once the accumulated count equals the server total;
                        // for example, with a total of 45, pages of 20, 20 and 5 bring bookList to
                        // 45 and disable it, while any other count leaves it on.
                        if (pageEntity.getTotalResultSize() == bookList.size()) {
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
                        ToastUtil.showWarning(getActivity(), message);
                    }
                }
                // Both the success and failure paths stop the footer animation and the loading
                // indicator, so the layout is never left waiting.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                cancelLoading();
            }
        });
    }

    //石油专区的免费书籍分页
    public void getDataListBook() {
        // Differs from getDateList in sending userId and the category as ebookType, with no
        // ebookFrom; page handling and the list update work the same way.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("ebookType", String.valueOf(categoryId));
        map.put("page.currentPage", String.valueOf(page));
        map.put("pageSize", "20");
        map.put("isFree", "1");
        OkHttpUtils.get().params(map).url(Address.GETEBOOKPAGE).build().execute(new PublicEntityCallback() {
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
            public void onResponse(PublicEntity response, int id) {
                // Same page-1 reset as the other book request, so switching to this zone replaces
                // the previous zone's books.
                if (page == 1) {
                    bookList.clear();
                    bookAdapter.replaceData(bookList);
                }
                String message = response.getMessage();
                showStateContent();
                if (response.isSuccess()) {
                    EntityPublic entity = response.getEntity();
                    List<EntityPublic> dataList = entity.getDataList();
                    if (null != dataList && dataList.size() > 0) {
                        showStateContent();
                        bookList.addAll(dataList);
                        bookAdapter.addData(dataList);
                    } else {
                        if (page == 1) {
                            showStateEmpty();
                        }
                    }
                    PageEntity pageEntity = entity.getPage();
                    if (null != pageEntity) {
                        // Same total-count rule as the other book request decides whether more
                        // pages can be loaded.
                        if (pageEntity.getTotalResultSize() == bookList.size()) {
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
                        ToastUtil.showWarning(getActivity(), message);
                    }
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                cancelLoading();
            }
        });
    }

}
