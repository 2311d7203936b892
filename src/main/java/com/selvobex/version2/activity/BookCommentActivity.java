/*
 * Shows one book review with its paged replies, and lets the user like or unlike the review and
 * post replies to it or to a single reply. initData reads the user id and review id, builds the
 * header view, wires the list in init, then starts the detail request and the first reply-page
 * request at the same time. A successful detail load always triggers the like-state query, which
 * sets isFabulous; like and unlike act only once that is set, and afterwards reload the detail
 * instead of changing state locally. The page field is shared by the load-more listener,
 * getCommentList's rollback on failure and huifuComment, which resets it to 1. huifuId decides
 * whether a post replies to the review (null) or to a tapped reply.
 */
package com.selvobex.version2.activity;

import android.Manifest;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.SearchDetailAdapter;
import com.selvobex.version2.model.BookReviewDetail;
import com.selvobex.version2.utils.EditUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BookCommentActivity extends BaseActivity implements BGANinePhotoLayout.Delegate {

    private RecyclerView recycle_view;
    /**
     * Holds the same replies, in the same order, as adapter1's data: getCommentList appends to
     * both together. Item clicks index into it, and its size is compared with the server total to
     * decide whether more pages remain.
     */
    private List<EntityPublic> pinglunList = new ArrayList<>();
    private SearchDetailAdapter adapter1;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number sent as currentPage. It is raised before each load-more request and
     * lowered again when that page fails, so the next load-more asks for the same page.
     */
    private int page = 1;
    private String bookReviewId;
    /**
     * -1 when no user id has been stored, because that is the default passed to getParam.
     */
    private int userId;
    private LinearLayout headView;
    private LinearLayout comment_ll;
    private ImageView user_logo;
    private TextView name;
    private TextView time;
    private TextView content;
    private BGANinePhotoLayout topic_pic;
    private ImageView img;
    private TextView titles;
    private TextView book_name;
    private EditText pinglun_et;
    private TextView fabu_tv;
    /**
     * Null means a post replies to the review itself; otherwise it holds the id of the tapped
     * reply and is sent as targetId.
     */
    private String huifuId;
    private View back;
    private TextView dianzan_tv;
    private TextView num_tv;
    private TextView num_comment_tv;
    /**
     * Null until the like-state response arrives; "0" means not liked and "1" means liked. Any
     * other value makes isLike do nothing.
     */
    private String isFabulous;
    private TextView nodata_sy;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_book_comment;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {
        // The cast assumes the stored value is an Integer.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        bookReviewId = getIntent().getStringExtra("bookReviewId");

        ((TextView) findViewById(R.id.public_head_title)).setText("详情");
        back = findViewById(R.id.public_head_back);
        // Inflated without a parent because init later adds it as the adapter's header. Its child
        // views must therefore be looked up through headView, not through the activity.
        headView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.v2_footer_book_comment2, null);
        comment_ll = (LinearLayout) headView.findViewById(R.id.comment_ll);
        user_logo = (ImageView) headView.findViewById(R.id.user_logo);
        name = (TextView) headView.findViewById(R.id.name);
        time = (TextView) headView.findViewById(R.id.time);
        content = (TextView) headView.findViewById(R.id.content);
        topic_pic = (BGANinePhotoLayout) headView.findViewById(R.id.topic_pic);
        img = (ImageView) headView.findViewById(R.id.img);
        titles = (TextView) headView.findViewById(R.id.title);
        book_name = (TextView) headView.findViewById(R.id.book_name);
        num_tv = (TextView) headView.findViewById(R.id.num_tv);
        dianzan_tv = (TextView) headView.findViewById(R.id.dianzan_tv);
        num_comment_tv = (TextView) headView.findViewById(R.id.num_comment_tv);
        pinglun_et = findViewById(R.id.pinglun_et);
        fabu_tv = findViewById(R.id.fabu_tv);
        recycle_view = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        //刷新
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and getCommentList lowers it again on
                // failure.
                page++;
                getCommentList();
            }
        });
        // Must run after the lookups above, because it uses recycle_view, headView, comment_ll and
        // fabu_tv.
        init();
        // Runs alongside getCommentList with no ordering between them; each request fills its own
        // views.
        getCommentDetail();//评论详情
        getCommentList();//评论list

        EditUtil.setEditTextInhibitInputSpeChat(pinglun_et);
    }

    private void init() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(manager);
        adapter1 = new SearchDetailAdapter(R.layout.v2_item_search_2, this);
        recycle_view.setAdapter(adapter1);
        adapter1.addHeaderView(headView);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into pinglunList, which mirrors the
                // adapter's data.
                EntityPublic pinglun = pinglunList.get(position);
                String userName = pinglun.getUserName();
                pinglun_et.setHint("回复 " + userName + " :");
                // Only stores the target and changes the hint; nothing is sent until the publish
                // button is tapped.
                huifuId = pinglun.getId() + "";
                pinglun_et.setFocusable(true);
                pinglun_et.setFocusableInTouchMode(true);
            }
        });
        comment_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the review's comment area switches the target back to the review itself.
                huifuId = null;
                pinglun_et.setHint("写评论");
                pinglun_et.setFocusable(true);
                pinglun_et.setFocusableInTouchMode(true);
            }
        });
        fabu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Text made only of whitespace trims to empty and is rejected with a warning.
                String trim = pinglun_et.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.showWarning(BookCommentActivity.this, "请输入评论内容");
                    return;
                }
                huifuComment(trim);
            }
        });
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dianzan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLike();
            }
        });
        num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLike();
            }
        });
    }

    /**
     * Picks like or unlike from the last loaded state. It never changes isFabulous itself; the new
     * state arrives through getCommentDetail and then getCommentIslike after the request succeeds.
     * A tap before the state has loaded is ignored.
     */
    private void isLike() {
        // like state not loaded yet
        if (isFabulous == null) {
            return;
        }
        switch (isFabulous) {
            case "0":
                getLike();
                break;

            case "1":
                getNoLike();
                break;
        }
    }


    /**
     * 书评详情
     */
    public void getCommentDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("bookReviewId", String.valueOf(bookReviewId));
        OkHttpUtils.get().params(map).tag("书评详情")
                .url(Address.EBOOK_COMMENT_DETAIL)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                String message = entity.getMessage();
                if (entity.isSuccess()) {
                    if (entity.getEntity() != null) {
                        BookReviewDetail bookReviewDetail = entity.getEntity().getBookReviewDetail();
                        ImageUtils.setImageLogo(BookCommentActivity.this, bookReviewDetail.getUserImg(), user_logo);
                        name.setText(bookReviewDetail.getUserName());
                        time.setText(bookReviewDetail.getCreateTime());
                        content.setText(bookReviewDetail.getContent());
                        GlideUtil.loadCircleeImage(BookCommentActivity.this, bookReviewDetail.getBookImg(), img);
                        titles.setText(bookReviewDetail.getBookName());
                        book_name.setText(bookReviewDetail.getBookAuthor());
                        num_tv.setText(bookReviewDetail.getFabulousCount() + "");
                        num_comment_tv.setText(bookReviewDetail.getCommentCount() + "");
                        String imgUrl = bookReviewDetail.getImgUrl();

                        // imgUrl is a comma-separated list of relative paths, each prefixed with
                        // Address.IMAGE_NET. For example, "a.jpg,b.jpg" yields two entries:
                        // IMAGE_NET + "a.jpg" and IMAGE_NET + "b.jpg".
                        if (!TextUtils.isEmpty(imgUrl)) {
                            ArrayList<String> imgdata = new ArrayList<>();
                            ArrayList<String> imgUrls = new ArrayList<>();
                            imgdata.addAll(Arrays.asList(imgUrl.split(",")));
                            for (int i = 0; i < imgdata.size(); i++) {
                                imgUrls.add(Address.IMAGE_NET + imgdata.get(i));
                            }
                            topic_pic.setDelegate(BookCommentActivity.this);
                            topic_pic.setData(imgUrls);
                        } else {
                            topic_pic.setDelegate(BookCommentActivity.this);
                            // Setting an empty list clears images left over from an earlier load,
                            // since this method runs again after each like, unlike or reply.
                            topic_pic.setData(new ArrayList<>());
                        }
                    }

                    // Runs after every successful detail load, including reloads after like,
                    // unlike or reply, so the like colours and isFabulous stay current.
                    getCommentIslike();//判断是否赞
                } else {
                    ToastUtil.showWarning(BookCommentActivity.this, message);
                }
            }
        });
    }

    /**
     * 书评是否点赞
     */
    public void getCommentIslike() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("bookReviewId", String.valueOf(bookReviewId));
        OkHttpUtils.get().params(map).tag("书评是否点赞")
                .url(Address.EBOOK_COMMENT_ISLIKE)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity entity, int id) {
                try {
                    // Any exception in this handler is caught and dropped, which leaves isFabulous
                    // and the colours as they were.
                    if (TextUtils.isEmpty(entity.toString())) {
                        return;
                    }
                    String message = entity.getMessage();
                    if (entity.isSuccess()) {
                        // "0" turns the like label and count grey (color_99); "1" gives them
                        // color_320. Other values leave the colours unchanged.
                        isFabulous = entity.getEntity().getFabuloued();//0:未赞  1:赞
                        switch (isFabulous) {
                            case "0":
                                dianzan_tv.setTextColor(getResources().getColor(R.color.color_99));
                                num_tv.setTextColor(getResources().getColor(R.color.color_99));
                                break;
                            case "1":
                                dianzan_tv.setTextColor(getResources().getColor(R.color.color_320));
                                num_tv.setTextColor(getResources().getColor(R.color.color_320));
                                break;
                        }
                    } else {
                        ToastUtil.showWarning(BookCommentActivity.this, message);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 书评点赞
     */
    public void getLike() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("bookReviewId", bookReviewId);
        // Every showLoading here is matched by cancelLoading in both the error and the response
        // callback.
        showLoading();
        OkHttpUtils.get().params(map).tag("书评点赞")
                .url(Address.EBOOK_COMMENT_LIKE)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                cancelLoading();
                if (TextUtils.isEmpty(entity.toString())) {
                    return;
                }
                String message = entity.getMessage();
                if (entity.isSuccess()) {
                    // Reloading the detail refreshes the like count and then, through
                    // getCommentIslike, the like state and colours.
                    getCommentDetail();
                    ToastUtils.showShort("点赞成功");
                } else {
                    ToastUtil.showWarning(BookCommentActivity.this, message);
                }
            }
        });
    }

    /**
     * 书评取消点赞
     */
    public void getNoLike() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("bookReviewId", bookReviewId);
        showLoading();
        OkHttpUtils.get().params(map).tag("书评取消点赞")
                .url(Address.EBOOK_COMMENT_NOLIKE)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                cancelLoading();
                if (TextUtils.isEmpty(entity.toString())) {
                    return;
                }
                String message = entity.getMessage();
                if (entity.isSuccess()) {
                    getCommentDetail();
                    ToastUtils.showShort("取消点赞成功");
                } else {
                    ToastUtil.showWarning(BookCommentActivity.this, message);
                }
            }
        });
    }

    /**
     * 书评回复列表
     */
    public void getCommentList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("bookReviewId", String.valueOf(bookReviewId));
        // Page numbers start at 1 and come from the shared page field.
        map.put("currentPage", String.valueOf(page));

        OkHttpUtils.get().params(map).tag("书评回复列表")
                .url(Address.EBOOK_COMMENT_HUIFU)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed first page shows the error state. A failed later page rolls page back,
                // so the next load-more retries the same page.
                if (page == 1) {
                    showStateError();
                } else {
                    page--;
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                // A page-1 response empties both the list and the adapter before appending, so the
                // reload after a post replaces the old replies. This happens even if the response
                // then reports failure.
                if (page == 1) {
                    pinglunList.clear();
                    adapter1.replaceData(pinglunList);
                }
                String message = entity.getMessage();
                if (entity.isSuccess() && entity.getEntity() != null) {
                    EntityPublic entityPublic = entity.getEntity();
                    List<EntityPublic> newList = entityPublic.getBookReviewCommentList();
                    if (newList != null && newList.size() != 0) {
                        pinglunList.addAll(newList);
                        adapter1.addData(newList);
                    }

                    PageEntity page1 = entityPublic.getPage();
                    if (page1 != null) {
                        // Load-more turns off when the accumulated count equals the server total.
                        // For example, with a total of 12 and 10 replies per page, it stays on
                        // after page 1 (10 of 12) and turns off after page 2 (12 of 12). If no
                        // page info comes back, the setting is left as it was.
                        if (page1.getTotalResultSize() == pinglunList.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    //暂无数据
                    if (page == 1) {
                        showStateError();
                    } else {
                        page--;
                        ToastUtil.showWarning(BookCommentActivity.this, message);
                    }
                }
                // Called on every outcome so the footer stops its loading animation.
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 回复书评
     */
    public void huifuComment(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("bookreviewId", bookReviewId);

        // targetId is sent only when a specific reply was tapped; otherwise the post is a reply to
        // the review.
        if (huifuId != null) {
            map.put("targetId", huifuId);
        }

        map.put("content", content.trim());
        showLoading();
        OkHttpUtils.get().params(map).tag("回复书评")
                .url(Address.EBOOK_COMMENT_HUIFUED)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                cancelLoading();
                if (TextUtils.isEmpty(entity.toString())) {
                    return;
                }
                String message = entity.getMessage();
                if (entity.isSuccess()) {
                    // Resetting page to 1 makes getCommentList clear and reload from the first
                    // page, and getCommentDetail refreshes the comment count. huifuId and the hint
                    // are left as they are, so the next post goes to the same target.
                    page = 1;
                    getCommentDetail();
                    getCommentList();
                    ToastUtils.showShort("发布成功");
                    pinglun_et.setText("");
                } else {
                    ToastUtil.showWarning(BookCommentActivity.this, message);
                }
            }
        });
    }


    private static final int PRC_PHOTO_PREVIEW = 1;
    /**
     * Stored so photoPreviewWrapper, which takes no arguments, can run again once permission is
     * granted and still know which grid was tapped.
     */
    private BGANinePhotoLayout mCurrentClickNpl;

    /**
     * 九宫格图片被点击时回调
     *
     * @param ninePhotoLayout 被点击的九宫格控件
     * @param view            被点击的ImageView
     * @param position        被点击图片的位置
     * @param model           对应click点的图片
     * @param models          总的图片数据集合
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @AfterPermissionGranted(PRC_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Images saved from the preview screen go to this folder on external storage.
            File file = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                    .saveImgDir(file); // 保存图片的目录
            // A single image is previewed on its own. With several images, the whole list is
            // shown, opened at the tapped image's index.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                photoPreviewIntentBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                photoPreviewIntentBuilder.previewPhotos(mCurrentClickNpl.getData()) // 当前预览的图片路径集合
                        .currentPosition(mCurrentClickNpl.getCurrentClickItemPosition()); // 当前预览图片的索引
            }
            startActivity(photoPreviewIntentBuilder.build());
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", PRC_PHOTO_PREVIEW, perms);
        }
    }
}
