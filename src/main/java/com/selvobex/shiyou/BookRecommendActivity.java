/*
 * Lets the user recommend one e-book to friends they pick from a list. The book's cover, title and
 * author come from intent extras, and the friend list is fetched once at start and again on retry.
 * friendList and isSelect are parallel lists: index i in one matches index i in the other, and
 * both are handed to the adapter. Tapping a row flips its flag. The recommend button joins the ids
 * of the selected friends into one comma-separated string, sends it in a single request and closes
 * the page on success.
 */
package com.selvobex.shiyou;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.adapter.BookRecommendAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.CommFriendBean;
import com.selvobex.entity.CommFriendEntityCallback;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 推荐给好友: 显示图书，选择好友后推荐。
 */
public class BookRecommendActivity extends BaseActivity {

    private LinearLayout back, content;
    private ImageView bookImg;
    private TextView bookTitle, bookAuthor, recommend;
    private RecyclerView friendRec;
    private BookRecommendAdapter adapter;
    /**
     * Filled only in getFriendList; index i matches isSelect index i.
     */
    private final List<CommFriendBean.EntityBean.DataListBean> friendList = new ArrayList<>();
    /**
     * One flag per friend, always added and cleared together with friendList so the two lists keep
     * the same size.
     */
    private final List<Boolean> isSelect = new ArrayList<>();
    private int ebookId;
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.act_book_recommend;
    }

    @Override
    protected void initData() {
        // -1 when no user id is stored; it is sent unchanged in both requests.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        ebookId = getIntent().getIntExtra("ebookId", 0);
        TextView title = findViewById(R.id.public_head_title);
        title.setText("推荐给好友");
        back = findViewById(R.id.public_head_back);
        content = findViewById(R.id.recommend_content);
        bookImg = findViewById(R.id.book_img);
        bookTitle = findViewById(R.id.book_title);
        bookAuthor = findViewById(R.id.book_author);
        friendRec = findViewById(R.id.friend_rec);
        recommend = findViewById(R.id.recommend_btn);
        // The extra key is spelled "iamge", so callers must put the cover under exactly that key.
        String image = getIntent().getStringExtra("iamge");
        GlideUtil.loadImage(this, image != null && image.startsWith("http") ? image : Address.IMAGE_NET + image, bookImg);
        bookTitle.setText(getIntent().getStringExtra("title"));
        bookAuthor.setText(getIntent().getStringExtra("name"));
        friendRec.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookRecommendAdapter(R.layout.item_book_recommend, friendList, isSelect);
        friendRec.setAdapter(adapter);
        // The loading state stays until getFriendList switches to content, empty or error.
        showStateLoading(content);
        getFriendList();
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // position indexes isSelect directly, which relies on the two lists staying aligned.
            isSelect.set(position, !isSelect.get(position));
            adapter.notifyDataSetChanged();
        });
        recommend.setOnClickListener(v -> {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < friendList.size(); i++) {
                if (isSelect.get(i)) {
                    // A comma goes in only before the second and later ids; for example, selected
                    // friends 3 and 8 give "3,8".
                    ids.append(ids.length() == 0 ? "" : ",").append(friendList.get(i).getFriendId());
                }
            }
            // The string is empty only when no row is selected, so no request is sent then.
            if (TextUtils.isEmpty(ids)) {
                ToastUtil.showWarning(this, "请选择好友");
            } else {
                recommendToFriend(ids.toString());
            }
        });
    }

    /**
     * 好友列表
     */
    private void getFriendList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // Only the first page of 100 is asked for, so friends past the hundredth are never listed.
        params.put("page.currentPage", "1");
        params.put("page.pageSize", "100");
        OkHttpUtils.get().params(params).url(Address.COMM_FRIEND_LIST).tag("好友列表").build().execute(new CommFriendEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
            }

            @Override
            public void onResponse(CommFriendBean response, int id) {
                if (response.isSuccess() && response.getEntity() != null && response.getEntity().getDataList() != null
                        && !response.getEntity().getDataList().isEmpty()) {
                    showStateContent();
                    // Both lists are cleared before refilling, so a reload starts with nothing
                    // selected and the lists stay the same size.
                    friendList.clear();
                    isSelect.clear();
                    for (CommFriendBean.EntityBean.DataListBean friend : response.getEntity().getDataList()) {
                        friendList.add(friend);
                        isSelect.add(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A refused request, a missing entity and an empty list all show the empty
                    // state; only onError shows the error state with retry.
                    showStateEmpty();
                }
            }
        });
    }

    /**
     * 推荐给选中的好友
     */
    private void recommendToFriend(String friendIds) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("ebookId", String.valueOf(ebookId));
        params.put("friendIds", friendIds);
        // The blocking dialog stays until the reply or the failure arrives; both paths cancel it.
        showLoading();
        OkHttpUtils.get().params(params).url(Address.RECOMMEND_TO_FRIEND).tag("推荐给好友").build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                if (response.isSuccess()) {
                    ToastUtil.showSuccess(BookRecommendActivity.this, "推荐成功");
                    // The page closes only on success; on a refusal it stays open with the
                    // selection kept, so the user can press recommend again.
                    finish();
                } else {
                    ToastUtil.showWarning(BookRecommendActivity.this, response.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDataReload() {
        getFriendList();
    }
}
