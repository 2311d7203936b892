/*
 * Binds book review rows, showing the reviewer's name, time, text and avatar, plus up to three
 * review images in a nine-photo grid. The row's button area is always hidden. getLike and
 * getNoLike send like and unlike requests for a review. On success they restyle the given TextView
 * and set the item's isFabulous flag to "1" or null, each undoing the other's state. Both show the
 * host activity's loading indicator before the request and cancel it in either callback.
 */
package com.selvobex.version2.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.model.BookReviewEntity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyBookReviewAdapter extends BaseQuickAdapter<BookReviewEntity.EntityBean.BookReviewDetailListBean, BaseViewHolder> {
    /**
     * Read once at construction from shared preferences, and -1 when no user is stored. It is sent
     * as userId in both like requests.
     */
    private final int userId;
    /**
     * Must also implement BGANinePhotoLayout.Delegate, because convert casts it to that interface;
     * otherwise binding throws ClassCastException.
     */
    private BaseActivity context;

    public MyBookReviewAdapter(int layoutResId, BaseActivity context) {
        super(layoutResId);
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookReviewEntity.EntityBean.BookReviewDetailListBean data) {

        baseViewHolder.setText(R.id.name, data.getUserName());
        baseViewHolder.setText(R.id.time, data.getCreateTime());
        baseViewHolder.setText(R.id.content,data.getContent());   // 评论内容
        ImageView userLogo = baseViewHolder.getView(R.id.user_logo); // 头像
        LinearLayout buttonLayout = baseViewHolder.getView(R.id.button_layout);
        // Hidden on every row, whatever the data.
        buttonLayout.setVisibility(View.GONE);
        // Values containing "http" load directly; anything else, null included, is prefixed with
        // Address.IMAGE_NET.
        if (data.getUserImg() != null && data.getUserImg().contains("http")) {
            GlideUtil.loadImageUser(context, data.getUserImg(), userLogo);
        } else {
            GlideUtil.loadImageUser(context, Address.IMAGE_NET + data.getUserImg(), userLogo);
        }
        final TextView zanTv = baseViewHolder.getView(R.id.dianzan_tv);
        final TextView commentTv = baseViewHolder.getView(R.id.pinglun_tv);

        String topicImgs = data.getImgUrl();
        if (!TextUtils.isEmpty(topicImgs)) {
            List<String> images = new ArrayList<>();
            List<String> images1 = new ArrayList<>();
            // Only the first three comma-separated paths are kept, each prefixed with
            // Address.IMAGE_NET, e.g. "a,b,c,d" gives three URLs for a, b and c. images1 is an
            // ArrayList, so the cast below holds.
            images.addAll(Arrays.asList(topicImgs.split(",")));
            for (int j = 0; j < images.size(); j++) {
                if (j<3){
                    images1.add(Address.IMAGE_NET + images.get(j));
                }
            }
            BGANinePhotoLayout bgaNinePhotoLayout = baseViewHolder.getView(R.id.topic_pic);
            bgaNinePhotoLayout.setDelegate((BGANinePhotoLayout.Delegate) context);
            bgaNinePhotoLayout.setData((ArrayList<String>) images1);
        }else {
            BGANinePhotoLayout bgaNinePhotoLayout = baseViewHolder.getView(R.id.topic_pic);
            bgaNinePhotoLayout.setDelegate((BGANinePhotoLayout.Delegate) context);
            // An empty list clears the grid, so a recycled row does not keep the previous review's
            // images.
            bgaNinePhotoLayout.setData(new ArrayList<String>());
        }

    }

    /**
     * Likes the review with id s. On success the button reads 取消点赞 with the highlighted background
     * and color, and item is marked with "1". A failed result shows the server message as a
     * warning and leaves the button unchanged.
     */
    public void getLike(String s, final TextView mZanTv, final EntityPublic item) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("bookReviewId", s);//评论ID
        context.showLoading();
        OkHttpUtils.get().params(map).tag("书评点赞").url(Address.EBOOK_COMMENT_LIKE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                context.cancelLoading();

            }

            @Override
            public void onResponse(PublicEntity entity, int i) {
                context.cancelLoading();
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.getMessage();
                    if (entity.isSuccess()) {
                        mZanTv.setText("取消点赞");
                        mZanTv.setBackgroundResource(R.drawable.tsxqy_yuanjiao_png);
                        mZanTv.setTextColor(context.getResources().getColor(R.color.color_320));
                        item.setIsFabulous("1");
                        ToastUtils.showShort("点赞成功");
                    } else {
                        ToastUtil.showWarning(context, message);
                    }
                }
            }
        });
    }

    /**
     * Mirror of getLike against the unlike endpoint. Success resets the button to 点赞 with the grey
     * background and color, and clears item's flag to null.
     */
    public void getNoLike(String s, final TextView mZanTv, final EntityPublic item) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("bookReviewId", s);//评论ID
        context.showLoading();
        OkHttpUtils.get().params(map).tag("书评取消点赞").url(Address.EBOOK_COMMENT_NOLIKE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                context.cancelLoading();

            }

            @Override
            public void onResponse(PublicEntity entity, int i) {
                // Loading is cancelled before the result is checked, so it closes whether or not
                // the server reports success.
                context.cancelLoading();
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.getMessage();
                    if (entity.isSuccess()) {
                        mZanTv.setText("点赞");
                        mZanTv.setBackgroundResource(R.drawable.huise_png);
                        mZanTv.setTextColor(context.getResources().getColor(R.color.color_99));
                        item.setIsFabulous(null);
                        ToastUtils.showShort("取消点赞成功");
                    } else {
                        ToastUtil.showWarning(context, message);
                    }
                }

            }
        });
    }
}
