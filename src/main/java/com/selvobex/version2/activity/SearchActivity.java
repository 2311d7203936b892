/*
 * Search screen that sends one query to a combined search endpoint and shows the results in three
 * sections: e-books, audio and video, each in its own grid. The search button and the keyboard's
 * search action both clear the three result lists and call getDataListBook. getDataListBook
 * requests page one, fills each section's list and adapter, and shows or hides each section and
 * its "more" row. The result lists are shared state: the response callback appends to them and the
 * item click handlers index them by adapter position. Tapping any item first checks for a stored
 * user id and sends the user to login when there is none.
 */
package com.selvobex.version2.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.BookCourseDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.SearchAdapter;
import com.selvobex.version2.view.MyLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchActivity extends BaseActivity {
    private LinearLayout public_head_back;
    /**
     * Query input; both search triggers read it, and its keyboard search action is handled in
     * addListener.
     */
    private EditText seatch_et;
    private RecyclerView benshe_recycler, tenxun_recycler, kecheng_recycler;
    private SearchAdapter adapter1, adapter2, adapter3;
    private View line1_view, line2_view, line3_view;
    private LinearLayout ll_benshe, ll_tenxun, ll_kecheng;
    private RelativeLayout benshe_genduo_rl, tenxun_genduo_rl, kecheng_genduo_rl;
    private TextView tv_search;

    /**
     * Holds the last text read from the input, set by either search trigger before the emptiness
     * check. It is null until the first search and can be "" after an empty submit; the "more"
     * rows pass it on unchanged and untrimmed.
     */
    private String searchStr;

    /**
     * Backing lists for adapter1, adapter2 and adapter3, in that order. They are cleared before
     * each request and filled from the response, so a position in a grid maps to the same index
     * here.
     */
    private List<EntityPublic> dushuList = new ArrayList<>();
    private List<EntityPublic> youshengList = new ArrayList<>();
    private List<EntityPublic> shipinList = new ArrayList<>();


    @Override
    protected int initContentView() {
        return R.layout.v2_act_search;
    }

    @Override
    protected void initData() {
        // addListener dereferences all of these fields, so they must be bound before it runs.
        public_head_back = findViewById(R.id.public_head_back);
        seatch_et = findViewById(R.id.seatch_et);
        ll_benshe = findViewById(R.id.ll_benshe);
        benshe_recycler = findViewById(R.id.benshe_recycler);
        benshe_genduo_rl = findViewById(R.id.benshe_genduo_rl);
        line1_view = findViewById(R.id.line1_view);
        ll_tenxun = findViewById(R.id.ll_tenxun);
        tenxun_recycler = findViewById(R.id.tenxun_recycler);
        tenxun_genduo_rl = findViewById(R.id.tenxun_genduo_rl);
        line2_view = findViewById(R.id.line2_view);
        ll_kecheng = findViewById(R.id.ll_kecheng);
        kecheng_recycler = findViewById(R.id.kecheng_recycler);
        kecheng_genduo_rl = findViewById(R.id.kecheng_genduo_rl);
        line3_view = findViewById(R.id.line3_view);
        tv_search = findViewById(R.id.tv_search);
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input only shows a toast; the lists are not cleared and the earlier
                // results stay on screen.
                searchStr = seatch_et.getText().toString();
                if (!TextUtils.isEmpty(searchStr)) {
                    // Clearing first makes the addAll calls in the response replace the old
                    // results instead of appending to them.
                    dushuList.clear();
                    youshengList.clear();
                    shipinList.clear();
                    getDataListBook(searchStr);

                    // On this path the keyboard is hidden only after a non-empty search; the
                    // editor action below hides it in both cases.
                    InputMethodManager imm = (InputMethodManager) seatch_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(seatch_et.getApplicationWindowToken(), 0);
                    }


                } else {
                    ToastUtils.showShort("请输入搜索内容");
                }
            }
        });


        benshe_genduo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The section index under "count" uses the same 0/1/2 numbering as the adapters: 0
                // is e-books, 1 is audio and 2 is video.
                bundle.putInt("count", 0);
                bundle.putString("content", searchStr);
                openActivity(SearchDanActivity.class, bundle);
            }
        });

        tenxun_genduo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("count", 1);
                bundle.putString("content", searchStr);
                openActivity(SearchDanActivity.class, bundle);
            }
        });

        kecheng_genduo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("count", 2);
                bundle.putString("content", searchStr);
                openActivity(SearchDanActivity.class, bundle);
            }
        });


        // E-book results use a three-column grid; the third SearchAdapter argument is the same
        // section index passed to the "more" screen.
        benshe_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter1 = new SearchAdapter(R.layout.v2_item_search_book, this, 0);
        benshe_recycler.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getParam falls back to -1 when no id is stored, and -1 is treated as "not logged
                // in".
                Integer userId = (Integer) SharedPreferencesUtils.getParam(SearchActivity.this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("ebookId", dushuList.get(position).getId());
                // ebookFrom picks the reader: 1 opens BookMainActivity, 2 opens
                // BookTencentDetailsActivity, and 3 hands ebookCode, parsed as an int, to the
                // reader SDK. Any other value does nothing. Integer.valueOf throws
                // NumberFormatException if ebookCode is not numeric.
                if (dushuList.get(position).getEbookFrom() == 1) {
                    openActivity(BookMainActivity.class, bundle);
                } else if (dushuList.get(position).getEbookFrom() == 2) {
                    openActivity(BookTencentDetailsActivity.class, bundle);
                } else if (dushuList.get(position).getEbookFrom() == 3) {
                    ZYReaderSdkHelper.enterBookDetail(SearchActivity.this, Integer.valueOf(dushuList.get(position).ebookCode), dushuList.get(position).getId());
                }
            }
        });

        tenxun_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter2 = new SearchAdapter(R.layout.v2_item_search_book, this, 1);
        tenxun_recycler.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Integer userId = (Integer) SharedPreferencesUtils.getParam(SearchActivity.this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }

                // Audio items with a non-empty courseCode open the SDK voice detail, with the code
                // parsed as an int. Items without one open BookHearMainActivity by their id under
                // "courseId".
                if (!TextUtils.isEmpty(youshengList.get(position).courseCode)) {
                    ZYReaderSdkHelper.enterVoiceDetail(SearchActivity.this, Integer.valueOf(youshengList.get(position).courseCode));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseId", youshengList.get(position).getId());
                    openActivity(BookHearMainActivity.class, bundle);
                }
            }
        });


        MyLayoutManager layoutManager = new MyLayoutManager(this);
        // Video results use a two-column grid and the video item layout.
        kecheng_recycler.setLayoutManager(new GridLayoutManager(this, 2));
        adapter3 = new SearchAdapter(R.layout.v2_item_search_video, this, 2);
        kecheng_recycler.setAdapter(adapter3);
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Integer userId = (Integer) SharedPreferencesUtils.getParam(SearchActivity.this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }

                Bundle bundle = new Bundle();
                // Video items always open the course detail screen by id; no source field is
                // checked here.
                bundle.putInt("courseId", shipinList.get(position).getId());
                openActivity(BookCourseDetailsActivity.class, bundle);
            }
        });


        seatch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true; any other action
                // returns false so the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = seatch_et.getText().toString();
                    if (!TextUtils.isEmpty(searchStr)) {
                        dushuList.clear();
                        youshengList.clear();
                        shipinList.clear();
                        getDataListBook(searchStr);
                    } else {
                        ToastUtils.showShort("请输入搜索内容");
                    }
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Unlike the search button, this path hides the keyboard even when the input
                    // was empty.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Sends a single GET for page one with the trimmed text as the title-or-author filter. For
     * example, "  abc " is sent as "abc" while searchStr stays untrimmed. Whitespace-only input
     * passes the caller's emptiness check and is sent as an empty string.
     */
    public void getDataListBook(String searchStr) {
        Map<String, String> map = new HashMap<>();
        map.put("ebookNameOrAuthor", searchStr.trim()); //书名/作者
        map.put("page.currentPage", "1");//默认第一页

        // The loading indicator is dismissed in both onError and onResponse, so each request ends
        // with exactly one cancelLoading.
        showLoading();
        OkHttpUtils.get().params(map).url(Address.MYBOOKLISTSEARCH).build().
                execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Calls the base callback's error handling first, then drops the loader
                        // and switches to the error state.
                        super.onError(call, e, id);
                        cancelLoading();

                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        showStateContent();
                        // Results are processed only when the response's string form is non-empty;
                        // the success flag decides between filling sections and showing the server
                        // message.
                        if (!TextUtils.isEmpty(response.toString())) {
                            String message = response.getMessage();
                            boolean success = response.isSuccess();
                            if (success) {
                                if (response.getEntity() != null) {
                                    // Each section follows the same rule. A null or empty list
                                    // hides the section. Otherwise the items are appended and the
                                    // section is shown. The "more" row shows at three or more
                                    // items: 2 e-books show the section without "more", 5 show
                                    // both, and 0 hide the section.
                                    List<EntityPublic> ebookList = response.getEntity().getEbookList();
                                    if (ebookList != null) {
                                        if (ebookList.size() == 0) {
                                            ll_benshe.setVisibility(View.GONE);
                                        } else {
                                            ll_benshe.setVisibility(View.VISIBLE);
                                            dushuList.addAll(ebookList);
                                            // The adapter gets dushuList itself, the same list the
                                            // e-book click handler indexes, so positions and data
                                            // stay aligned.
                                            adapter1.replaceData(dushuList);
                                            adapter1.notifyDataSetChanged();
                                        }

                                        // This check runs only for a non-null list, so a null list
                                        // leaves the "more" row's visibility as it was.
                                        if (ebookList.size() >= 3) {
                                            benshe_genduo_rl.setVisibility(View.VISIBLE);
                                        } else {
                                            benshe_genduo_rl.setVisibility(View.GONE);
                                        }
                                    } else {
                                        ll_benshe.setVisibility(View.GONE);
                                    }


                                    // Audio uses the same show/hide and three-item "more" rule,
                                    // backed by youshengList and adapter2.
                                    List<EntityPublic> audioList = response.getEntity().getAudioList();
                                    if (audioList != null) {
                                        if (audioList.size() == 0) {
                                            ll_tenxun.setVisibility(View.GONE);
                                        } else {
                                            ll_tenxun.setVisibility(View.VISIBLE);
                                            youshengList.addAll(audioList);
                                            adapter2.replaceData(youshengList);
                                            adapter2.notifyDataSetChanged();
                                        }

                                        if (audioList.size() >= 3) {
                                            tenxun_genduo_rl.setVisibility(View.VISIBLE);
                                        } else {
                                            tenxun_genduo_rl.setVisibility(View.GONE);
                                        }
                                    } else {
                                        ll_tenxun.setVisibility(View.GONE);
                                    }


                                    // Video uses the same rule, backed by shipinList and adapter3.
                                    List<EntityPublic> videoList = response.getEntity().getVideoList();
                                    if (videoList != null) {
                                        if (videoList.size() == 0) {
                                            ll_kecheng.setVisibility(View.GONE);
                                        } else {
                                            ll_kecheng.setVisibility(View.VISIBLE);
                                            shipinList.addAll(videoList);
                                            adapter3.replaceData(shipinList);
                                            adapter3.notifyDataSetChanged();
                                        }

                                        if (videoList.size() >= 3) {
                                            kecheng_genduo_rl.setVisibility(View.VISIBLE);
                                        } else {
                                            kecheng_genduo_rl.setVisibility(View.GONE);
                                        }
                                    } else {
                                        ll_kecheng.setVisibility(View.GONE);
                                    }

                                    // The "no results" toast appears when any one of the three
                                    // lists is null, even if another list has items, or when all
                                    // three are empty.
                                    if (ebookList == null || audioList == null || videoList == null) {
                                        ToastUtils.showShort("搜索无结果");
                                    } else {
                                        if (ebookList.size() == 0 && audioList.size() == 0 && videoList.size() == 0)
                                            ToastUtils.showShort("搜索无结果");
                                    }

                                    // Content state is set again after the sections are updated;
                                    // an entity that is null falls through to the empty state
                                    // instead.
                                    showStateContent();
                                } else {
                                    showStateEmpty();
                                }
                            } else {
                                //接口返回提示
                                showStateError();
                                // When the server reports failure, its message is shown as a
                                // warning on top of the error state.
                                ToastUtil.showWarning(SearchActivity.this, message);
                            }
                        }
                    }
                });

    }

    @Override
    protected void onDataReload() {

    }

}
