/*
 * Searches one keyword across four result groups (e-books, audio titles, video courses and expert
 * lectures) and opens whatever the user taps. A search from the button, the keyboard's search
 * action or a reload clears the book and audio lists and calls getDataListBook, which also starts
 * the course and expert requests; each response fills its own list and adapter and shows or hides
 * its own section. Tapping an e-book branches on its source: source 1 goes through getDate and
 * readBook, which downloads the EPUB if needed and fetches the saved position before opening it,
 * source 2 goes through getUser to ReaderEngine, and source 3 opens a detail screen. The per-book
 * fields (bid, ebookId, bookName, ebookUrl, sdBookPath and the rest) are written by the tap
 * handler and getDate, then read by later callbacks, so they always describe the last tapped book.
 */
package com.selvobex.shiyou.book;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.aversion3.adapter.SubscribeColumnAdapter;
import com.selvobex.aversion3.adapter.SubscribeVideoAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.OrderBean;
import com.selvobex.entity.OrderData;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.SubData;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.read.down.Entity.BookEntity;
import com.selvobex.read.down.greendao.GreenDaoManager;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.adapter.SearchAdapter;
import com.selvobex.version2.model.StringEntity;
import com.selvobex.version2.model.StringEntityCallback;
import com.selvobex.version2.view.MyLayoutManager;
import com.ixlefen.readersdk.ReaderEngine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 图书搜索页面
 */
public class MyBookSearchActivity extends BaseActivity {

    /**
     * Logged-in user id from shared preferences, -1 when nobody is logged in; loaded in initData
     * and refreshed each time getVideoData runs, and read by the e-book tap handler and the
     * reading requests.
     */
    private int userId;
    /**
     * Set to the current time whenever a reading session is about to open, on both the local EPUB
     * path and the ReaderEngine path.
     */
    private long startTime;
    private String tencentUser;
    private String searchStr;
    private String bookName;
    /**
     * Result of the last initdownBook call: true when a file named sdFileDownName exists in
     * sdFilePath.
     */
    private boolean isDownRead;
    private File[] files;
    /**
     * sdFilePath is the download directory; sdFileDownName and sdBookPath are the EPUB file name
     * and full path of the tapped book; bid is the series name handed to ReaderEngine;
     * paragraphIndex holds the reading position returned by getEbookMark.
     */
    private String sdFilePath, sdFileDownName, sdBookPath, bookPrice, eAuthor, ebookImage, ebookUrl, bid, paragraphIndex;
    private ProgressDialog progressDialog;
    private long endTime;
    /**
     * Id of the last tapped e-book; getDate and getEbookMark have a parameter with the same name,
     * so callbacks that need the field write MyBookSearchActivity.this.ebookId.
     */
    private int ebookId;

    private ScrollView sv_root;
    private LinearLayout public_head_back;
    private EditText seatch_et;
    private TextView tv_search;
    private LinearLayout ll_benshe;
    private RecyclerView benshe_recycler;
    private RelativeLayout benshe_genduo_rl;
    private View line1_view;
    private LinearLayout ll_tenxun;
    private RecyclerView tenxun_recycler;
    private RelativeLayout tenxun_genduo_rl;
    private View line2_view;
    @BindView(R.id.ll_kecheng)
    LinearLayout ll_kecheng;
    @BindView(R.id.ll_expert)
    LinearLayout ll_expert;
    @BindView(R.id.kecheng_recycler)
    RecyclerView kecheng_recycler;
    @BindView(R.id.kecheng_genduo_rl)
    RelativeLayout kecheng_genduo_rl;
    @BindView(R.id.lv_expert)
    RecyclerView lv_expert;
    @BindView(R.id.rl_expert)
    RelativeLayout rl_expert;

    /**
     * Backing list of the e-book section; click positions index into it. It is cleared before each
     * search because the response appends with addAll.
     */
    private List<EntityPublic> dushuList = new ArrayList<>();
    private List<EntityPublic> youshengList = new ArrayList<>();
    /**
     * Backing list of the course grid; unlike the book and audio lists it is cleared inside
     * getVideoData's response, not by the search handlers.
     */
    private List<OrderBean> courseList = new ArrayList<>();
    private List<SubData> expertList = new ArrayList<>();
    private SearchAdapter adapter1, adapter2;
    private SubscribeVideoAdapter adapter;
    /**
     * Flipped between 0 and 1 on every successful getAddTime response.
     */
    private int isRed = 0;
    /**
     * Set true when readBook takes the download path and back to false when the download succeeds
     * or the URL is rejected.
     */
    private boolean isDowning = false;
    /**
     * Guards against a second download: true from the moment getDown is called until its
     * onResponse or onError runs, and readBook refuses to open or download while it is true.
     */
    boolean isClick = false;
    private SubscribeColumnAdapter expertAdapter;
    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        // Download directory inside the app's private data area, built from the data directory and
        // package name, e.g. "/data" plus "/data/<package>/shiyouRead/".
        sdFilePath = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/shiyouRead/";
        // Sent to the server as the "device" parameter when fetching the Tencent reader account in
        // getUser.
        tencentUser = (String) SharedPreferencesUtils.getParam(this, "TencentUser", "");

        sv_root=(ScrollView) findViewById(R.id.sv_root);
        public_head_back = (LinearLayout) findViewById(R.id.public_head_back);
        seatch_et = (EditText) findViewById(R.id.seatch_et);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_benshe = (LinearLayout) findViewById(R.id.ll_benshe);
        benshe_recycler = (RecyclerView) findViewById(R.id.benshe_recycler);
        benshe_genduo_rl = (RelativeLayout) findViewById(R.id.benshe_genduo_rl);
        line1_view = findViewById(R.id.line1_view);
        ll_tenxun = (LinearLayout) findViewById(R.id.ll_tenxun);
        tenxun_recycler = (RecyclerView) findViewById(R.id.tenxun_recycler);
        tenxun_genduo_rl = (RelativeLayout) findViewById(R.id.tenxun_genduo_rl);
        line2_view = findViewById(R.id.line2_view);

        //创建ProgressDialog
        progressDialog = new ProgressDialog(this);

        //设置消息
        progressDialog.setMessage("正在下载。。。");

        //设置标题
        progressDialog.setTitle("提示");

        //设置是否可以点击取消
        progressDialog.setCancelable(false);

        //设置进度条的风格
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_act_search;
    }


    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchStr = seatch_et.getText().toString();
                // Blank input only shows a toast; no request is made and the lists keep their
                // current contents.
                if (!TextUtils.isEmpty(searchStr)) {
                    dushuList.clear();
                    youshengList.clear();
                    getDataListBook(searchStr);
                    // Hides the soft keyboard after a search has started so the results are not
                    // covered.
                    InputMethodManager manager = (InputMethodManager) seatch_et.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(seatch_et.getApplicationWindowToken(), 0);
                    }
                } else {
                    ToastUtils.showShort("请输入搜索内容");
                }
            }
        });
        // Each "more" button opens the single-category result screen with a category code (0
        // e-books, 1 audio, 3 courses) and searchStr, the last submitted text, which stays null
        // until a search has been submitted.
        benshe_genduo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("count", 0);
                bundle.putString("content", searchStr);
                openActivity(MyBookSearchDanActivity.class, bundle);
            }
        });
        tenxun_genduo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("count", 1);
                bundle.putString("content", searchStr);
                openActivity(MyBookSearchDanActivity.class, bundle);
            }
        });
        kecheng_genduo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("count", 3);
                bundle.putString("content", searchStr);
                openActivity(MyBookSearchDanActivity.class, bundle);
            }
        });
        // E-book results use MyLayoutManager; the course results below use a two-column grid.
        MyLayoutManager manager = new MyLayoutManager(this);
        benshe_recycler.setLayoutManager(manager);
        adapter1 = new SearchAdapter(R.layout.v2_item_search_shu, this, 0);
        benshe_recycler.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {  //电子书
                // Uses the userId field from initData or the last getVideoData call, while the
                // other tap handlers re-read the preference each time.
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                EntityPublic entity = dushuList.get(position);
                bid = entity.getSeriesName();
                ebookId = entity.getId();
                // The ebookFrom value picks the reading route: 1 goes to the purchase check in
                // getDate, 2 to the Tencent reader, 3 to the reader SDK's detail page; any other
                // value does nothing.
                if (entity.getEbookFrom()==1){
                    getDate(userId, ebookId, entity);
                }else if (entity.getEbookFrom()==2){
                    int userType = (int) SharedPreferencesUtils.getParam(MyBookSearchActivity.this, "userType", -1);
                    // Only user types 1, 4 and 5 may open source-2 books; everyone else gets the
                    // warning.
                    if (userType == 1 || userType == 5  || userType == 4) {
                        getUser(userId, tencentUser);
                    }else {
                        ToastUtil.showWarning(MyBookSearchActivity.this, "非示例集团员工无权限阅读");
                    }
                }else if (entity.getEbookFrom()==3){
                    // ebookCode must be numeric text, because Integer.valueOf throws on anything
                    // else.
                    ZYReaderSdkHelper.enterBookDetail(MyBookSearchActivity.this, Integer.valueOf(entity.ebookCode), ebookId);
                }
            }
        });
        MyLayoutManager manager1 = new MyLayoutManager(this);
        tenxun_recycler.setLayoutManager(manager1);
        adapter2 = new SearchAdapter(R.layout.v2_item_search_shu, this, 1);
        tenxun_recycler.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local userId shadows the field, so a login made after initData is seen
                // here.
                int userId = (int) SharedPreferencesUtils.getParam(MyBookSearchActivity.this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // Audio items with a courseCode open in the reader SDK's voice detail page; items
                // without one open BookHearMainActivity by their numeric id.
                if (!TextUtils.isEmpty(youshengList.get(position).courseCode)) {
                    ZYReaderSdkHelper.enterVoiceDetail(MyBookSearchActivity.this, Integer.valueOf(youshengList.get(position).courseCode));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseId", youshengList.get(position).getId());
                    openActivity(BookHearMainActivity.class, bundle);
                }
            }
        });

        adapter = new SubscribeVideoAdapter(this);
        GridLayoutManager manager2 = new GridLayoutManager(this, 2);
        kecheng_recycler.setLayoutManager(manager2);
        kecheng_recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, p) -> {
            int userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
                return;
            }
            OrderBean info = courseList.get(p);
            Bundle bundle = new Bundle();
            // Course details are looked up by waresId, passed as a string under "id".
            bundle.putString("id", info.waresId);
            openActivity(VideoDetailsActivity.class, bundle);
        });
        expertAdapter = new SubscribeColumnAdapter(this, 1);
        lv_expert.setLayoutManager(new LinearLayoutManager(this));
        lv_expert.setAdapter(expertAdapter);
        expertAdapter.setOnItemClickListener((a, v, p) -> {
            int uId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
            if (uId == -1) {
                openActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            // targetId is parsed to an int and passed as the expert's "userId"; "pos" 0 selects
            // the first page of the detail screen.
            bundle.putInt("userId", Integer.valueOf(expertList.get(p).targetId));
            bundle.putInt("pos", 0);
            openActivity(ExpertDetailsActivity.class, bundle);
        });
        // Unlike the search button, this handler hides the keyboard even when the input is blank,
        // and it returns true only for the search action so other editor actions keep their
        // default handling.
        seatch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = seatch_et.getText().toString();
                    if (!TextUtils.isEmpty(searchStr)) {
                        dushuList.clear();
                        youshengList.clear();
                        getDataListBook(searchStr);
                    } else {
                        ToastUtils.showShort("请输入搜索内容");
                    }
                    InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDataReload() {
        // Reload repeats the search button's steps with the current text of the input.
        searchStr = seatch_et.getText().toString();
        if (!TextUtils.isEmpty(searchStr)) {
            dushuList.clear();
            youshengList.clear();
            getDataListBook(searchStr);
            InputMethodManager manager = (InputMethodManager) seatch_et.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(seatch_et.getApplicationWindowToken(), 0);
            }
        } else {
            ToastUtils.showShort("请输入搜索内容");
        }
    }

    /**
     * Asks the server whether the user may read this e-book. A book with isPaid 0 and isfree 2
     * opens BookMainActivity; any other successful response, and also a response with success
     * false, copies the tapped entry's name, price, URL, author and cover into the fields and
     * calls readBook. The book details come from the tapped list entry, not from the response.
     */
    public void getDate(int userId, final int ebookId, EntityPublic entities) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("ebookId", String.valueOf(ebookId));
        OkHttpUtils.get().params(params).url(Address.EBOOKDESC).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                cancelLoading();
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.getMessage();
                    if (entity.isSuccess()) {
                        EntityPublic data = entity.getEntity().getDataOne();
                        List<EntityPublic> oneList = entity.getEntity().getOneList();
                        if (data.getIsPaid() == 0 && data.getIsfree() == 2) {
                            Bundle bundle = new Bundle();
                            // Reads the ebookId field, which the tap handler set to the same value
                            // as the parameter before calling getDate.
                            bundle.putInt("ebookId", MyBookSearchActivity.this.ebookId);
                            openActivity(BookMainActivity.class, bundle);
                        } else {
                            bookName = entities.getEbookName();
                            // The file name is the book name plus ".epub", e.g. "Rivers" gives
                            // "Rivers.epub"; initdownBook compares directory entries against
                            // exactly this name.
                            sdFileDownName = bookName + ".epub";
                            sdBookPath = sdFilePath + '/' + sdFileDownName;
                            bookPrice = entities.getPrice();
                            ebookUrl = entities.getEbookUrl();
                            eAuthor = entities.getAuthor();
                            ebookImage = entities.getEbookImg();
                            readBook();
                        }
                    } else {
                        bookName = entities.getEbookName();
                        sdFileDownName = bookName + ".epub";
                        sdBookPath = sdFilePath + '/' + sdFileDownName;
                        bookPrice = entities.getPrice();
                        ebookUrl = entities.getEbookUrl();
                        eAuthor = entities.getAuthor();
                        ebookImage = entities.getEbookImg();
                        readBook();
                    }
                }
            }
        });
    }

    /**
     * 网络请求获取书籍列表
     */
    public void getDataListBook(String content) {
        // Asks for only the first page of five results per category; the full list is left to
        // MyBookSearchDanActivity.
        Map<String, String> params = new HashMap<>();
        params.put("ebookNameOrAuthor", content.trim());
        params.put("page.currentPage", "1");
        params.put("page.pageSize", "5");
        params.put("userId", String.valueOf(userId));

        // The course and expert requests run in parallel with this one; only this response
        // switches the page out of the loading state.
        showStateLoading(sv_root);
        getVideoData(content);
        getExpertData(content);
        OkHttpUtils.get().params(params).url(Address.GETSEARCHSELF).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                cancelLoading();
                showStateContent();
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.getMessage();
                    if (entity.isSuccess()) {
                        if (null != entity.getEntity()) {
                            List<EntityPublic> dushulists = entity.getEntity().getEbookList();
                            if (dushulists != null) {
                                // An empty list hides the whole section; a non-empty one is
                                // appended to dushuList, which the caller has just cleared, and
                                // pushed to the adapter.
                                if (dushulists.size() == 0) {
                                    ll_benshe.setVisibility(View.GONE);
                                } else {
                                    ll_benshe.setVisibility(View.VISIBLE);
                                    dushuList.addAll(dushulists);
                                    adapter1.replaceData(dushuList);
                                    adapter1.notifyDataSetChanged();
                                }
                                // The "more" button appears once at least three books come back;
                                // with a page size of five, 3 to 5 results show it and 0 to 2 hide
                                // it.
                                if (dushulists.size()>=3) {
                                    benshe_genduo_rl.setVisibility(View.VISIBLE);
                                }else {
                                    benshe_genduo_rl.setVisibility(View.GONE);
                                }
                            }else {
                                ll_benshe.setVisibility(View.GONE);
                            }
                            List<EntityPublic> youshenglists = entity.getEntity().getAudioList();
                            // The audio list follows the same rules as the e-book list: empty or
                            // missing hides the section, three or more results show "more".
                            if (youshenglists != null) {
                                if (youshenglists.size() == 0) {
                                    ll_tenxun.setVisibility(View.GONE);
                                } else {
                                    ll_tenxun.setVisibility(View.VISIBLE);
                                    youshengList.addAll(youshenglists);
                                    adapter2.replaceData(youshengList);
                                    adapter2.notifyDataSetChanged();
                                }
                                if (youshenglists.size()>=3) {
                                    tenxun_genduo_rl.setVisibility(View.VISIBLE);
                                }else {
                                    tenxun_genduo_rl.setVisibility(View.GONE);
                                }
                            }else {
                                ll_tenxun.setVisibility(View.GONE);
                            }
                            if (dushulists != null && youshenglists != null) {
                                if (dushulists.size() == 0 && youshenglists.size() == 0) {
                                }
                            }
                        } else {
                            // A successful response with no entity switches the page to the empty
                            // state.
                            showStateEmpty();
                        }
                    } else {
                        // A failed response shows the error state and the server's message.
                        showStateError();
                        ToastUtil.showWarning(MyBookSearchActivity.this,message);
                    }
                }
            }
        });
    }

    /**
     * 网络请求获取关键字搜索的课程列表
     */
    public void getVideoData(String content) {
        // Rewrites the shared userId field, so the e-book tap handler picks up a login made since
        // initData.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("waresName", content.trim());
        // Requests the first four courses with orderType 2.
        params.put("pageSize", "4");
        params.put("currentPage", "1");
        params.put("orderType", "2");
        OkHttpUtils.get().params(params).url(Address.MYORDERSPAGE).build().execute(new PublicEntityCallback2() {
            @Override
            public void onResponse(String response, int id) {
                // The list and adapter are emptied first so each response replaces the results of
                // the previous search.
                courseList.clear();
                adapter.replaceData(courseList);
                Gson gson = new Gson();
                // The raw response is parsed here with a TypeToken so Gson keeps the generic
                // OrderData type.
                PublicEntity2<OrderData> publicEntity = gson.fromJson(response, new TypeToken<PublicEntity2<OrderData>>() {
                }.getType());
                if (!TextUtils.isEmpty(publicEntity.toString())) {
                    String message = publicEntity.message;
                    if (publicEntity.success) {
                        List<OrderBean> list = publicEntity.entity.list;
                        if (list.size() != 0) {
                            ll_kecheng.setVisibility(View.VISIBLE);
                            courseList.addAll(list);
                            adapter.addData(list);
                            // "More" appears only for a full page of four courses; 1 to 3 results
                            // hide it.
                            if (list.size()>=4) {
                                kecheng_genduo_rl.setVisibility(View.VISIBLE);
                            }else {
                                kecheng_genduo_rl.setVisibility(View.GONE);
                            }
                        } else {
                            ll_kecheng.setVisibility(View.GONE);
                        }
                    } else {
                        ll_kecheng.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 网络请求获取关键字搜索的专家讲堂列表
     */
    public void getExpertData(String content) {
        // Expert lectures are searched with targetType 4 and without paging parameters; the
        // response entity is the list itself.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("search", content.trim());
        params.put("targetType", "4");
        OkHttpUtils.get().params(params).url(Address.MYSUBLIST).build().execute(new PublicEntityCallback2() {
            @Override
            public void onResponse(String response, int id) {
                // Cleared first for the same reason as the course list: each response replaces the
                // previous search's results.
                expertList.clear();
                expertAdapter.replaceData(expertList);
                Gson gson = new Gson();
                PublicEntity2<List<SubData>> publicEntity = gson.fromJson(response, new TypeToken<PublicEntity2<List<SubData>>> () {
                }.getType());
                if (!TextUtils.isEmpty(publicEntity.toString())) {
                    String message = publicEntity.message;
                    if (publicEntity.success) {
                        List<SubData> list = publicEntity.entity;
                        // The expert section has no "more" button; it is only shown or hidden.
                        if (list.size() != 0) {
                            ll_expert.setVisibility(View.VISIBLE);
                            expertList.addAll(list);
                            expertAdapter.addData(list);
                        } else {
                            ll_expert.setVisibility(View.GONE);
                        }
                    } else {
                        ll_expert.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog = null;
        }
    }

    /**
     * 查看本地目录，判断该书是否已下载
     */
    private void initdownBook() {
        // When the directory does not exist yet, listFiles returns null and the loop is skipped,
        // leaving isDownRead as the previous call set it.
        files = new File(sdFilePath).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // The loop stops at the first matching name with true; if no entry matches, the
                // last iteration leaves false, e.g. entries "A.epub" and "B.epub" with
                // sdFileDownName "B.epub" give true, and "C.epub" gives false.
                if (files[i].getName().equals(sdFileDownName)) {  //已下载
                    isDownRead = true;
                    return;
                } else {
                    isDownRead = false;
                }
            }
        }
    }

    public void getDown() {
        // The dialog is shown before the request, and it is dismissed in onResponse and onError.
        progressDialog.show();
        LogUtils.e("getDown", ebookUrl + "   ---   " + sdFilePath + "   ---   " + sdFileDownName);
        // FileCallBack saves the body into sdFilePath under sdFileDownName, the same name
        // initdownBook later looks for.
        OkHttpUtils.get().tag("下载电子书").url(ebookUrl).build().execute(new FileCallBack(sdFilePath, sdFileDownName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("getDown", "      ======" + e.getMessage());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(MyBookSearchActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                isClick = false;
                // Removes any partial file so a failed download is not later taken as a finished
                // book by initdownBook's name match.
                File file = new File(sdBookPath);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                if (progressDialog != null) {
                    // The library reports progress as a fraction from 0 to 1, scaled here to the
                    // dialog's 0 to 100, e.g. 0.42 becomes 42.
                    progressDialog.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onResponse(File response, int id) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Records the downloaded book in the local GreenDao database; the author goes into
                // the introduce field and the cover image URL into url, and insertWithoutSettingPk
                // keeps the id taken from ebookId.
                BookEntity bookEntity = new BookEntity();
                bookEntity.setId(MyBookSearchActivity.this.ebookId);
                bookEntity.setName(bookName);
                bookEntity.setPrice(bookPrice);
                bookEntity.setIntroduce(eAuthor);
                bookEntity.setUrl(ebookImage);
                GreenDaoManager.getInstance().getNewSession().getBookEntityDao().insertWithoutSettingPk(bookEntity);
                isDowning = false;
                isClick = false;
                // After a successful download the flow continues exactly like the
                // already-downloaded path: fetch the reading position, then open the file.
                startTime = System.currentTimeMillis();
                getEbookMark(userId, MyBookSearchActivity.this.ebookId);
            }
        });
    }

    /**
     * Picks one of three outcomes from isDownRead and isClick: a downloaded book with no download
     * running fetches its position and opens; a missing book with no download running starts
     * getDown if the URL looks valid; any case with a download running only shows "downloading".
     */
    private void readBook() {
        initdownBook();
        if (isDownRead) {
            if (isClick==true){
                ToastUtil.showWarning(this, "正在下载中");
            }else {
                startTime = System.currentTimeMillis();
                getEbookMark(userId, MyBookSearchActivity.this.ebookId);       //获取记录阅读位置
            }
        } else {
            if (isClick==false){
                isDowning = true;
                if (ebookUrl != null && ebookUrl.contains("http")) {
                    isClick = true;
                    getDown();              //点击下载
                } else {
                    isDowning = false;
                    ToastUtil.showWarning(this, "下载地址错误");
                }
            } else {
                ToastUtil.showWarning(this, "正在下载中");
            }
        }

    }

    //获取腾讯用户信息
    public void getUser(int userId, String device) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("device", String.valueOf(device));
        showLoading();
        OkHttpUtils.get().params(params).tag("获取腾讯用户信息").url(Address.USER_GETTENCETGUID).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                cancelLoading();
                LogUtils.e(entity.getMessage() + "       ");
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.getMessage();
                    if (entity.isSuccess()) {
                        String oauth = entity.getEntity().getToken();
                        ReaderEngine.setUser(entity.getEntity().getGuid(), oauth);
                        ReaderEngine.readBook(MyBookSearchActivity.this, bid);
                        startTime = System.currentTimeMillis();
                        addHistory();
                        // Sends this method's userId parameter and the ebookId field set by the
                        // tap handler.
                        getAddTime(userId, ebookId, 0);
                    } else {
                        ToastUtil.showWarning(MyBookSearchActivity.this, message);
                    }
                }
            }
        });
    }

    //添加电子书阅读记录
    public void addHistory() {
        Map<String, String> map = new HashMap();
        map.put("userId", userId+"");
        map.put("ebookId", ebookId+"");
        map.put("total", "0");
        map.put("type", "1");
        OkHttpUtils.get().url(Address.USER_EBOOK_HISTORY).params(map)
                .tag("添加到电子书阅读记录")
                .build().execute(new StringEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(StringEntity response, int id) {
                boolean status = response.isSuccess();
                cancelLoading();
            }
        });
    }

    /**
     * 记录阅读时长
     *
     * @param userId      用户id
     * @param sourceId    图书id
     * @param totalsec 阅读时长
     */
    public void getAddTime(final int userId, final int sourceId, long totalsec) {
        // Both reading paths call this with totalsec 0 when a book is opened; resourceType 1 marks
        // the source as an e-book.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("resourceType", "1");
        params.put("totalsec", String.valueOf(totalsec));
        params.put("sourceId", sourceId + "");
        OkHttpUtils.get().params(params).tag("记录阅读时长").url(Address.READSUM_ADDCOUNT).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.getMessage();
                    if (entity.isSuccess()) {
                        // isRed alternates on each success, 0 to 1 and 1 back to 0; since only 0
                        // and 1 are ever assigned, no other value occurs.
                        if (isRed == 0) {
                            isRed = 1;
                        } else {
                            if (isRed == 1) {
                                isRed = 0;
                            }
                        }
                        LogUtils.e("aaaaaa", message);
                    }
                }
            }
        });
    }

    //获取图书阅读位置
    public void getEbookMark(int userId, final int ebookId) {
        // Fetches the saved reading position for the book, then opens the local EPUB at that
        // position and records history and reading time.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("ebookId", ebookId + "");
        params.put("type", "1");
        OkHttpUtils.get().params(params).tag("获取图书阅读位置").url(Address.GETEBOOKMARK).
                build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                // A response without an entity leaves paragraphIndex unchanged, so it may still
                // hold an earlier book's position, or null if no position has been fetched yet.
                if (null != entity && null != entity.getEntity()) {
                    paragraphIndex = entity.getEntity().getMarks();
                }
                // Only a response opens the reader; when the request fails, onError runs instead
                // and the book is not opened.
                ZYReaderSdkHelper.enterLocalEpubBookReading(MyBookSearchActivity.this, String.valueOf(ebookId), sdBookPath, paragraphIndex);
                addHistory();
                getAddTime(userId, ebookId, 0);
            }
        });
    }
}
