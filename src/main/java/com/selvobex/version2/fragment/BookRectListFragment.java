/*
 * Shows the signed-in user's shelf as a paged three-column grid, either ebooks (tab 0) or audio
 * items (tab 1), fetched from the server into listAll, which the adapter displays and click
 * positions index into. Pull-to-refresh, reloads and string events on EventBus restart at page 1,
 * while load-more asks for the next page and appends. Tapping a locally stored ebook runs a chain
 * of requests: book details, then the saved reading mark, then a check of the local epub file,
 * which is opened or first downloaded. Opening a book stamps startTime, and each successful
 * reading-time report flips isRed, so the next onResume sends the elapsed seconds. A long press
 * asks for confirmation and deletes the item from the shelf on the server.
 */
package com.selvobex.version2.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.read.down.Entity.BookEntity;
import com.selvobex.read.down.greendao.GreenDaoManager;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.NetWorkUtils;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.adapter.BookshujiAdapter;
import com.selvobex.version2.model.StringEntity;
import com.selvobex.version2.model.StringEntityCallback;
import com.selvobex.version2.view.FullyGridLayoutManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixlefen.readersdk.ReaderEngine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields below are shared across the click handler and the request callbacks: a click fills the
 * book fields, and later callbacks read them, so one book's chain must finish before another
 * starts or the values mix.
 */
public class BookRectListFragment extends BaseFragment {
    /**
     * Looked up with findViewById in initComponent rather than bound like the two views below.
     */
    private RecyclerView recycler_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.time_tv)
    TextView time_tv;
    /**
     * Holds only the page from the latest response; listAll is what accumulates across pages.
     */
    private List<EntityPublic> list;
    /**
     * -1 is the default when no user id is stored; it is re-read from preferences before every
     * list request and on events.
     */
    private int userId = -1;
    private Activity mActivity;
    private BookshujiAdapter adapter;
    /**
     * Adapter rows and click positions refer to this list, so it must be replaced in the adapter
     * each time it changes.
     */
    private List<EntityPublic> listAll = new ArrayList<>();
    /**
     * Page size and the 1-based page number are sent with each list request.
     */
    private int pageSize = 15;
    private int page = 1;
    /**
     * Selects which request and click branch run: 0 for ebooks, 1 for audio, 2 and others do
     * nothing.
     */
    private int count = 0;
    private String tencentUser;//腾讯用户
    /**
     * Set from the clicked book's series name and passed to ReaderEngine.readBook in getUser.
     */
    private String bid;//腾讯阅读图书id

    //下载阅读电子书
    private File[] files;
    /**
     * Written by initdownBook when a file named sdFileDownName is found in sdFilePath.
     */
    private boolean isDownRead;
    /**
     * Download directory; sdBookPath is this directory joined with sdFileDownName, which is
     * bookName plus ".epub".
     */
    private String sdFilePath;
    private String sdFileDownName;
    private String bookName;
    private String sdBookPath;
    private ProgressDialog pd;
    private int ebookId;//图书id
    /**
     * Flipped between 0 and 1 by each successful getAddTime; 1 means a book was opened and its
     * time not yet reported.
     */
    private int isRed = 0;//是否阅读0结束，1开始
    /**
     * startTime is stamped when a book opens; endTime is taken in onResume to measure the reading
     * session.
     */
    private long startTime,endTime;
    /**
     * Mark string from getEbookMark, handed to the reader as the starting position.
     */
    private String paragraphIndex;//获取图书阅读位置
    private String bookPrice;//获取电子书的价格
    private String ebookUrl;//下载地址
    private String eAuthor;
    private String ebookImage;
    /**
     * Set true when a download begins and false on success or when the URL is rejected.
     */
    private boolean isDowning=false;
    /**
     * Guards against a second download: readBook refuses to start or open while it is true, and
     * getDown clears it on success or error.
     */
    boolean isClick=false;

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_book_rectlist;
    }


    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // count selects the tab. 0 is ebooks and 1 is audio. The fragment must be created with a
        // "count" argument, or getArguments() is null. It is read before registering, as a sticky
        // event (e.g. "login") loads the list of this count at once.
        count = getArguments().getInt("count");
        EventBus.getDefault().register(this);
        mActivity = getActivity();
        // The directory sits under the app's own data directory; FileCallBack writes downloads
        // here and initdownBook lists it.
        sdFilePath = Environment.getDataDirectory().getPath() + "/data/" + getActivity().getPackageName() + "/shiyouRead/";
        tencentUser = (String) SharedPreferencesUtils.getParam(getActivity(), "TencentUser", "");
        userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        recycler_view=findViewById(R.id.recycle_view);
        // Pads the grid 10dp on the left and 15dp on top, none on the right or bottom.
        recycler_view.setPadding(ScreenUtil.getInstance(mActivity).dip2px(10), ScreenUtil.getInstance(mActivity).dip2px(15), 0, 0);
        // One dialog per fragment; it is not cancelable, so the user cannot close it mid-download,
        // and its horizontal bar takes the 0 to 100 value set in inProgress.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("正在下载。。。");
        pd.setTitle("提示");
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The material header shows the refresh spinner and the classic footer shows the load-more
        // state.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MaterialHeader(mActivity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the response handler clear listAll before adding, so a
                // refresh replaces rather than appends.
                page = 1;
                switch (count) {
                    case 0:
                        getDataListBook();
                        break;
                    case 1:
                        getDataListAudio();
                        break;
                    default:
                        break;
                }

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is bumped before the request so it asks for the next page and the
                // response appends to listAll.
                page++;
                switch (count) {
                    case 0:
                        getDataListBook();
                        break;
                    case 1:
                        getDataListAudio();
                        break;
                    default:
                        break;
                }
            }
        });
        // Three columns; nested scrolling is turned off so the grid does not take part in nested
        // scroll handling.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        adapter = new BookshujiAdapter(R.layout.item_book_rect2, getActivity(), count);
        recycler_view.setLayoutManager(manager);
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setAdapter(adapter);
        recycler_view.setFocusable(false);

        // The loading state stays until a list response or error calls showStateContent,
        // showStateEmpty or showStateError.
        showStateLoading(refreshLayout);
        userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        switch (count) {
            case 0:
                getDataListBook();
                break;
            case 1:
                getDataListAudio();
                break;
            default:
                break;
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bd = new Bundle();
                EntityPublic book;
                switch (count) {
                    case 0://图书阅读
                        // Safe to index listAll because the adapter was last given listAll through
                        // replaceData.
                        book = listAll.get(position);
                        bid = book.getSeriesName();
                        ebookId = book.getId();
                        bd.putInt("ebookId", ebookId);
                        // ebookFrom 1 is a downloadable epub. Online, getDate checks access and
                        // leads to getEbookMark and then readBook. Offline, only the file path is
                        // rebuilt, so ebookUrl, paragraphIndex and the other book fields keep the
                        // values from the last online click.
                        if (book.getEbookFrom() == 1) {
                            if (NetWorkUtils.isNetworkAvailable(mActivity)) {
                                getDate(userId, ebookId, book, bd);
                            } else {
                                bookName = book.getEbookName();
                                sdFileDownName = bookName + ".epub";
                                sdBookPath = sdFilePath + "/" + sdFileDownName;
                                readBook();
                            }
                        } else if (book.getEbookFrom() == 3) {
                            // ebookFrom 3 opens the book by numeric code; Integer.valueOf throws
                            // NumberFormatException if ebookCode is not a number.
                            ZYReaderSdkHelper.enterBook(getActivity(),Integer.valueOf(book.ebookCode));
                        } else {
                            // Only user types 1 and 5 may open the detail page; a missing value
                            // defaults to -1 and gets the warning.
                            int value = (int) SharedPreferencesUtils.getParam(getActivity(), "userType", -1);
                            if (value == 1 || 5 == value)
                                openActivity(BookMainActivity.class, bd);
                            else
                            ToastUtil.showWarning(getActivity(), "非示例公司员工无权限阅读");
                        }

                        break;
                    case 1://语音听书
                        book = listAll.get(position);
                        // An audio item with a course code plays through the helper; one without
                        // opens the in-app player with its courseId.
                        if(!TextUtils.isEmpty(book.courseCode)) {
                            ZYReaderSdkHelper.enterVoicePlay(getActivity(), Integer.valueOf(book.courseCode));
                        }else{
                            bd.putInt("courseId", book.getCourseId());
                            openActivity(BookHearMainActivity.class, bd);
                        }
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showDialog(listAll.get(position));
                // Returning true consumes the long press so the regular click does not fire.
                return true;
            }
        });
    }

    //获取图书信息
    public void getDate(int userId, final int ebookId, EntityPublic entity, Bundle bd) {


        // Loading is shown until either callback hides it; on a network error nothing else happens
        // and no book opens.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("ebookId", String.valueOf(ebookId));
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.EBOOKDESC)
                .build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int i) {
                        cancelLoading();
                        if (!TextUtils.isEmpty(response.toString())) {
                            response.getMessage();
                            // Only a successful response with isPaid 0 and isfree 2 sends the user
                            // to the detail page, which carries ebookId in bd. Both other
                            // outcomes, including an unsuccessful response, copy the clicked list
                            // item's fields and go on to fetch the reading mark.
                            if (response.isSuccess()) {
                                EntityPublic ebook = response
                                        .getEntity()
                                        .getDataOne();
                                response
                                        .getEntity()
                                        .getOneList();
                                //阅读图书
                                if (ebook.getIsPaid() == 0 && ebook.getIsfree() == 2) {//0.无权限，2.要付费
                                    openActivity(BookMainActivity.class, bd);
                                } else {
                                    // The book fields come from the list entity, not from the
                                    // response; getDown and the local database record read them
                                    // later.
                                    bookName = entity.getEbookName();
                                    sdFileDownName = bookName + ".epub";
                                    sdBookPath = sdFilePath + "/" + sdFileDownName;
                                    bookPrice = entity.getNowPrice();
                                    ebookUrl = entity.getEbookUrl();
                                    eAuthor = entity.getAuthor();
                                    ebookImage = entity.getEbookImg();
                                    // Passes the field ebookId, which the click handler set to the
                                    // same value as the parameter.
                                    getEbookMark(userId, BookRectListFragment.this.ebookId);
                                }
                            } else {
                                bookName = entity.getEbookName();
                                sdFileDownName = bookName + ".epub";
                                sdBookPath = sdFilePath + "/" + sdFileDownName;
                                bookPrice = entity.getNowPrice();
                                ebookUrl = entity.getEbookUrl();
                                eAuthor = entity.getAuthor();
                                ebookImage = entity.getEbookImg();
                                getEbookMark(userId, BookRectListFragment.this.ebookId);
                            }
                        }

                    }
                });
    }

    @Override
    protected void onDataReload() {
        // Reload starts again from the first page so the list is rebuilt rather than appended.
        page = 1;
        switch (count) {
            case 0:
                getDataListBook();
                break;
            case 1:
                getDataListAudio();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isRed is 1 only after a successful getAddTime(…, 0) when a book opened. Example:
        // startTime 1,000,000 and endTime 1,330,900 give 330,900 ms, and integer division by 1000
        // sends 330 seconds. Success flips isRed back to 0, so the next resume sends nothing.
        if (isRed == 1) {
            endTime=System.currentTimeMillis();
            long value=(endTime-startTime)/1000;
            getAddTime(userId, ebookId, value);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the reference is cleared. A dialog still showing is not dismissed, and download
        // callbacks that check for null then skip progress updates and the dismiss.
        if (pd != null) {
            pd = null;
        }
        // Pairs with the register call in initComponent so the bus does not keep delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    //检查图书是否已下载
    private void initdownBook() {
        // Must run after sdFileDownName is set for the current book, because the loop compares
        // file names against it.
        File checkFile = new File(sdFilePath);
        Log.i("asdfasdfas",sdFilePath);
        files = checkFile.listFiles();
        //目录不存在或无法读取时直接返回
        if (files == null) {
            return;
        }
        //查找是否已有同名文件
        for (int i = 0, count = files.length; i < count; i++) {
            // Exact name match only, for example "Title.epub"; the file's size or contents are not
            // checked.
            if (files[i].getName().equals(sdFileDownName)) {
                isDownRead = true;
                break;
            } else {
                isDownRead = false;
            }
        }
    }

    //图书下载
    public void getDown() {
        //下载电子书
        pd.show();
        // Logs the URL, directory and file name used for the request.
        LogUtils.e("getDown", ebookUrl + "   ---   " + sdFilePath + "   ---   " + sdFileDownName);
        // FileCallBack writes the body to sdFilePath/sdFileDownName, which is the same path as
        // sdBookPath.
        OkHttpUtils
                .get()
                .tag("下载电子书")
                .url(ebookUrl)
                .build()
                .execute(new FileCallBack(sdFilePath, sdFileDownName)
                {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (pd != null) {
                            // progress is a fraction; 0.437 becomes 43.7 and is cast to 43.
                            pd.setProgress((int) (100 * progress));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("getDown", "      ======" + e.getMessage());
                        if (pd != null) {
                            pd.dismiss();
                        }
                        Toast.makeText(mActivity, "下载失败", Toast.LENGTH_SHORT).show();
                        isClick=false;
                        // A failed download removes any partial file at the target path. Otherwise
                        // the next attempt would find a file with the same name and open a broken
                        // book.
                        File file = new File(sdBookPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        // A row for the finished download goes into the local greenDAO database;
                        // introduce holds the author and url holds the cover image.
                        // insertWithoutSettingPk does not write a generated key back into the
                        // entity.
                        BookEntity book = new BookEntity();
                        book.setId(ebookId);
                        book.setName(bookName);
                        book.setPrice(bookPrice);
                        book.setIntroduce(eAuthor);
                        book.setUrl(ebookImage);
                        GreenDaoManager.getInstance().getNewSession().getBookEntityDao().insertWithoutSettingPk(book);
                        isDowning = false;
                        isClick=false;
                        // Same opening sequence as readBook: stamp the time, open at the saved
                        // mark, add history, then report zero seconds so isRed turns to 1.
                        startTime = System.currentTimeMillis();
                        ZYReaderSdkHelper.enterLocalEpubBookReading(getActivity(), String.valueOf(ebookId), sdBookPath, paragraphIndex);
                        addHistory();
                        getAddTime(userId, ebookId, 0);

                    }
                });
    }

    //读取图书方法
    private void readBook() {
        // initdownBook has to run first so isDownRead matches the current book, not the previous
        // one.
        initdownBook();
        if (isDownRead) {
            // A download still running blocks both opening and a new download with the same
            // warning.
            if (isClick) {
                ToastUtil.showWarning(getActivity(), "正在下载中");
            } else {//阅读图书
                startTime = System.currentTimeMillis();
                ZYReaderSdkHelper.enterLocalEpubBookReading(getActivity(),String.valueOf(ebookId), sdBookPath, paragraphIndex);
                addHistory();
                getAddTime(userId, ebookId, 0);
            }

        } else {
            if (isClick) {
                ToastUtil.showWarning(getActivity(), "正在下载中");
            } else {
                isDowning=true;
                // The URL must be non-null and contain "http", so both http and https links pass;
                // anything else shows an error and sends no request.
                if (ebookUrl != null && ebookUrl.contains("http")) {
                    isClick=true;
                    getDown();
                } else {
                    isDowning=false;
                    ToastUtil.showWarning(getActivity(), "下载地址错误");
                }
            }
        }
    }

    //获取腾讯授权登录
    public void getUser(int userId, String tencentType) {
        // The device parameter is the caller's tencentType string.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("device", String.valueOf(tencentType));
        showLoading();
        OkHttpUtils
                .get()
                .params(params)
                .tag("获取腾讯用户信息")
                .url(Address.USER_GETTENCETGUID)
                .build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int i) {
                        cancelLoading();
                        LogUtils.e(response.getMessage() + "       ");
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            // setUser must come before readBook so the engine has the guid and
                            // token when it opens bid. After that the timing, history and
                            // zero-second report run as for a local book.
                            if (response.isSuccess()) {
                                String user_guid = response
                                        .getEntity()
                                        .getToken();
                                String guid = response
                                        .getEntity()
                                        .getGuid();
                                ReaderEngine.setUser(guid, user_guid);
                                ReaderEngine.readBook(getActivity(), bid);
                                startTime = System.currentTimeMillis();
                                addHistory();
                                getAddTime(userId, ebookId, 0);
                            } else {
                                ToastUtil.showWarning(getActivity(), msg);
                            }
                        }
                    }
                });
    }

    //获取图书阅读位置
    public void getEbookMark(int userId, int ebookId) {

        // type 1 marks an ebook request, matching addHistory and the ebook delete.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("ebookId", "" + ebookId);
        params.put("type", "1");
        OkHttpUtils.get()
                .params(params)
                .tag("获取图书阅读位置")
                .url(Address.GETEBOOKMARK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures only show the exception message; the book does not
                        // open.
                        super.onError(call, e, id);
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity response, int i) {
                        // The mark is stored before readBook, so both opening paths pass it to the
                        // reader.
                        if (response != null && response.getEntity() != null) {
                            paragraphIndex = response
                                    .getEntity()
                                    .getMarks();
                            readBook();
                        } else {
                            ToastUtils.showLong(response.getMessage());

                        }
                    }
                });
    }


    // 添加到阅读记录
    public void addHistory() {

        // Uses the fields userId and ebookId, so it must be called after a click has set them;
        // total is always sent as 0.
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("ebookId", "" + ebookId);
        params.put("total", "0");
        params.put("type", "1");
        OkHttpUtils.get()
                .url(Address.USER_EBOOK_HISTORY)
                .params(params)
                .tag("添加到电子书阅读记录")
                .build()
                .execute(new StringEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Both callbacks only hide loading; the result does not change any state
                        // here.
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(StringEntity response, int i) {
                        response.isSuccess();
                        cancelLoading();

                    }
                });
    }

    //记录阅读时长
    public void getAddTime(final int userId, final int ebookId, long totalsec) {
        // resourceType 1 and sourceId tie the seconds to this ebook; totalsec is 0 at open and the
        // measured session length from onResume.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("resourceType", "1");
        params.put("totalsec", String.valueOf(totalsec));
        params.put("sourceId", "" + ebookId);
        OkHttpUtils
                .get()
                .params(params)
                .tag("记录阅读时长")
                .url(Address.READSUM_ADDCOUNT)
                .build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed report shows the error state and leaves isRed unchanged, so the
                        // next onResume sends the time again.
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int i) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            if (response.isSuccess()) {
                                // The toggle pairs the calls: the open call (0 seconds) moves 0 to
                                // 1 and the onResume report moves 1 to 0.
                                if (isRed == 0) {
                                    isRed = 1;
                                } else if (isRed == 1) {
                                    isRed = 0;
                                }
                                LogUtils.e("aaaaaa", msg);
                            }
                        }
                    }
                });
    }

    //获取列表数据 电子书
    public void getDataListBook() {

        // userId is re-read here so a login or logout since the last load is picked up.
        userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // The server reads the page number from "page.currentPage".
        params.put("page.currentPage", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.MYBOOKLIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(PublicEntity result, int id) {

                        // A response without an entity shows the empty state but leaves listAll
                        // and the adapter untouched.
                        if (result.getEntity() != null) {
                            list = result
                                    .getEntity()
                                    .getDataList();
                            if (list != null && list.size() > 0) {
                                // Page 1 clears the old list so a refresh or reload replaces it.
                                if (page == 1) {
                                    listAll.clear();
                                }
                                listAll.addAll(list);
                                PageEntity pageSkip = result
                                        .getEntity()
                                        .getPage();
                                if (pageSkip != null) {
                                    LogUtils.e(pageSkip.getTotalPageSize() + "     " + page);
                                    int total = pageSkip.getTotalPageSize();
                                    // Load-more is off only when the current page equals the
                                    // total; with 3 pages, pages 1 and 2 leave it on and page 3
                                    // turns it off.
                                    if (total == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                adapter.replaceData(listAll);
                                showStateContent();
                            } else {
                                // An empty first page clears the grid and stops load-more; an
                                // empty later page keeps the rows already loaded.
                                if (page == 1) {
                                    listAll.clear();
                                    refreshLayout.setEnableLoadMore(false);
                                }
                                adapter.replaceData(listAll);
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                        // Both finish calls run on every response, so whichever of refresh or
                        // load-more started the request stops its indicator.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    //获取列表数据 音频
    public void getDataListAudio() {
        // Stops before getActivity is used for preferences when the fragment is not attached.
        if(!isAdded()){
            return;
        }
        userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("page.currentPage", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // fileType AUDIO limits the shelf to audio items on its own endpoint.
        params.put("fileType", "AUDIO");
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.MYBOOKLISTAUDIO)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(PublicEntity result, int id) {

                        if (result.getEntity() != null) {
                            list = result
                                    .getEntity()
                                    .getDataList();
                            if (list != null && list.size() > 0) {
                                if (page == 1) {
                                    listAll.clear();
                                }
                                listAll.addAll(list);

                                // The minutes keep at most one decimal digit, truncated: "12.39"
                                // becomes "12.3" and "7" stays "7". A value with more than one dot
                                // gives "0.0". "12." splits into one part, since split drops
                                // trailing empty strings, and shows "12".
                                String totaltime = result.getEntity().getMyReadTime();
                                String[] arr = totaltime.split("\\.");
                                String timeTotal = "0.0";
                                if (arr.length == 1) {
                                    timeTotal = arr[0];
                                } else if (arr.length == 2) {
                                    timeTotal = arr[0] + "." + arr[1].substring(0, 1);
                                }

                                // The label is only updated when a non-empty page arrives.
                                time_tv.setText("本周已读" + timeTotal + "分钟");
                                PageEntity pageSkip = result
                                        .getEntity()
                                        .getPage();
                                if (pageSkip != null) {
                                    int total = pageSkip.getTotalPageSize();
                                    if (total == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                adapter.replaceData(listAll);
                                showStateContent();
                            } else {
                                if (page == 1) {
                                    listAll.clear();
                                    refreshLayout.setEnableLoadMore(false);
                                }
                                adapter.replaceData(listAll);
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    //删除对话框
    public void showDialog(EntityPublic data) {
        // Inflated with no parent, so its layout params are set by hand below.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_show_book, null);
        //设置dialog的宽为屏幕的2/3
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Integer division comes first: a 1080 px screen gives 360, doubled to 720; a 1000 px
        // screen gives 333, doubled to 666.
        int width = wm.getDefaultDisplay().getWidth() / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width * 2;
        v.setLayoutParams(layoutParams);
        final Dialog logOutDialog = new Dialog(getActivity(), R.style.custom_dialog);
        logOutDialog.setContentView(v);
        // Outside taps do not close the dialog; only its two buttons do.
        logOutDialog.setCanceledOnTouchOutside(false);
        logOutDialog.show();

        LinearLayout dialog_linear_sure = v.findViewById(R.id.dialog_linear_sure);
        TextView textView = v.findViewById(R.id.texttitles);
        textView.setText("确认要删除此书吗?");

        // The dialog closes right after the request is sent, without waiting for the server's
        // answer.
        dialog_linear_sure.setOnClickListener(v1 -> {
            //确定删除
            getDelectTBook(userId, data);
            logOutDialog.cancel();
        });
        LinearLayout dialog_linear_cancle = v.findViewById(R.id.dialog_linear_cancle);
        dialog_linear_cancle.setOnClickListener(v12 -> {
            logOutDialog.cancel();

        });
    }

    //删除我的书籍
    public void getDelectTBook(final int userId, EntityPublic data) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // Tab 0 deletes by ebook id with type 1, tab 1 by course id with type 2. Any other tab
        // sends ebookId 0 and no type.
        int ebookId = 0;
        switch (count) {
            case 0:
                ebookId = data.getId();
                params.put("type", "1");
                break;
            case 1:
                ebookId = data.getCourseId();
                params.put("type", "2");
                break;
            case 2:
                break;
            default:
                break;
        }
        params.put("ebookId", String.valueOf(ebookId));
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.DELFROMEBOOKSHELF)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity object, int id) {
                        // On success, tab 0 also deletes the helper's copy of a type-3 book and
                        // posts the sticky "updateMyBook", which makes onEvent here and in other
                        // subscribers reload. Tab 1 removes the helper's copy only and posts
                        // nothing.
                        if (object.isSuccess()) {
                            page = 1;
                            switch (count) {
                                case 0:
                                    if(data.getEbookFrom()==3) {
                                        ZYReaderSdkHelper.deleteBooks(getActivity(), String.valueOf(data.ebookCode), 22);
                                    }
                                    EventBus.getDefault().postSticky("updateMyBook");
                                    break;
                                case 1:
                                    if(!TextUtils.isEmpty(data.courseCode)) {
                                        ZYReaderSdkHelper.deleteBooks(getActivity(), String.valueOf(data.courseCode), 22);
                                    }
                                    break;
                                case 2:
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The server's message is shown whether or not the delete succeeded.
                        ToastUtil.showWarning(getActivity(), object.getMessage());
                    }
                });
    }

    /**
     * Switches the tab this fragment serves and loads its first page.
     */
    public void refreshMsg(int count) {
        page = 1;
        this.count = count;
        switch (count) {
            case 0://图书阅读
                getDataListBook();
                break;
            case 1://语音阅读
                getDataListAudio();
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    //接收书籍更新及登录消息，刷新列表
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {

        // Only these three strings reload; any other string is ignored. Sticky events stay on the
        // bus after delivery, so each later registration receives the latest one again.
        if (str.equals("updateMyBook") || "updateRectBook".equals(str) || "login".equals(str)) {
            // A login changes the stored id, so it is read again before the page-1 request.
            userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            page = 1;
            switch (count) {
                case 0:
                    getDataListBook();
                    break;
                case 1:
                    getDataListAudio();
                    break;
                default:
                    break;
            }
        }

    }
}
