/*
 * Lays out TagBean subjects in item_home_video_tag cells, each a fifth of the screen wide, with a
 * subject name and a circular image. Two subjectId values select bundled icons; all other subjects
 * load from their image field.
 */
package com.selvobex.aversion3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.TagBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ScreenUtil;

public class HomeTagVideoAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    private Context context;
    private int type;

    public HomeTagVideoAdapter(Context context, int type) {
        super(R.layout.item_home_video_tag);
        this.context = context;
        this.type = type;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        // The width is set on every bind using integer division: a 1080 px screen gives 216 px
        // cells, and a 1082 px screen also gives 216 px, dropping the remainder.
        helper.itemView.getLayoutParams().width = ScreenUtil.getInstance(context).getScreenWidth()/5;

        TextView name = (TextView) helper.getView(R.id.tv_name);
        ImageView imageView = (ImageView) helper.getView(R.id.iv_img);

        name.setText(item.subjectName);

        // The subjectId checks come before the URL checks, so entries with -2 or -1 show their
        // mipmap icon (icon_classify or icon_video_payment) and ignore their image field.
        if (item.subjectId == -2){
            Glide.with(context).load(R.mipmap.icon_classify).into(imageView);
        }else if (item.subjectId == -1){
            Glide.with(context).load(R.mipmap.icon_video_payment).into(imageView);
        }else  if (item.image != null && item.image.contains("http")){
            GlideUtil.loadDefaultCircleHeadImage(context, item.image, imageView);
        } else {
            GlideUtil.loadDefaultCircleHeadImage(context, Address.IMAGE_NET + item.image, imageView);
        }
    }
}
