/*
 * Binds one notification row. Each call first hides the content text, like icon, follow label and
 * image and resets the content colour. The switch on item.getType() then reveals and fills only
 * the views that type needs, and the sender avatar, name and time are loaded last. Hiding
 * everything up front matters because rows are recycled, so a view shown for one type would
 * otherwise stay visible on a row of another type.
 */
package com.selvobex.version2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

public class TZMsgListAdapter extends BaseQuickAdapter<ViewList,BaseViewHolder> {

    private BaseActivity context;
    public TZMsgListAdapter(int layoutResId, BaseActivity context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        ImageView user_logo = helper.getView(R.id.user_logo);
        TextView name = helper.getView(R.id.name);
        TextView zan_or_commend = helper.getView(R.id.zan_or_commend);
        TextView content = helper.getView(R.id.content);
        ImageView zanIv = helper.getView(R.id.zan_iv);
        TextView time = helper.getView(butterknife.R.id.time);
        TextView attent_tv = helper.getView(R.id.attent_tv);
        ImageView img = helper.getView(R.id.img);
        content.setVisibility(View.GONE);
        zanIv.setVisibility(View.GONE);
        attent_tv.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
        // The colour must be reset because case 9 switches the text to 0xff999999, and a recycled
        // view would otherwise keep that colour on later rows.
        content.setTextColor(0xff333333);
        switch (item.getType()){
            //帖子被评论
            case 16:
                content.setVisibility(View.VISIBLE);
                zan_or_commend.setText("评论了你的帖子");
                content.setText(item.getContent());
                break;
            //帖子点赞
            case 15:
                zanIv.setVisibility(View.VISIBLE);
                zan_or_commend.setText("赞了你的帖子");
                // For like rows the content text is still set, but the content view stays hidden
                // and only the like icon is made visible.
                content.setText(item.getContent());
                break;
            //书评被评论
            case 14:
                content.setVisibility(View.VISIBLE);
                zan_or_commend.setText("评论了你的书评");
                // Splits on the full-width comma "，" and shows only the first piece, so "好书，推荐"
                // shows "好书"; content without that comma is shown whole.
                String[] contents = item.getContent().split("，");
                // The length check covers content made only of commas, for which split returns an
                // empty array.
                if(contents!=null && contents.length!=0){
                    content.setText(contents[0]);
                }
                break;
            //书评点赞
            case 13:
                zanIv.setVisibility(View.VISIBLE);
                zan_or_commend.setText("赞了你的书评");
                content.setText(item.getContent());
                break;
            case 20:
            case 21:
                content.setVisibility(View.VISIBLE);
                zan_or_commend.setText("短视频审核");
                content.setText(item.getContent());
                break;

            // Type 9 shows the content in 0xff999999 and clears the action text.
            case 9:
                content.setVisibility(View.VISIBLE);
                content.setText(item.getContent());
                content.setTextColor(0xff999999);
                zan_or_commend.setText("");
                break;


            default:
                content.setVisibility(View.VISIBLE);
                content.setText(item.getContent());
                break;
        }
        // An avatar containing "http" is used as a full URL; anything else is treated as a path
        // and prefixed, so "a/b.png" becomes Address.IMAGE_NET + "a/b.png".
        GlideUtil.loadImageUser(context,
                item.getFromAvatar() !=null && item.getFromAvatar().contains("http")
                        ? item.getFromAvatar() : Address.IMAGE_NET + item.getFromAvatar(), user_logo);
        name.setText(item.getFromName());
        time.setText(item.getAddTime());






    }
}
