/*
 * Shows one e-book's details, fetched by its id, and sends the user on to reading, login or
 * purchase. initData reads the "ebookId" extra and finds the views. onResume reads the stored user
 * id and fetches the details again every time the page comes back, so returning from the purchase
 * page refreshes the paid state and the buy button. The fetched book is kept in a field that the
 * read button checks. Both buttons send a user with no stored id (-1) to the login page.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 图书详情: 封面、书名、作者、价格、人气和简介；阅读前须登录，付费书须先购买。
 */
public class BookDetailsActivity extends BaseActivity {

    private LinearLayout back;
    private LinearLayout content;
    private ImageView bookImg;
    private TextView title, author, price, num, bookInfo, read, buy;
    /**
     * 0 when the opening intent has no "ebookId" extra; it is sent to the server unchanged.
     */
    private int ebookId;
    /**
     * -1 means no logged-in user; it is re-read in onResume, so a login finished on LoginActivity
     * takes effect when this page resumes.
     */
    private int userId;
    /**
     * Null until the first successful response, and each later response replaces it; while it is
     * null the read button does nothing.
     */
    private EntityPublic book;

    @Override
    protected int initContentView() {
        return R.layout.act_shiyou_book_details;
    }

    @Override
    protected void initData() {
        ebookId = getIntent().getIntExtra("ebookId", 0);
        TextView headTitle = findViewById(R.id.public_head_title);
        headTitle.setText("图书详情");
        back = findViewById(R.id.public_head_back);
        content = findViewById(R.id.book_content);
        bookImg = findViewById(R.id.book_img);
        title = findViewById(R.id.book_title);
        author = findViewById(R.id.book_author);
        price = findViewById(R.id.book_price);
        num = findViewById(R.id.book_num);
        bookInfo = findViewById(R.id.book_info);
        read = findViewById(R.id.book_read);
        buy = findViewById(R.id.book_buy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        getDate(userId, ebookId);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
        read.setOnClickListener(view -> {
            if (book == null) {
                return;
            }
            if (userId == -1) {
                openActivity(LoginActivity.class);
            } else if (book.getIsPaid() == 0 && book.getIsfree() == 2) {
                ToastUtil.showWarning(this, "请先购买本书");
                goBuy();
            } else if (!TextUtils.isEmpty(book.ebookCode)) {
                // ebookCode is parsed as an int, so it must hold only digits; any other text makes
                // Integer.valueOf throw NumberFormatException.
                ZYReaderSdkHelper.enterBookReading(this, Integer.valueOf(book.ebookCode));
            } else {
                ToastUtil.showWarning(this, "暂无阅读资源");
            }
        });
        buy.setOnClickListener(view -> {
            if (userId == -1) {
                openActivity(LoginActivity.class);
            } else {
                goBuy();
            }
        });
    }

    private void goBuy() {
        Bundle bundle = new Bundle();
        // PayCreateOrderActivity reads these two keys; "BOOK" becomes the order type and produceId
        // becomes the order's otherId.
        bundle.putString("typeStude", "BOOK");
        bundle.putInt("produceId", ebookId);
        openActivity(PayCreateOrderActivity.class, bundle);
    }

    /**
     * 图书详情
     */
    public void getDate(int userId, int ebookId) {
        // userId is sent even when it is -1, so details also load for a user who is logged out.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("ebookId", String.valueOf(ebookId));
        // The full-page loading state shows only on the first load; a refresh on resume leaves the
        // old content on screen while the request runs.
        if (book == null) {
            showStateLoading(content);
        }
        OkHttpUtils.get().params(map).url(Address.EBOOKDESC).tag("图书详情").build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // Success needs all three parts; if any one is missing the page shows the error
                // state and a toast with the server's message.
                if (response.isSuccess() && response.getEntity() != null && response.getEntity().getDataOne() != null) {
                    showStateContent();
                    book = response.getEntity().getDataOne();
                    title.setText(book.getEbookName());
                    author.setText(book.getAuthor());
                    num.setText("人气：" + book.getReadCount());
                    bookInfo.setText(book.getEbookInfo());
                    String image = book.getEbookImg();
                    GlideUtil.loadImage(BookDetailsActivity.this,
                            image != null && image.startsWith("http") ? image : Address.IMAGE_NET + image, bookImg);
                    if (book.getIsfree() == 2) {
                        price.setText("价格：" + book.getPrice() + "油币");
                        // The buy button shows only for a priced book this user has not bought.
                        buy.setVisibility(book.getIsPaid() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        price.setText(R.string.free);
                        buy.setVisibility(View.GONE);
                    }
                } else {
                    showStateError();
                    ToastUtil.showWarning(BookDetailsActivity.this, response.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDataReload() {
        // Retry from the error state uses the userId read at the last resume.
        getDate(userId, ebookId);
    }
}
