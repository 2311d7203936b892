/*
 * Binds reply-style search results with user name, time, avatar and content. A reply to another
 * post is shown as a prefixed line with the target name colored, plus a second line quoting the
 * target.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class SearchDetailAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {

    private Context context;


    public SearchDetailAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityPublic ep) {

        //昵称
        helper.setText(R.id.name, ep.getUserName());
        //时间
        helper.setText(butterknife.R.id.time, ep.getCreateTime());
        String content = ep.getContent();
        String targetName = ep.getTargetUserName();
        String targetContent = ep.getTargetContent();

        TextView content2_tv = helper.getView(R.id.content2_tv);


        // A non-null target content marks a reply; a null target name is replaced by the text
        // "null" so the span length below can still be computed.
        if (targetContent != null) {
            if (targetName == null) {
                targetName = "null";
            }
            String fullText = "回复" + targetName + ":" + content;

            ColorStateList color = ColorStateList.valueOf(-687328);

            SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
            TextAppearanceSpan span1 = new TextAppearanceSpan(null, 0, 0, color, null);
            // The span starts at index 2, just after the two-character prefix, and covers the
            // target name, so for the name "abc" it colors indices 2 up to 5.
            builder.setSpan(span1, 2, 2 + targetName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.content, builder);
            content2_tv.setVisibility(View.VISIBLE);
            content2_tv.setText(targetName + ":" + targetContent);
        } else {
            // The quote line is hidden for plain posts so a recycled reply row does not keep
            // showing it.
            content2_tv.setVisibility(View.GONE);
            helper.setText(R.id.content, content);
        }

        ImageView avatar = helper.getView(R.id.user_logo);
        //加载头像
        if (ep.getUserImg() != null && ep.getUserImg().contains("http")) {
            GlideUtil.loadImageUser(context, ep.getUserImg(), avatar);
        } else {
            GlideUtil.loadImageUser(context, Address.IMAGE_NET + ep.getUserImg(), avatar);
        }
    }

}
