/*
 * Binds book-review rows and sends the like and unlike requests for them. Each row shows the
 * author, time, text and avatar, plus a like button whose label and colours follow the item's
 * isFabulous flag. Tapping the button calls getLike or getNoLike. Each sends a GET with the stored
 * user id and the review id; on success it repaints that same button and writes the new flag into
 * the item, so the next tap and later rebinds take the other path. The comment button opens
 * BookCommentActivity for the review, and the host BaseActivity supplies the loading dialog and
 * navigation.
 */
package com.selvobex.version2.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.selvobex.version2.activity.BookCommentActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 腾讯课堂 - 书评 - 适配器
 */
public class BookCommentAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {

    private BaseActivity context;
    /**
     * Read once from shared preferences when the adapter is built, or -1 when nothing is stored.
     * It is sent as the userId parameter of both requests.
     */
    private final int userId;

    public BookCommentAdapter(int layoutResId, BaseActivity context) {
        super(layoutResId);
        userId = (int) SharedPreferencesUtils.getParam(context,"userId", -1);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.name,item.getUserName());//用户名
        helper.setText(R.id.time,item.getCreateTime());//创建时间
        helper.setText(R.id.content, item.getContent());

        ImageView user_logo = helper.getView(R.id.user_logo);//用户头像
        // Avatars containing http are full URLs; others are appended to Address.IMAGE_NET.
        if (item.getUserImg() !=null && item.getUserImg().contains("http")){
            GlideUtil.loadImageUser(context,item.getUserImg(),user_logo);
        }else {
            GlideUtil.loadImageUser(context,Address.IMAGE_NET+item.getUserImg(),user_logo);
        }
        //点赞状态
        final String isFabulous = item.getIsFabulous();
        final TextView dianzan_tv = helper.getView(R.id.dianzan_tv);
        // Any value other than "0" counts as liked, not just "1".
        if (!isFabulous.equals("0")){
            //已经点赞
            dianzan_tv.setText("取消点赞");
            dianzan_tv.setBackgroundResource(R.drawable.bg_main_empty_btn);
            dianzan_tv.setTextColor(context.getResources().getColor(R.color.color_320));
        }else {
            //未点赞
            dianzan_tv.setText("点赞");
            dianzan_tv.setBackgroundResource(R.drawable.huise_png);
            dianzan_tv.setTextColor(context.getResources().getColor(R.color.color_99));
        }
        //点赞
        dianzan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time instead of using the captured isFabulous. A
                // successful request changes it on the item without rebinding the row.
                String fabulous = item.getIsFabulous();
                if (!"0".equals(fabulous)){
                    getNoLike(item.getBookReviewId(),dianzan_tv,item);//取消点赞
                }else {
                    getLike(item.getBookReviewId(),dianzan_tv,item);//点赞
                }
            }
        });
        //评论
        View pinglun_tv = helper.getView(R.id.pinglun_tv);
        pinglun_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The receiving activity must read the id under this same key, bookReviewId.
                bundle.putString("bookReviewId",item.getBookReviewId());//书评id
                context.openActivity(BookCommentActivity.class,bundle);//打开评论详情
            }
        });

        item.getImgUrl();
        // The topic picture view is always hidden in this list.
        helper.setGone(R.id.topic_pic,false);
    }

    /**
     * 点赞
     */
    public void getLike(String bookReviewId, final TextView textView, final EntityPublic item){
        // Both request methods receive the button and the item, so the callback can update that
        // one row directly without refreshing the whole list. The loading dialog opened here is
        // closed in both onError and onResponse.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId",String.valueOf(userId));//用户id
        map.put("bookReviewId",bookReviewId);//书评id

        context.showLoading();

        OkHttpUtils.get()
                .params(map)
                .tag("书评点赞")
                .url(Address.EBOOK_COMMENT_LIKE)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Keeps the base callback's error handling, then closes the loading
                        // dialog.
                        super.onError(call, e, id);
                        context.cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        context.cancelLoading();
                        // The response is first checked by its toString text being non-empty; only
                        // then are the message and success flag read.
                        if (!TextUtils.isEmpty(publicEntity.toString())){
                            String msg =publicEntity.getMessage();
                            // On success the button gets the same liked style convert uses for a
                            // non-"0" flag. The item is set to "1", so the next tap goes to
                            // getNoLike. On failure the server message is shown and the row stays
                            // as it was.
                            if (publicEntity.isSuccess()){
                                textView.setText("取消点赞");
                                textView.setBackgroundResource(R.drawable.bg_main_empty_btn);
                                textView.setTextColor(context.getResources().getColor(R.color.color_320));
                                item.setIsFabulous("1");//0未点赞，1是点赞
                                ToastUtils.showShort("点赞成功");

                            }else {
                                ToastUtil.showWarning(context,msg);
                            }

                        }
                    }
                });
    }
    /**
     * 取消点赞
     */
    public void getNoLike(String bookReviewId,final TextView textView, final EntityPublic item){
        // Mirrors getLike against the unlike endpoint, with the same two parameters.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId",String.valueOf(userId));//用户id
        map.put("bookReviewId",bookReviewId);//书评id
        context.showLoading();

        OkHttpUtils
                .get()
                .params(map)
                .tag("书评取消点赞")
                .url(Address.EBOOK_COMMENT_NOLIKE)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        context.cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        context.cancelLoading();
                        if (!TextUtils.isEmpty(publicEntity.toString())){
                            String msg = publicEntity.getMessage();
                            // Success restores the not-liked style and sets the flag to "0", so
                            // the next tap calls getLike again.
                            if (publicEntity.isSuccess()){
                                textView.setText("点赞");
                                textView.setBackgroundResource(R.drawable.huise_png);
                                textView.setTextColor(context.getResources().getColor(R.color.color_99));
                                item.setIsFabulous("0");//0未点赞，1是点赞
                                ToastUtils.showShort("取消点赞成功");

                            }else {
                                ToastUtil.showWarning(context,msg);
                            }

                        }
                    }
                });
    }

}
