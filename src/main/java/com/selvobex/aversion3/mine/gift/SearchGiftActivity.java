/*
 * Searches for content that can be gifted to the recipient whose id arrives in the launch extras,
 * and shows the results in three sections. One query from the search button or the keyboard's
 * search key clears the three result lists and fires three requests at once, one per content type.
 * Each response fills, shows or hides only its own section and decides whether that section's
 * "more" row appears. Tapping an item first checks the stored login, then opens a detail screen
 * chosen from the item's fields. Each "more" row opens SearchGiftDanActivity with the category,
 * the last query and the recipient id.
 */
package com.selvobex.aversion3.mine.gift;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.VivaBean;
import com.selvobex.entity.VivaData;
import com.selvobex.find.viva.adapter.VivaAdapter;
import com.selvobex.find.viva.adapter.VivaVideoAdapter;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.view.MyLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的:赠送好友书籍
 */
public class SearchGiftActivity extends BaseActivity {

    private LinearLayout public_head_back;
    private TextView tv_search;
    private EditText seatch_et;
    private LinearLayout ll_benshe;//本社
    private RecyclerView benshe_recycler;
    private RelativeLayout benshe_genduo_rl;
    private View line1_view;
    private LinearLayout ll_tenxun;//腾讯
    private RecyclerView tenxun_recycler;
    private RelativeLayout tenxun_genduo_rl;
    private View line2_view;
    private LinearLayout ll_kecheng;//课程
    private RecyclerView kecheng_recycler;
    private RelativeLayout kecheng_genduo_rl;
    private View line3_view;

    /**
     * Each list holds the rows shown by one section's adapter, so a tapped position indexes
     * straight into it; all three are cleared before every new search and refilled only by the
     * response of the matching type.
     */
    private List<VivaBean> dushuList = new ArrayList();
    private List<VivaBean> youshengList = new ArrayList();
    private List<VivaBean> shipinList = new ArrayList();
    private VivaAdapter adapter1;
    private VivaAdapter adapter2;
    private VivaVideoAdapter adapter3;
    /**
     * Last submitted query, not the live text in the box; the three "more" rows forward it as
     * "content", so editing the box without searching again does not change what they send.
     */
    private String searchStr;

    /**
     * Recipient id from the launch extras; it goes into every search request and is passed on to
     * the per-category screen.
     */
    private long id;

    @Override
    protected void onDataReload() {

    }

    @Override
    protected int initContentView() {
        return R.layout.v2_act_search;
    }

    @Override
    protected void initData() {
        // getExtras() must be non-null here; if the bundle lacks "id", Bundle.getLong gives 0 and
        // the searches are sent with id 0.
        id = getIntent().getExtras().getLong("id");

        public_head_back = (LinearLayout) findViewById(R.id.public_head_back);
        seatch_et = (EditText) findViewById(R.id.seatch_et);
        ll_benshe = (LinearLayout) findViewById(R.id.ll_benshe);
        benshe_recycler = (RecyclerView) findViewById(R.id.benshe_recycler);
        benshe_genduo_rl = (RelativeLayout) findViewById(R.id.benshe_genduo_rl);
        line1_view = findViewById(R.id.line1_view);
        ll_tenxun = (LinearLayout) findViewById(R.id.ll_tenxun);
        tenxun_recycler = (RecyclerView) findViewById(R.id.tenxun_recycler);
        tenxun_genduo_rl = (RelativeLayout) findViewById(R.id.tenxun_genduo_rl);
        line2_view = findViewById(R.id.line2_view);
        ll_kecheng = (LinearLayout) findViewById(R.id.ll_kecheng);
        kecheng_recycler = (RecyclerView) findViewById(R.id.kecheng_recycler);
        kecheng_genduo_rl = (RelativeLayout) findViewById(R.id.kecheng_genduo_rl);
        line3_view = findViewById(R.id.line3_view);

        tv_search = (TextView) findViewById(R.id.tv_search);


    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击搜索按钮
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only for null or zero length, so a query of spaces
                // counts as input and is searched.
                searchStr = seatch_et.getText().toString();
                if (!TextUtils.isEmpty(searchStr)) {
                    dushuList.clear();
                    youshengList.clear();
                    shipinList.clear();
                    // The three calls run independently, and the type string passed to each
                    // decides which section its response fills.
                    getDataListBook(searchStr, "0");//图文
                    getDataListBook(searchStr, "1");//有声
                    getDataListBook(searchStr, "2");//视频
                    // On this path the keyboard is hidden only after a non-empty query, while the
                    // keyboard's search key hides it in both cases.
                    InputMethodManager imm = (InputMethodManager) seatch_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(seatch_et.getApplicationWindowToken(), 0);
                    }
                } else {
                    ToastUtils.showShort("请输入搜索内容");
                }
            }
        });

        //本社更多
        benshe_genduo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Categories 0, 1 and 2 follow the same order as the memberType values used by the
                // search requests.
                bundle.putInt("count", 0);//本社
                bundle.putString("content", searchStr);
                bundle.putLong("id", id);//赠送对象id
                openActivity(SearchGiftDanActivity.class, bundle);
            }
        });

        //腾讯更多
        tenxun_genduo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("count", 1);//腾讯
                bundle.putString("content", searchStr);
                bundle.putLong("id", id);//赠送对象id
                openActivity(SearchGiftDanActivity.class, bundle);
            }
        });

        //课程更多
        kecheng_genduo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("count", 2);//课程
                bundle.putString("content", searchStr);
                bundle.putLong("id", id);//赠送对象id
                openActivity(SearchGiftDanActivity.class, bundle);
            }
        });

        // Three columns of book cells; with a page size of 5, a full result fills one row and part
        // of a second.
        benshe_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter1 = new VivaAdapter(R.layout.item_book_shiyoy2, this, 0);
        benshe_recycler.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // -1 is the default when no userId is stored and is treated as signed out, so the
                // tap opens login instead of the item.
                int userId = (int) SharedPreferencesUtils.getParam(SearchGiftActivity.this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                // ebookFrom picks the target: 1 and 4 share one screen, 2 opens another, 3 goes
                // through the reader SDK with the numeric ebookCode, and any other value makes the
                // tap do nothing.
                int type = dushuList.get(position).ebookFrom;
                int bookID = (int) dushuList.get(position).memberId;
                bundle.putInt("ebookId", bookID);
                switch (type) {
                    case 1:
                    case 4:
                        openActivity(BookMainActivity.class, bundle);
                        break;
                    case 2:
                        openActivity(BookTencentDetailsActivity.class, bundle);
                        break;
                    case 3:
                        // Integer.valueOf throws NumberFormatException when ebookCode is null or
                        // not a decimal integer.
                        ZYReaderSdkHelper.enterBookDetail(SearchGiftActivity.this, Integer.valueOf(dushuList.get(position).ebookCode), bookID);
                        break;
                }
            }
        });

        tenxun_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter2 = new VivaAdapter(R.layout.item_book_shiyoy2, this, 1);
        tenxun_recycler.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int userId = (int) SharedPreferencesUtils.getParam(SearchGiftActivity.this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // A non-empty courseCode sends the tap to the SDK's voice detail; otherwise
                // memberId, cast to int, is passed as courseId to the in-app screen.
                if (!TextUtils.isEmpty(youshengList.get(position).courseCode)) {
                    ZYReaderSdkHelper.enterVoiceDetail(SearchGiftActivity.this, Integer.valueOf(youshengList.get(position).courseCode));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseId", (int) youshengList.get(position).memberId);
                    openActivity(BookHearMainActivity.class, bundle);
                }
            }
        });

        new MyLayoutManager(this);
        // Video cards use two columns, unlike the three-column book grids above.
        kecheng_recycler.setLayoutManager(new GridLayoutManager(this, 2));
        adapter3 = new VivaVideoAdapter(R.layout.item_video, this);
        kecheng_recycler.setAdapter(adapter3);
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int userId = (int) SharedPreferencesUtils.getParam(SearchGiftActivity.this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                // The video screen takes its id as a String, so memberId is converted with
                // String.valueOf rather than cast.
                bundle.putString("id", String.valueOf(shipinList.get(position).memberId));
                openActivity(VideoDetailsActivity.class, bundle);
            }
        });


        //edittext的enterr键监听
        seatch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key. Returning true consumes it, and other actions fall
                // through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = seatch_et.getText().toString();
                    if (!TextUtils.isEmpty(searchStr)) {
                        dushuList.clear();
                        youshengList.clear();
                        shipinList.clear();
                        getDataListBook(searchStr, "0");//图文
                        getDataListBook(searchStr, "1");//有声
                        getDataListBook(searchStr, "2");//视频
                    } else {
                        ToastUtils.showShort("请输入搜索内容");
                    }
                    // On this path the keyboard is hidden whether or not the query was empty.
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

    //按类型获取可赠送内容数据
    public void getDataListBook(String memberName, String memberType) {
        // The query always asks for page 1 with up to 5 items of one type, filtered by the search
        // text; "id" here is the activity's recipient id field.
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "1");
        map.put("pageSize", "5");
        map.put("memberType", memberType);//"0"图文  "1"有声  "2"视频
        map.put("memberName", memberName);
        map.put("id", String.valueOf(id));
        showLoading();
        // Sends one of three requests fired together per search, with page 1 and 5 items per page.
        // Each response fills only its own section. The page-wide loading, content and error state
        // ends up set by whichever response arrives last; the empty state shows only once every
        // section is hidden.
        OkHttpUtils.get().params(map).url(Address.GIFTMEMBERPAGE).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Only this request's section is hidden; the other two keep whatever their own
                // responses set.
                super.onError(call, e, i);
                cancelLoading();
                showStateError();
                setShow(memberType);
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                Gson gson = new Gson();
                PublicEntity2<VivaData> entity2 = gson.fromJson(response, new TypeToken<PublicEntity2<VivaData>>() {
                }.getType());
                String msg = entity2.message;
                VivaData vivaData = entity2.entity;
                if (entity2.success) {
                    List<VivaBean> list = vivaData.list;

                    // Both a null list and an empty one take the empty branch below.
                    if (list != null && list.size() > 0) {
                        showStateContent();
                        if ("0".equals(memberType)) {
                            ll_benshe.setVisibility(View.VISIBLE);
                            // The backing list gets the same items the adapter shows, which keeps
                            // tap positions aligned with what is on screen.
                            dushuList.addAll(list);
                            adapter1.setNewData(list);
                            // The "more" row appears once a section has 3 or more items: 4 results
                            // show it, 2 hide it. Since pageSize is 5, at most 5 items ever reach
                            // this check.
                            if (list.size() >= 3) {
                                benshe_genduo_rl.setVisibility(View.VISIBLE);
                            } else {
                                benshe_genduo_rl.setVisibility(View.GONE);
                            }
                        } else if ("1".equals(memberType)) {
                            ll_tenxun.setVisibility(View.VISIBLE);
                            youshengList.addAll(list);
                            adapter2.setNewData(list);
                            if (list.size() >= 3) {
                                tenxun_genduo_rl.setVisibility(View.VISIBLE);
                            } else {
                                tenxun_genduo_rl.setVisibility(View.GONE);
                            }
                        } else if ("2".equals(memberType)) {
                            ll_kecheng.setVisibility(View.VISIBLE);
                            shipinList.addAll(list);
                            adapter3.setNewData(list);
                            if (list.size() >= 3) {
                                kecheng_genduo_rl.setVisibility(View.VISIBLE);
                            } else {
                                kecheng_genduo_rl.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        setShow(memberType);
                        // The empty state is checked only here, after this section is hidden. A
                        // section whose request is still pending keeps its earlier visibility, so
                        // if types 0 and 1 come back empty while type 2 already shows rows, the
                        // empty state is skipped.
                        if (ll_benshe.getVisibility() == View.GONE && ll_tenxun.getVisibility() == View.GONE
                                && ll_kecheng.getVisibility() == View.GONE) {
                            showStateEmpty();
                        }
                    }
                } else {
                    // When success is false, the server's message is shown as a warning and this
                    // section is hidden, like a failed request.
                    showStateError();
                    setShow(memberType);
                    ToastUtil.showWarning(SearchGiftActivity.this, msg);
                }
            }
        });
    }

    /**
     * Hides the section that matches memberType; any value other than "0", "1" or "2" changes
     * nothing.
     */
    private void setShow(String memberType) {
        switch (memberType) {
            case "0":
                ll_benshe.setVisibility(View.GONE);
                break;
            case "1":
                ll_tenxun.setVisibility(View.GONE);
                break;
            case "2":
                ll_kecheng.setVisibility(View.GONE);
                break;
        }
    }


}
