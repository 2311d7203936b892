/*
 * Builds an e-book's main screen from the book id passed in the launching intent and a user id
 * read from shared preferences. It fires three independent GET requests: book details, the first
 * page of comments, and a recommended list. Their callbacks fill the header views and append to
 * the two lists that the RecyclerView adapters already hold. Click listeners open the video list
 * or the details screen, show a notice for the listening entries, close the screen, or switch
 * between the short and full description. getMessage must run before the requests because each of
 * them sends ebookId.
 */
package com.selvobex.shiyou;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.adapter.BookMainCommentAdapter;
import com.selvobex.adapter.BookMainRecommendAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.book.BookVideoListActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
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

public class BookMainActivity extends BaseActivity {
    private TextView bookTitle, bookInfo,bookInfoAll, eAuthor, nodata_comment, nodata_recommend;//标题，内容,全部内容,教师,无评论,无推荐
    private ImageView bookImg, bookImgBg,content_more;//书籍图片，图片背景,查看更多
    private LinearLayout video, book, hearbook, hear,back,content_more_lin;//视频、书籍、听书、听音频、返回、查看更多

    private RecyclerView recComment, recRecommend;
    private BookMainRecommendAdapter recommendAdapter;
    private BookMainCommentAdapter adapter;//评论

    /**
     * userId comes from shared preferences with -1 passed as the default; ebookId comes from the
     * intent extras; audioId is declared here but not assigned in this class.
     */
    private int userId, audioId, ebookId;
    /**
     * Comment page number; it stays at 1 here and is sent as page.currentPage.
     */
    private int page = 1;
    /**
     * False while the short description is shown, true while the full text is shown;
     * content_more_lin's listener flips it.
     */
    boolean isMore=false;

    /**
     * Both lists are handed to their adapters by reference, so the response callbacks add items to
     * them and then call notifyDataSetChanged instead of replacing the adapter data.
     */
    private List<EntityPublic> listComment = new ArrayList<>();
    private List<EntityPublic> listRecommend = new ArrayList<>();
    @Override
    protected int initContentView() {
        return R.layout.act_book_main;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {
        // Reads ebookId first, because getDate, getComment and the later click handlers all depend
        // on it.
        getMessage();
        userId = (int) SharedPreferencesUtils.getParam(BookMainActivity.this, "userId", -1);
        bookTitle = findViewById(R.id.title);
        eAuthor = findViewById(R.id.teacher);
        bookInfo = findViewById(R.id.content);
        bookInfoAll=findViewById(R.id.content_all);
        bookImg = findViewById(R.id.book_img);
        bookImgBg = findViewById(R.id.book_img_bg);
        content_more=findViewById(R.id.content_more);
        content_more_lin=findViewById(R.id.content_more_lin);
        nodata_recommend=findViewById(R.id.nodata_recommend);
        nodata_comment = findViewById(R.id.nodata_comment);
        recRecommend = findViewById(R.id.book_recommend_rec);
        back = findViewById(R.id.public_head_back);
        video = findViewById(R.id.book_main_video);
        book = findViewById(R.id.book_main_book);
        hearbook = findViewById(R.id.book_main_hearbook);
        hear = findViewById(R.id.book_main_hear);
        recComment = findViewById(R.id.book_evaluate_rec);
        recComment.setLayoutManager(new LinearLayoutManager(BookMainActivity.this));
        // Nested scrolling is turned off so the list does not scroll on its own and moves with its
        // parent instead.
        recComment.setNestedScrollingEnabled(false);
        adapter = new BookMainCommentAdapter(R.layout.item_book_main_comment, listComment);
        recComment.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(BookMainActivity.this);
        // Recommendations scroll sideways, while comments use the default vertical layout.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recRecommend.setLayoutManager(manager);
        recRecommend.setNestedScrollingEnabled(false);
        recommendAdapter=new BookMainRecommendAdapter(R.layout.item_book_main_recommend,BookMainActivity.this,listRecommend);
        recRecommend.setAdapter(recommendAdapter);
        // The requests start only after both adapters are attached, so each callback can notify an
        // adapter that already exists.
        getDate(userId, ebookId);
        getComment(userId, ebookId, page);
        getJpList(userId);
    }

    public void getMessage() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getInt returns 0 when the "ebookId" key is absent, so the requests would then go out
        // with ebookId 0.
        ebookId = bundle.getInt("ebookId");
    }

    @Override
    protected void addListener() {
        // One Bundle is shared by the video and book listeners. Video writes "ebookId" as a String
        // and book writes it as an int, so the key holds whichever type the most recent click
        // stored.
        Bundle bundle = new Bundle();
        video.setOnClickListener(v->{
            bundle.putString("ebookId", String.valueOf(ebookId));
            openActivity(BookVideoListActivity.class, bundle);
        });
        book.setOnClickListener(v->{
            bundle.putInt("ebookId", ebookId);
            openActivity(BookDetailsActivity.class, bundle);
        });
        hearbook.setOnClickListener(v->{
            ToastUtil.showWarning(BookMainActivity.this,"敬请期待");
        });

        hear.setOnClickListener(v->{
            ToastUtil.showWarning(BookMainActivity.this,"敬请期待");
        });
        back.setOnClickListener(v->{
            this.finish();
        });
        content_more_lin.setOnClickListener(v->{
            // First click (isMore false): hides the short text, shows the full text and swaps the
            // arrow to the up drawable. A second click reverses all three changes.
            if(isMore){
                isMore=false;
                bookInfo.setVisibility(View.VISIBLE);
                bookInfoAll.setVisibility(View.GONE);
                content_more.setBackgroundResource(R.drawable.book_main_down);
            }else{
                isMore=true;
                bookInfo.setVisibility(View.GONE);
                bookInfoAll.setVisibility(View.VISIBLE);
                content_more.setBackgroundResource(R.drawable.book_main_up);
            }
        });
    }

    /**
     * Requests the book's detail record and fills the header. The same ebookInfo text goes into
     * both bookInfo and bookInfoAll, and the toggle only chooses which one is visible.
     */
    public void getDate(int userId, int ebookId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("ebookId", String.valueOf(ebookId));
        OkHttpUtils.get().params(map).url(Address.EBOOKDESC).build().execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Log.i("ceshiaaa", e.getMessage() + "-----onError");
                        // A network failure replaces the content with the base class's error
                        // state.
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        // The response is handled only when the entity's toString is non-empty.
                        if (!TextUtils.isEmpty(entity.toString())) {
                            // 网络请求成功 处理自己的业务逻辑
                            String message = entity.getMessage();
                            if (entity.isSuccess()) {
                                // Content state is shown only on success. A non-success reply
                                // shows the server message as a warning and then the error state.
                                showStateContent();
                                EntityPublic entityPublic = entity.getEntity().getDataOne();
                                bookTitle.setText(entityPublic.getEbookName());
                                // Prefixes the author with a label before display.
                                eAuthor.setText("专家：" + entityPublic.getAuthor());
                                GlideUtil.loadImage(BookMainActivity.this,entityPublic.getEbookImg(),bookImg);
                                // The same cover URL loads twice: plainly into bookImg and through
                                // GlideUtil's transform into the background image.
                                GlideUtil.loadImageTransform(BookMainActivity.this,entityPublic.getEbookImg(),bookImgBg);
                                bookInfo.setText(entityPublic.getEbookInfo());
                                bookInfoAll.setText(entityPublic.getEbookInfo());

                                if (entity.getEntity().getEbookPropList() != null) {
                                    entity.getEntity().getEbookPropList();
                                }
                            } else {
                                ToastUtil.showWarning(BookMainActivity.this, message);
                                showStateError();
                            }
                        }
                    }
                });
    }
    /**
     * Loads one page of reviews and appends it to listComment, so repeated calls with later pages
     * would grow the list. An empty or null list hides the RecyclerView and shows nodata_comment
     * instead.
     */
    public void getComment(int userId, int ebookId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("loginUserId", String.valueOf(userId));
        map.put("ebookId", String.valueOf(ebookId));
        // Paging is sent as the dotted key "page.currentPage", and the user id goes as
        // "loginUserId" rather than "userId".
        map.put("page.currentPage", String.valueOf(page));
        // The tag marks this request so OkHttpUtils can find or cancel it by that label.
        OkHttpUtils.get().params(map).tag("书评列表").url(Address.EBOOK_COMMENT).build().execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();

                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        try {
                            if (!TextUtils.isEmpty(entity.toString())) {
                                String message = entity.getMessage();
                                if (entity.isSuccess()) {
                                    if (entity.getEntity().getDataList() != null) {
                                        List<EntityPublic> data = entity.getEntity().getDataList();
                                        // Each received review is appended in server order, then a
                                        // single full refresh redraws the list.
                                        if (data.size() != 0){
                                            for (int i = 0; i < data.size(); i++) {
                                                listComment.add(data.get(i));
                                            }
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // data 空
                                            recComment.setVisibility(View.GONE);
                                            nodata_comment.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // data null
                                        recComment.setVisibility(View.GONE);
                                        nodata_comment.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A non-success reply shows the server message and switches
                                    // the whole screen to the error state, not just the comment
                                    // section.
                                    ToastUtil.showWarning(BookMainActivity.this, message);
                                    showStateError();
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }
    /**
     * Fetches recommendations with a fixed page of 1 and isRecommend=1. Unlike the other two
     * requests, it uses PublicCallBack bound to this activity, and a non-success reply changes no
     * views.
     */
    public void getJpList(int userId) {
        OkHttpUtils.get().url(Address.ARTICLE_RECOMMEND).addParams("userId",String.valueOf(userId))
                .addParams("page.currentPage", String.valueOf(1))
                .tag("相关推荐")
                .addParams("isRecommend", String.valueOf(1)).build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
            @Override
            public void onResponse(PublicEntity entity, int id) {
                if (!TextUtils.isEmpty(entity.toString())) {
                    // 网络请求成功 处理自己的业务逻辑
                    if (entity.isSuccess()) {
                        // A non-null list makes the section visible first; the empty-list branch
                        // then hides it again and shows nodata_recommend.
                        if (entity.getEntity().getDataList() != null) {
                            recRecommend.setVisibility(View.VISIBLE); //设置可见
                            nodata_recommend.setVisibility(View.GONE);//设置不可见
                            List<EntityPublic> data = entity.getEntity().getDataList();
                            if (data.size() != 0) {
                                // addAll appends, so a second successful response would add its
                                // items after the first ones.
                                listRecommend.addAll(data);
                                recommendAdapter.notifyDataSetChanged();
                                // The click listener is set again on every non-empty response. The
                                // clicked position indexes listRecommend, so position 0 opens the
                                // first recommended item.
                                recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                                    Bundle bundle=new Bundle();
                                    // The recommended item's id is passed as an int under
                                    // "ebookId", the same key and type the book button uses for
                                    // BookDetailsActivity.
                                    bundle.putInt("ebookId",listRecommend.get(position).getId());
                                    openActivity(BookDetailsActivity.class,bundle);
                                });
                            } else {
                                // An empty recommendation list shows the placeholder text instead
                                // of the horizontal list.
                                recRecommend.setVisibility(View.GONE);
                                nodata_recommend.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // data null
                            recRecommend.setVisibility(View.GONE);
                            nodata_recommend.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
}
