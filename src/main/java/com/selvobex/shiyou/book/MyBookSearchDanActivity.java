/*
 * Shows one tab of search results, picked by the intent's "count" extra, and opens the chosen
 * item. Values 0 to 2 query the self-published search endpoint and fill a SearchAdapter list,
 * while 3 queries the order-page endpoint and fills a two-column SubscribeVideoAdapter grid. Both
 * paths share the page counter and SmartRefreshLayout load-more, and the same search box restarts
 * either query at page 1. For ebooks, a tap goes to a detail check, a local epub lookup or
 * download, a bookmark fetch and then the reader, or it goes to one of the other reader SDKs. Each
 * of those paths ends by logging history and reading time.
 */
package com.selvobex.shiyou.book;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.aversion3.adapter.SubscribeVideoAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.OrderBean;
import com.selvobex.entity.OrderData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.read.down.Entity.BookEntity;
import com.selvobex.read.down.greendao.GreenDaoManager;
import com.selvobex.shiyou.BookCourseDetailsActivity;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixlefen.readersdk.ReaderEngine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyBookSearchDanActivity extends BaseActivity {

    /**
     * Mirrors the SearchAdapter data item for item, so the click handler can read the tapped entry
     * from here by adapter position.
     */
    private List<EntityPublic> bensheList = new ArrayList<>();
    /**
     * Holds the list taken from the most recent search response; which list is chosen depends on
     * count.
     */
    private List<EntityPublic> results;
    /**
     * Mode selector from the intent, defaulting to 0. Values 0, 1 and 2 pick the ebook, audio and
     * video list of the search response, and 3 switches to the order-based grid.
     */
    private int count;
    private SearchAdapter adapter1;
    /**
     * One-based page number. Load-more increments it before a fetch, and a new search or a reload
     * resets it to 1.
     */
    private int page=1;
    /**
     * Page size sent only by getDataListBook; getVideoData sends its own fixed size.
     */
    private int pageSize=10;
    private String searchStr;
    private LinearLayout public_head_back, ll_benshe;
    private EditText seatch_et;
    private RecyclerView benshe_recycler;
    /**
     * Holds -1 when the preference has no user, and the item click handler treats that as not
     * logged in.
     */
    private int userId;
    private long startTime,endTime;
    private String tencentUser;
    /**
     * Details of the tapped ebook, copied in during the click and in getDate and read later by the
     * download and reading steps; bid comes from the item's series name and is passed to
     * ReaderEngine.
     */
    private String bid,bookName,ebookUrl,bookPrice,eAuthor,ebookImage,paragraphIndex;
    /**
     * Directory listing filled by initdownBook to check whether the epub is already on disk.
     */
    private File[] files;
    /**
     * The download directory, the file name built as the ebook name plus ".epub", and the full
     * path that is handed to the epub reader and deleted after a failed download.
     */
    private String sdFilePath,sdFileDownName,sdBookPath;
    /**
     * Set by initdownBook when a file named sdFileDownName is in sdFilePath; readBook uses it to
     * choose between reading and downloading.
     */
    private boolean isDownRead;
    /**
     * isRed flips between 0 and 1 on each successful reading-time call; ebookId is the tapped
     * ebook's id and is used by history, bookmark and time requests.
     */
    private int isRed=0,ebookId;
    private ProgressDialog progressDialog;
    private boolean isDowning=false;
    /**
     * Set while a download started by readBook is running, so repeated taps show a warning rather
     * than starting a second download; it is cleared on both download outcomes.
     */
    boolean isClick=false;
    private SubscribeVideoAdapter adapter;
    /**
     * Mirrors the SubscribeVideoAdapter data for the grid mode, so a tap can read the order's
     * waresId by position.
     */
    private List<OrderBean>  courseList=new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_search_dan;
    }

    @Override
    protected void initData() {
        // Reads the logged-in user id, with -1 meaning none. This value is sent with the search
        // and detail requests.
        userId = (int) SharedPreferencesUtils.getParam(MyBookSearchDanActivity.this, "userId", -1);
        // Builds the app's private data folder plus "shiyouRead/". Downloaded epubs are stored
        // here and looked up here.
        sdFilePath = Environment.getDataDirectory().getPath() + "/data/" +
                this.getPackageName() + "/" + "shiyouRead/";
        tencentUser = ((String) SharedPreferencesUtils.getParam(MyBookSearchDanActivity.this,
                "TencentUser", ""));
        // The tab index and the query come from the caller's intent; a missing count falls back to
        // the ebook mode.
        count = getIntent().getIntExtra("count", 0);
        searchStr = getIntent().getStringExtra("content");
        public_head_back = findViewById(R.id.public_head_back);
        seatch_et = findViewById(R.id.seatch_et);
        ll_benshe = findViewById(R.id.ll_benshe);
        benshe_recycler = findViewById(R.id.benshe_recycler);
        // Pull-to-refresh is turned off, so the footer is the only paging control. A new first
        // page comes only from a search or a reload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is increased before the request. getVideoData decrements it again on
                // failure so that the next load-more retries the same page.
                page++;
                if (count!=3) {
                    getDataListBook(searchStr);
                }else {
                    getVideoData(searchStr);
                }
            }
        });
        // Shows the incoming query in the box and starts the first page for the current mode right
        // away.
        seatch_et.setText(searchStr);
        if (count!=3) {
            getDataListBook(searchStr);
        }else {
            getVideoData(searchStr);
        }
        // The dialog is created here but shown only by getDown. Its horizontal style lets
        // inProgress show a percentage.
        progressDialog = new ProgressDialog(MyBookSearchDanActivity.this);
        showStateLoading(refreshLayout);
        progressDialog.setMessage("正在下载。。。");
        progressDialog.setTitle("提示");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 长进度条
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Modes 0 and 1 share the same row layout, mode 2 uses a different one, and mode 3 uses
        // the grid adapter instead of SearchAdapter.
        switch (count) {
            case 0:
                adapter1 = new SearchAdapter(R.layout.v2_item_search_shu,MyBookSearchDanActivity.this,count);
                break;
            case 1:
                adapter1 = new SearchAdapter(R.layout.v2_item_search_shu,MyBookSearchDanActivity.this,count);
                break;
            case 2:
                adapter1 = new SearchAdapter(R.layout.v2_item_search,MyBookSearchDanActivity.this,count);
                break;
            case 3:
                adapter=new SubscribeVideoAdapter(this);
                break;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyBookSearchDanActivity.this);
        // Grid mode binds the separate adapter in two columns. Its click handler reads userId
        // fresh from preferences, not from the field.
        if (3 == count){
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            benshe_recycler.setLayoutManager(gridLayoutManager);
            benshe_recycler.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                int userId = (Integer) SharedPreferencesUtils.getParam(MyBookSearchDanActivity.this,
                        "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // Positions match because courseList and the adapter receive the same items in the
                // same order in getVideoData.
                OrderBean orderBean = courseList.get(position);
                Bundle b = new Bundle();
                b.putString("id", orderBean.waresId);
                openActivity(VideoDetailsActivity.class, b);
            });
        }else {
            benshe_recycler.setLayoutManager(layoutManager);
            benshe_recycler.setAdapter(adapter1);
            adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    if (userId == -1) {
                        openActivity(LoginActivity.class);
                        return;
                    }
                    // The branch taken depends on the tab mode and, for ebooks, on the item's
                    // source value.
                    Bundle bundle;
                    switch (count) {
                        case 0:
                            bundle = new Bundle();
                            EntityPublic entityPublic = bensheList.get(position);
                            bid = entityPublic.getSeriesName();
                            ebookId = entityPublic.getId();
                            bundle.putInt("ebookId", bensheList.get(position).getId());
                            // Source 1 goes through getDate, which decides between the detail
                            // screen and the local epub path. The bundle already carries ebookId
                            // for the detail screen.
                            if (entityPublic.getEbookFrom()==1){
                                getDate(userId, ebookId,entityPublic,bundle);
                            }else if (entityPublic.getEbookFrom()==2){
                                // Source 2 opens the book through ReaderEngine, but only for user
                                // types 1, 4 and 5; any other type, including a missing preference
                                // (-1), gets a warning.
                                int userType = (int) SharedPreferencesUtils.getParam(MyBookSearchDanActivity.this,"userType",-1);
                                if  ( userType==1 || 5==userType || 4==userType){
                                    getUser(userId,tencentUser);
                                }else {
                                    ToastUtil.showWarning(MyBookSearchDanActivity.this,"非示例集团员工无权限阅读");
                                }
                            }else if (entityPublic.getEbookFrom()==3){
                                // Source 3 passes ebookCode through Integer.valueOf, so that code
                                // must be decimal integer text or a NumberFormatException is
                                // thrown.
                                ZYReaderSdkHelper.enterBookDetail(MyBookSearchDanActivity.this,Integer.valueOf(entityPublic.ebookCode),ebookId);
                            }
                            break;
                        case 1:
                            // Audio items that carry a courseCode open in the voice SDK. Items
                            // without one open BookHearMainActivity with the item id.
                            if (!TextUtils.isEmpty(bensheList.get(position).courseCode)){
                                ZYReaderSdkHelper.enterVoiceDetail(MyBookSearchDanActivity.this,Integer.valueOf(bensheList.get(position).courseCode));
                            }else{
                                bundle = new Bundle();
                                bundle.putInt("courseId", bensheList.get(position).getId());
                                openActivity(BookHearMainActivity.class, bundle);
                            }
                            break;
                        case 2:

                            bundle = new Bundle();
                            bundle.putInt("courseId", bensheList.get(position).getId());
                            openActivity(BookCourseDetailsActivity.class, bundle);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        seatch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other keyboard actions fall through unhandled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reads the box again so the next load-more pages use the new query as well.
                    searchStr = seatch_et.getText().toString();
                    if (!TextUtils.isEmpty(searchStr)) {
                        // Clearing here and resetting page to 1 makes the page-1 branch of the
                        // response replace the list and not append to it.
                        bensheList.clear();
                        page=1;
                        showStateLoading(refreshLayout);
                        if (count!=3) {
                            getDataListBook(searchStr);
                        }else {
                            getVideoData(searchStr);
                        }
                    } else {
                        ToastUtils.showShort("请输入搜索内容");
                    }

                    // The keyboard is hidden whether the query was empty or not. Returning true
                    // consumes the search action.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    protected void onDataReload() {
        // Reload starts again from page 1; the page-1 branch in each response clears the old
        // items.
        page=1;
        if (count!=3) {
            getDataListBook(searchStr);
        }else {
            getVideoData(searchStr);
        }
    }
    /**
     * 搜索本社
     */
    public void getDataListBook(String searchStr) {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("ebookNameOrAuthor", searchStr);
        mapData.put("page.currentPage", "" + page);
        // The server type is count plus one, so ebook mode (0) sends "1" and video mode (2) sends
        // "3".
        mapData.put("type", "" + (count+1));
        mapData.put("page.pageSize", "" + pageSize);
        mapData.put("userId",String.valueOf(userId));
        OkHttpUtils.get().params(mapData).tag("搜索").url(Address.GETSEARCHSELF).build().
                execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the page counter is not rolled back here, unlike in
                        // getVideoData.
                        showStateError();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        showStateContent();
                        if (!TextUtils.isEmpty(response.toString()))
                            if (response != null) {
                                String message = response.getMessage();
                                if (response.isSuccess()) {
                                    if (response.getEntity() != null) {
                                        EntityPublic publicEntity = response.getEntity();
                                        // Picks the list that matches the tab. Mode 3 never calls
                                        // this method, so the default case leaves results
                                        // unchanged.
                                        switch (count) {
                                            case 0:
                                                results = publicEntity.getEbookList();
                                                break;
                                            case 1:
                                                results = publicEntity.getAudioList();
                                                break;
                                            case 2:
                                                results = publicEntity.getVideoList();
                                                break;
                                            default:
                                                break;
                                        }
                                        if (results != null) {
                                            // An empty list hides the recycler and shows the empty
                                            // state on any page, including a load-more page.
                                            if (results.size() == 0) {
                                                benshe_recycler.setVisibility(View.GONE);
                                                showStateEmpty();
                                            } else {
                                                // On page 1 the old items are removed from both the
                                                // list and the adapter, so a new search does not
                                                // append to the previous results.
                                                if (page==1){
                                                    bensheList.clear();
                                                    adapter1.replaceData(bensheList);
                                                }
                                                benshe_recycler.setVisibility(View.VISIBLE);
                                                // The same items go into bensheList and into the
                                                // adapter, which keeps click positions aligned.
                                                bensheList.addAll(results);
                                                adapter1.addData(results);
                                                // This local variable hides the page field, so the
                                                // next comparison reaches the field through the
                                                // outer instance.
                                                PageEntity page = response.getEntity().getPage();
                                                if (page != null) {
                                                    // Load-more is turned off once the current page
                                                    // equals the server's total page count. For example,
                                                    // with 3 total pages it turns off after page 3
                                                    // arrives.
                                                    if ( page.getTotalPageSize() == MyBookSearchDanActivity.this.page) {
                                                        refreshLayout.setEnableLoadMore(false);
                                                    }else {
                                                        refreshLayout.setEnableLoadMore(true);
                                                    }
                                                }
                                            }
                                        } else {
                                            benshe_recycler.setVisibility(View.GONE);
                                        }
                                    } else {
                                        showStateEmpty();
                                    }
                                } else {
                                    showStateError();
                                    ToastUtil.showWarning(MyBookSearchDanActivity.this, message);
                                }
                            }
                        // Runs after every successful response, so the footer's loading state ends
                        // even on an empty list or a server error.
                        refreshLayout.finishLoadMore();
                    }
                });
    }
    /***
     * 获取视频
     *
     * @param searchStr
     */
    public void getVideoData(String searchStr) {
        // Reads the user id again from preferences before each request, so the field is refreshed
        // too.
        userId = (int) SharedPreferencesUtils.getParam(MyBookSearchDanActivity.this,
                "userId", -1);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", String.valueOf(userId));
        // The size is fixed at 20 here and does not use the pageSize field.
        paramsMap.put("pageSize", "20");
        // Trims the query before sending, so leading and trailing spaces do not change the match.
        paramsMap.put("waresName", searchStr.trim());
        paramsMap.put("currentPage", String.valueOf(page));
        paramsMap.put("orderType", "2");
        OkHttpUtils.get().params(paramsMap).url(Address.MYORDERSPAGE).build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        showStateError();
                        // Rolls the page back after a failed load-more, so the next scroll asks
                        // for the same page again. For example, a failed page 3 returns the
                        // counter to 2, and the next load-more requests 3.
                        if (1 != page) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();
                        showStateContent();
                        // On page 1 the old grid items are cleared before the response is parsed,
                        // so a new search or reload replaces them.
                        if (page == 1) {
                            courseList.clear();
                            adapter.replaceData(courseList);
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();
                            }
                        }
                        Gson gson = new Gson();
                        // The raw body is parsed here with a TypeToken because the generic wrapper
                        // type cannot be passed as a plain class.
                        Type type = new TypeToken<PublicEntity2<OrderData>>() {
                        }.getType();
                        PublicEntity2<OrderData> response1 = gson.fromJson(response, type);
                        if (!TextUtils.isEmpty(response1.toString()))
                            if (response1 != null) {
                                String message = response1.message;
                                if (response1.success) {
                                    List<OrderBean> list = response1.entity.list;
                                    int size = list.size();
                                    if (size != 0) {
                                        // The orders go into both courseList and the adapter, so
                                        // the grid click can index courseList by position.
                                        courseList.addAll(list);
                                        adapter.addData(list);
                                    } else {
                                        showStateEmpty();
                                    }
                                    PageData page2 = response1.entity.page;
                                    if (page2 != null) {
                                        // Paging stops once the accumulated item count reaches the
                                        // server's total. For example, a total of 45 arrives as
                                        // 20, 20 and 5, and load-more turns off after the third
                                        // page.
                                        if (page2.totalResultSize == courseList.size()) {
                                            refreshLayout.setEnableLoadMore(false);
                                        } else {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    }
                                } else {
                                    // A server failure also rolls the page back, as the
                                    // network-error path does.
                                    if (1 != page) {
                                        page--;
                                    }
                                    showStateError();
                                    ToastUtil.showWarning(MyBookSearchDanActivity.this, message);
                                }
                            }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the reference is cleared; the dialog itself is not dismissed here.
        if (progressDialog != null) {
            progressDialog = null;
        }

    }
    /**
     * Scans the download folder for a file whose name matches sdFileDownName exactly and sets
     * isDownRead to the result. The loop stops at the first match.
     */
    private void initdownBook() {
        // 通过Flie找到文件夹
        files = new File(sdFilePath ).listFiles();
        // 遍历文件
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];

                if (file.getName().equals(sdFileDownName)) {
                    isDownRead=true;
                    break;
                } else {
                    isDownRead=false;
                }
            }
        }
    }
    public void getDown() {
        // Shows the blocking progress dialog. setCancelable(false) in initData keeps it up until a
        // callback dismisses it.
        progressDialog.show();
        LogUtils.e("getDown",  ebookUrl + "   ---   " + sdFilePath + "   ---   " + sdFileDownName);
        OkHttpUtils.get().tag("下载电子书").url(ebookUrl)
                .build().
                execute(new FileCallBack(sdFilePath, sdFileDownName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("getDown", "      ======" + e.getMessage());
                        Toast.makeText(MyBookSearchDanActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        isClick=false;
                        // A failed download deletes the file at sdBookPath, so a partial epub is
                        // not later taken as downloaded by initdownBook.
                        File file = new File(sdBookPath);
                        if(file.exists()){
                            file.delete();
                        }
                    }
                    @Override
                    public void inProgress(final float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (progressDialog!=null){
                            // The library reports progress as a fraction; multiplying by 100 gives
                            // the dialog a percentage, so 0.42 shows as 42.
                            progressDialog.setProgress((int) (progress * 100));
                        }
                    }
                    @Override
                    public void onResponse(File response, int id) {
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        BookEntity bookEntity = new BookEntity();
                        bookEntity.setId(ebookId);
                        bookEntity.setName(bookName);
                        bookEntity.setPrice(bookPrice);
                        bookEntity.setIntroduce(eAuthor);
                        bookEntity.setUrl(ebookImage);
                        // Records the downloaded book in the local GreenDao table, using the
                        // details copied in getDate, before reading starts.
                        GreenDaoManager.getInstance().getNewSession().
                                getBookEntityDao().insertWithoutSettingPk(bookEntity);
                        //阅读电子书,本地地址
                        isDowning=false;
                        isClick=false;
                        startTime = System.currentTimeMillis();
                        // Opening the book goes through the bookmark request, so reading resumes
                        // at the saved position.
                        getEbookMark(userId, ebookId);
                    }
                });

    }
    /**
     * Decides between reading and downloading. A file already on disk is opened via getEbookMark,
     * a missing one is downloaded if the URL contains "http", and a download in progress blocks
     * both with a warning.
     */
    private void readBook() {
        initdownBook();
        if (isDownRead) {
            if (isClick) {
                ToastUtil.showWarning(this, "正在下载中");
            } else {
                startTime = System.currentTimeMillis();
                getEbookMark(userId, ebookId);
            }
        } else {
            if (!isClick) {
                isDowning=true;
                // A null URL or one without "http" is rejected before any request is made, and
                // isDowning is set back to false.
                if (ebookUrl != null && ebookUrl.contains("http")) {
                    // isClick is set before the request starts, so a second tap during the
                    // download takes the "downloading" branch.
                    isClick=true;
                    getDown();
                } else {
                    isDowning=false;
                    ToastUtil.showWarning(this, "下载地址错误");
                }
            } else {
                ToastUtil.showWarning(this, "正在下载中");
            }
        }
    }
    /**
     * Fetches Tencent reader credentials for the user and device, then opens the book in
     * ReaderEngine using bid. After that it records history and a zero-second reading time.
     */
    public void getUser(int userId, String device) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", String.valueOf(userId));
        paramsMap.put("device", String.valueOf(device));
        // The loading indicator shown here is cancelled by either callback of this request, and
        // again by addHistory.
        showLoading();
        OkHttpUtils.get().params(paramsMap).tag("获取腾讯用户信息").url(Address.USER_GETTENCETGUID).build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        LogUtils.e(response.getMessage() + "       ");
                        if (!TextUtils.isEmpty(response.toString()))
                            if (response != null) {
                                String message = response.getMessage();
                                if (response.isSuccess()) {
                                    String token = response.getEntity().getToken();
                                    // 设置阅文SDK的用户(GUID和token)
                                    ReaderEngine.setUser(response.getEntity().getGuid(), token);
                                    ReaderEngine.readBook(MyBookSearchDanActivity.this, bid);
                                    startTime = System.currentTimeMillis();
                                    addHistory();
                                    getAddTime(userId, ebookId, 0L);
                                } else {
                                    ToastUtil.showWarning(MyBookSearchDanActivity.this, message);
                                }
                            }
                    }
                });
    }
    /**
     * Adds the current ebookId to the user's reading history with total 0 and type 1. The outcome
     * is not checked, and only the loading indicator is cancelled.
     */
    public void addHistory() {
        Map<String, String> paramsMap3 = new HashMap<>();
        paramsMap3.put("userId", "" + userId);
        paramsMap3.put("ebookId", "" + ebookId);
        paramsMap3.put("total", "" + 0);
        paramsMap3.put("type", "" + 1);
        GetBuilder builder = OkHttpUtils.get().url(Address.USER_EBOOK_HISTORY);
        builder.params(paramsMap3).tag("添加到电子书阅读记录").build().execute(
                new StringEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                    }
                    @Override
                    public void onResponse(StringEntity response, int id) {
                        boolean success = response.isSuccess();
                        cancelLoading();
                    }
                });
    }
    /**
     * Reports reading time for a resource of type 1 under the given user and id. Every call shown
     * here sends 0 seconds right after a book is opened.
     */
    public void getAddTime(int userId, int productid, long totalsec) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", String.valueOf(userId));
        paramsMap.put("resourceType", "1");
        paramsMap.put("totalsec", String.valueOf(totalsec));
        paramsMap.put("sourceId", productid + "");
        OkHttpUtils.get().params(paramsMap).tag("记录阅读时长").url(Address.READSUM_ADDCOUNT).build().
                execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showStateError();
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (!TextUtils.isEmpty(response.toString()))
                            if (response != null) {
                                String message = response.getMessage();
                                if (response.isSuccess()) {
                                    // Each successful report flips isRed, so two successes bring
                                    // it back to 0.
                                    if (isRed == 0) {
                                        isRed = 1;
                                    } else if (isRed == 1) {
                                        isRed = 0;
                                    }
                                    LogUtils.e("aaaaaa", message);
                                }
                            }
                    }
                });
    }
    /**
     * Fetches the saved reading position for the ebook, then opens the local epub at sdBookPath
     * from that position. It also records history and reading time.
     */
    public void getEbookMark(int userId, int ebookID) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", String.valueOf(userId));
        paramsMap.put("ebookId", "" + ebookID);
        paramsMap.put("type", "" +1);
        OkHttpUtils.get().params(paramsMap).tag("获取图书阅读位置").url(Address.GETEBOOKMARK).
                build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
            @Override
            public void onResponse(PublicEntity response, int id) {
                // paragraphIndex is updated only when the response carries an entity.
                if (response != null && response.getEntity()!=null) {
                    paragraphIndex=response.getEntity().getMarks();
                }
                // Runs on any non-error response, so the book opens even when no bookmark came
                // back.
                ZYReaderSdkHelper.enterLocalEpubBookReading(MyBookSearchDanActivity.this, String.valueOf(ebookID),sdBookPath,paragraphIndex);
                addHistory();
                getAddTime(userId, ebookID, 0L);
            }
        });
    }
    /***
     * 图书详情
     *
     */
    public void getDate(int userId, int bookId, EntityPublic entityPublic, Bundle bundle) {
        showLoading();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", String.valueOf(userId));
        paramsMap.put("ebookId", String.valueOf(bookId));
        OkHttpUtils.get().params(paramsMap).url(Address.EBOOKDESC).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                if (!TextUtils.isEmpty(response.toString()))
                    if (response != null) {
                        String message = response.getMessage();
                        if (response.isSuccess()) {
                            EntityPublic entityPublic1 = response.getEntity().getDataOne();
                            List<EntityPublic> oneList = response.getEntity().getOneList();
                            // Only this combination sends the user to the detail screen; all other
                            // paid and free values go to local reading.
                            if (entityPublic1.getIsPaid()==0&& entityPublic1.getIsfree()==2){
                                openActivity(BookMainActivity.class,bundle);
                            }else {
                                // The name, price, URL, author and image come from the tapped list
                                // item, not from the detail response.
                                bookName = entityPublic.getEbookName();
                                sdFileDownName = bookName + ".epub";
                                sdBookPath =  sdFilePath + "/" + sdFileDownName;
                                bookPrice = entityPublic.getPrice();
                                ebookUrl = entityPublic.getEbookUrl();
                                eAuthor = entityPublic.getAuthor();
                                ebookImage = entityPublic.getEbookImg();
                                readBook();
                            }

                        } else {
                            // A failed detail request still moves on to local reading, using the
                            // same list-item fields as the success branch.
                            bookName = entityPublic.getEbookName();
                            sdFileDownName = bookName + ".epub";
                            sdBookPath =  sdFilePath + "/" + sdFileDownName;
                            bookPrice = entityPublic.getPrice();
                            ebookUrl = entityPublic.getEbookUrl();
                            eAuthor = entityPublic.getAuthor();
                            ebookImage = entityPublic.getEbookImg();
                            readBook();
                        }
                    }

            }
        });

    }



}
