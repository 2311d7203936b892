package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * Binds audio-novel courses into rows with a circular cover, title, owner name and price. It is
 * built without a data list, so items reach it through BaseQuickAdapter's data methods. The QQ
 * badge is hidden for every row.
 */
public class SoundBookTypeAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;

    public SoundBookTypeAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCourse item) {
        ImageView courseImg=(ImageView)helper.getView(R.id.img);
        ImageView imageView=(ImageView)helper.getView(R.id.qq_icon);
        imageView.setVisibility(View.GONE);
        // A logo containing "http" is loaded as is. Null, empty or relative logos get
        // Address.IMAGE_NET prepended.
        if(!TextUtils.isEmpty(item.getMobileLogo()) && item.getMobileLogo().contains("http")){
            GlideUtil.loadCircleeImage(context, item.getMobileLogo(),courseImg);
        }else{
            GlideUtil.loadCircleeImage(context, Address.IMAGE_NET+item.getMobileLogo(),courseImg);
        }
        helper.setText(butterknife.R.id.title, item.getName());// 标题
        // A null owner falls back to the literal "有声小说" text rather than a string resource.
        if (item.getOwnerName() != null) {
            helper.setText(R.id.name, item.getOwnerName());// 编辑
        } else {
            helper.setText(R.id.name,"有声小说");
        }
        // setGone with true keeps the price view visible on every bind.
        helper.setGone(R.id.price, true);
        // The constant-first equals is null-safe: a null isPay takes the price branch instead of
        // throwing.
        if ("0".equals(item.getIsPay())) {
            helper.setText(R.id.price, R.string.free);
        } else {
            helper.setText(R.id.price, item.getSourceprice()+"油币");
        }
    }
}
