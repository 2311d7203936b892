/*
 * Binds one row of a user's reply history. When the item has target content, the row shows "回复" +
 * target name + ":" + the user's own text with the name coloured, and it opens a quoted panel with
 * the target's name, text and date. Without target content the panel is hidden and only the user's
 * own text is shown. The avatar is loaded through GlideUtil only when one is present.
 */
package com.selvobex.version2.adapter;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

public class UserHuiTieAdapter extends BaseQuickAdapter<ViewList,BaseViewHolder> {

    private BaseActivity context;
    public UserHuiTieAdapter(int layoutResId, BaseActivity context) {
        super(layoutResId);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        helper.setText(R.id.name , item.getName());
        helper.setText(butterknife.R.id.time , item.getSelfCreateDate());
        String content2 = item.getSelfContent();
        String replyName = item.getToName();
        String content = item.getTargetContent();
        LinearLayout huifu_ll = helper.getView(R.id.huifu_ll);
        TextView content2_tv = helper.getView(R.id.content2_tv);
        if(content != null){
            String toname = "回复";
            // A null name is replaced by the same "null" that concatenation would print, so the
            // span length below matches the text and replyName.length() cannot throw.
            if(replyName == null){
                replyName = "null";
            }
            String contents = toname +  replyName+ ":" + content2;
            ColorStateList blueColor = ColorStateList.valueOf(0xfff58320);
            SpannableStringBuilder style = new SpannableStringBuilder(contents);
            // The span starts after the two-character "回复" and covers exactly the name. For name
            // "Li" and text "hi" the string is "回复Li:hi", and indexes 2 to 4 get the 0xfff58320
            // colour.
            style.setSpan(new TextAppearanceSpan(null,0,0,blueColor,null),toname.length(),toname.length()+replyName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.content , style);
            huifu_ll.setVisibility(View.VISIBLE);
            content2_tv.setText(replyName + ":" + content);
            helper.setText(R.id.huifu_time , item.getTargetCreateDate());

        }else {
            huifu_ll.setVisibility(View.GONE);
            helper.setText(R.id.content , content2);
        }
        ImageView user_logo = helper.getView(R.id.user_logo);
        if(item.getAvatar()!=null){
            // The same rule as in the other adapters applies: the value is used as is if it
            // contains "http", and is otherwise prefixed with Address.IMAGE_NET.
            String avatar = item.getAvatar().contains("http") ? item.getAvatar() : Address.IMAGE_NET + item.getAvatar();
            GlideUtil.loadImage(context , avatar , user_logo);
        }
    }
}
