/*
 * Feeds banner pages to a ViewPager. Each page inflates an image view, loads the banner picture
 * and, on tap, routes to a detail screen picked by the banner's link type. The login check happens
 * at tap time, so once the user has signed in, taps reach their targets without rebuilding the
 * adapter. The banner list is kept by reference, so callers that change it must notify the adapter
 * themselves.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.selvobex.entity.EntityPublic;
import com.selvobex.login.LoginActivity;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.BookCourseDetailsActivity;
import com.selvobex.shiyou.BookDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.activity.PostMainActivity;

import java.util.List;

//轮播适配器
public class MyAdapter extends PagerAdapter {
    private Context context;
    private List<EntityPublic> bannerList;

    public MyAdapter(Context context,List<EntityPublic> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself as its key, so an identity
        // comparison is enough to match a page to its key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemImageView = View.inflate(context, R.layout.v2_book_banner_image, null);

        final ImageView imageView = itemImageView.findViewById(R.id.item_image);

        // A null banner or image URL leaves the image empty. URLs containing "http" load as is,
        // and others are prefixed with Address.IMAGE_NET.
        if (bannerList.get(position)!= null&&bannerList.get(position).getImagesUrl()!=null){
            String imagUrl = bannerList.get(position).getImagesUrl();
            if (imagUrl.contains("http")){
                GlideUtil.loadImage(context,imagUrl, imageView);
            }else {
                GlideUtil.loadImage(context,Address.IMAGE_NET+imagUrl, imageView);
            }
        }
        // The page has to be added to the container here, because destroyItem later removes this
        // same view object.
        container.addView(itemImageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored userId of -1 means no login, so the tap opens LoginActivity instead of
                // any target.
                if ((int) SharedPreferencesUtils.getParam(context, "userId", -1) == -1) {
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    context.startActivity(intent1);
                }else {

                    String idStr="0";
                    if(bannerList.get(position).getLingId()!=null){
                        // The regex removes every character that is not a word character, e.g. "
                        // 12-3 " becomes "123". Letters and underscores survive, so "a12" stays
                        // "a12".
                        idStr=bannerList.get(position).getLingId().replaceAll("[^\\d\\w]*", "");
                    }
                    int id=0;
                    try {
                        // If parsing fails, id stays 0, e.g. for "a12". The numeric targets then
                        // receive 0, while TOPIC and COLUMN use idStr and still get "a12".
                        id=Integer.parseInt(idStr);
                    }catch (Exception e){

                    }
                    // Link types are matched exactly, and a null or unlisted type does nothing.
                    // BOOK and QQBOOK pass ebookId, with QQBOOK also setting ebookisList. AUDIO
                    // and COURSE pass courseId. TOPIC passes topicId and COLUMN passes userId,
                    // both as strings.
                    if (bannerList.get(position).getLinkType() != null){
                        Bundle bundle = new Bundle();
                        if (bannerList.get(position).getLinkType().equals("BOOK")){
                            bundle.putInt("ebookId", id);
                            Intent intent = new Intent(context, BookDetailsActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if (bannerList.get(position).getLinkType().equals("QQBOOK")){
                            bundle.putInt("ebookId", id);
                            bundle.putBoolean("ebookisList",true);
                            Intent intent = new Intent(context, BookTencentDetailsActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if (bannerList.get(position).getLinkType().equals("AUDIO")){
                            bundle.putInt("courseId", id);
                            Intent intent = new Intent(context, BookHearMainActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if (bannerList.get(position).getLinkType().equals("COURSE")){
                            bundle.putInt("courseId", id);
                            Intent intent = new Intent(context, BookCourseDetailsActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if (bannerList.get(position).getLinkType().equals("TOPIC")){
                            bundle.putString("topicId", idStr);
                            Intent intent = new Intent(context, PostMainActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if (bannerList.get(position).getLinkType().equals("COLUMN")){
                            bundle.putString("userId", idStr);
                            Intent intent = new Intent(context, ExpertMainActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

            }
        });
        return itemImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
