/*
 * Shows news articles as a stack of swipeable cards, and a tap on a card opens the article detail
 * screen. initData finds the header and list views and calls initDatas, which reads the stored
 * user id, shows the loading state and starts getActivityList. That first request fetches page 1
 * only to learn the total result count. getList then requests page 1 again with the page size set
 * to that total, so every article arrives in one response. getList turns the articles into
 * SwipeCardBean cards and installs the overlay card layout manager, the adapter and the swipe
 * helper on the list. onDataReload restarts the chain from the count request.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.base.BaseActivity;
import com.selvobex.community.activity.CommArticleDetailActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.SwipeCardBean;
import com.selvobex.tantan.TanTanCallback;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FindActivityDetailsActivity extends BaseActivity {

    private LinearLayout back;
    private TextView title;
    /**
     * Card data shared by the adapter and the swipe callback; initDatas creates it fresh and
     * getList appends to it.
     */
    private List<SwipeCardBean> cards;
    private RecyclerView mRv;
    private CommonAdapter mAdapter;
    private List<EntityPublic> huodongList = new ArrayList<>();
    /**
     * Stored so that onDataReload can repeat the request with the same user.
     */
    private int userId;



    @Override
    protected int initContentView() {
        return R.layout.act_find_activity_details;
    }

    @Override
    protected void initData() {
        mRv = (RecyclerView) findViewById(R.id.rv);
        title=(TextView) findViewById(R.id.public_head_title);
        title.setText(R.string.find_zixun);
        back=(LinearLayout) findViewById(R.id.public_head_back);
        back.setOnClickListener(view -> {
            finish();
        });
        initDatas();

    }

    @Override
    protected void addListener() {

    }


    public void initDatas() {
        // -1 is the default given to getParam when there is no "userId" entry, and it is sent
        // as-is as loginUserId.
        userId = (Integer) SharedPreferencesUtils.getParam(this, "userId", -1);

        cards = new ArrayList<>();
        // The loading state stays up until the request chain shows content, error or empty.
        showStateLoading(mRv);
        getActivityList(userId);
    }

    public void getActivityList(int userId) {
        OkHttpUtils
                .get()
                .url(Address.ARTICLE_ZIXUNARTICLE)
                .addParams("loginUserId", String.valueOf(userId))
                .addParams("page.currentPage", String.valueOf(1))
                .tag("精彩活动")
                .build()
                .execute(new PublicCallBack<PublicEntity>(FindActivityDetailsActivity.this) {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                    }


                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        showStateContent();
                        if (!TextUtils.isEmpty(entity.toString())) {

                            if (entity.isSuccess()) {
                                EntityPublic mEntity = entity.getEntity();
                                int totalResultSize = mEntity.getPage().getTotalResultSize();
                                // A total of zero shows the empty state and makes no second
                                // request. Otherwise the total becomes getList's page size: a
                                // total of 37 yields one request with pageSize 37.
                                if (totalResultSize != 0) {
                                    getList(userId, totalResultSize);
                                }else {
                                    showStateEmpty();
                                }

                            }
                        }
                    }


                });
    }

    public void getList(int userId, int totalResultSize) {
        // Same endpoint and page as getActivityList, plus a pageSize equal to the known total, so
        // one page carries all the results.
        OkHttpUtils
                .get()
                .url(Address.ARTICLE_ZIXUNARTICLE)
                .addParams("loginUserId", String.valueOf(userId))
                .addParams("page.currentPage", String.valueOf(1))
                .addParams("pageSize", String.valueOf(totalResultSize))
                .tag("活动资讯")
                .build()
                .execute(new PublicCallBack<PublicEntity>(FindActivityDetailsActivity.this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                    }


                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        showStateContent();
                        if (!TextUtils.isEmpty(entity.toString())) {
                            if (entity.isSuccess()) {
                                EntityPublic mEntity = entity.getEntity();
                                if (mEntity.getDataList() != null) {
                                    List<EntityPublic> dataList = mEntity.getDataList();
                                    // A null or empty list both end in the empty state rather than
                                    // an empty card stack.
                                    if (dataList.size() != 0) {
                                        for (int i = 0; i < dataList.size(); i++) {
                                            // Each card's first value is its 0-based list index,
                                            // and its image URL is the relative picture path
                                            // appended to Address.IMAGE_NET.
                                            cards.add(new SwipeCardBean(i, Address.IMAGE_NET + dataList.get(i).getPicture(),
                                                    dataList.get(i).getTitle()
                                                    , dataList.get(i).getDescription(), dataList.get(i).getId()));

                                        }

                                        // The overlay card layout manager stacks the cards on top
                                        // of each other instead of laying them out as a scrolling
                                        // list.
                                        mRv.setLayoutManager(new OverLayCardLayoutManager());
                                        mRv.setAdapter(mAdapter = new CommonAdapter<SwipeCardBean>(FindActivityDetailsActivity.this, cards, R.layout.item_tantan_card) {
                                            public static final String TAG = "zxt/Adapter";

                                            @Override
                                            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                                Log.d(TAG, "onCreateViewHolder() called with: parent = [" + parent + "], viewType = [" + viewType + "]");
                                                return super.onCreateViewHolder(parent, viewType);
                                            }

                                            @Override
                                            public void onBindViewHolder(ViewHolder holder, int position) {
                                                Log.d(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
                                                super.onBindViewHolder(holder, position);
                                            }

                                            @Override
                                            public void convert(ViewHolder viewHolder, SwipeCardBean swipeCardBean) {
                                                Log.d(TAG, "convert() called with: viewHolder = [" + viewHolder + "], swipeCardBean = [" + swipeCardBean + "]");
                                                viewHolder.setText(R.id.tvName, swipeCardBean.getContent());
                                                viewHolder.setText(R.id.title, swipeCardBean.getName());
                                                // Shows the card's index over the adapter's item
                                                // count; with five cards, the first reads "0 /5"
                                                // because indexes start at 0.
                                                viewHolder.setText(R.id.tvPrecent, swipeCardBean.getPostition() + " /" + mDatas.size());
                                                CardView cv = (CardView) viewHolder.getView(R.id.cardView);
                                                // A new listener is set on every bind, so a recycled
                                                // card view always opens the article of the bean it
                                                // currently shows.
                                                cv.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Bundle bundle = new Bundle();
                                                        // The detail screen receives the article id together
                                                        // with the "isFind" marker "huodong".
                                                        bundle.putInt("id", swipeCardBean.getId());
                                                        bundle.putString("isFind", "huodong");
                                                        openActivity(CommArticleDetailActivity.class, bundle);
                                                    }
                                                });
                                                GlideUtil.loadImage(FindActivityDetailsActivity.this, swipeCardBean.getUrl(), (ImageView) viewHolder.getView(R.id.iv_card));


                                            }
                                        });
                                        // The card layout settings are initialised from this
                                        // context before the swipe helper is attached.
                                        CardConfig.initConfig(FindActivityDetailsActivity.this);

                                        // The callback gets the same list and adapter that the
                                        // RecyclerView displays, so swipe handling acts on the
                                        // shown cards.
                                        ItemTouchHelper.Callback callback = new TanTanCallback(mRv, mAdapter, cards);
                                        ItemTouchHelper helper = new ItemTouchHelper(callback);
                                        helper.attachToRecyclerView(mRv);
                                    }else{
                                        showStateEmpty();
                                    }
                                }else{
                                    showStateEmpty();
                                }
                            }
                        }
                    }


                });


    }

    @Override
    protected void onDataReload() {
        // Restarts from the count request, reusing the user id read when the screen was created.
        getActivityList(userId);
    }
}
