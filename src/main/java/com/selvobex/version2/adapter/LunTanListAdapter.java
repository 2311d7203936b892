/*
 * Binds forum post rows: author, time, title, an optional text preview, reply and like counts, the
 * author avatar and up to three topic images. The preview comes from getMsg, which drops leading
 * image tags, cuts the text at the next image tag and at 50 characters, and ends it with "...".
 * convert blanks the preview when only that ellipsis is left. setImage then picks how many of the
 * three image slots to show from the trimmed image list.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LunTanListAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
    /**
     * Fixed at construction. When false, the content view is hidden on every row and getMsg is
     * never called.
     */
    private boolean isShow;
    private Context context;
    public LunTanListAdapter(int layoutResId,Context context,boolean isShow) {
        super(layoutResId);
        this.context=context;
        this.isShow=isShow;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ViewList viewList) {
        baseViewHolder.setText(R.id.name,viewList.getUserName());
        baseViewHolder.setText(R.id.time,viewList.getCreateDate());
        baseViewHolder.setText(R.id.title,viewList.getTitle());
        String content=viewList.getContent();
        TextView textView=baseViewHolder.getView(R.id.content);
        if(isShow){
            textView.setVisibility(View.VISIBLE);
            if (content!=null&&!content.equals("")){
                // Example: "<img src=a>Hi<br>there<img src=b>" first loses the <br> to give "<img
                // src=a>Hithere<img src=b>". getMsg strips the leading tag, cuts at the second tag
                // and returns "Hithere...".
                content=getMsg(content.replace("<br>",""));
                // A post made only of images, or only whitespace, yields just "..." after
                // trimming, which is shown as empty text.
                if (content.trim().equals("...")){
                    textView.setText("");
                }else {
                    textView.setText(content.trim());
                }
            }else {
                textView.setText("");
            }
        } else {
            textView.setVisibility(View.GONE);
        }

        baseViewHolder.setText(R.id.tieshu,viewList.getCommentNum());
        baseViewHolder.setText(R.id.tv_zan,""+viewList.getLikeNum());
        baseViewHolder.setText(R.id.tieshu2,viewList.getCommentNum()+"回帖");
        ImageView userLogo=baseViewHolder.getView(R.id.user_logo);
        if (viewList.getUserThumbImg()!=null&&viewList.getUserThumbImg().contains("http")){
            GlideUtil.loadImageUser(context,viewList.getUserThumbImg(),userLogo);
        }else {
            GlideUtil.loadImageUser(context,Address.IMAGE_NET+viewList.getUserThumbImg(),userLogo);
        }
        LinearLayout ll_img=baseViewHolder.getView(R.id.ll_img);
        String topicImgs=viewList.getTopicImgs();
        if (!TextUtils.isEmpty(topicImgs)){
            List<String> images = new ArrayList<>();
            List<String> images1 = new ArrayList<>();
            // Example: "a,b,c,d" keeps a, b and c, which are loaded as given with no address
            // prefix. A string of only commas splits to an empty array, so the image row is
            // hidden.
            images.addAll(Arrays.asList(topicImgs.split(",")));
            for (int j = 0; j < images.size(); j++) {
                if (j<3){
                    images1.add(images.get(j));
                }
            }

            if (images1.size() > 0) {
                if(images1.size()>=1){
                    ImageView iv_img_1 = baseViewHolder.getView(R.id.iv_img_1);
                    ImageView iv_img_2 = baseViewHolder.getView(R.id.iv_img_2);
                    ImageView iv_img_3 = baseViewHolder.getView(R.id.iv_img_3);
                    ll_img.setVisibility(View.VISIBLE);
                    setImage(iv_img_1, iv_img_2, iv_img_3, images1);
                }else {
                    ll_img.setVisibility(View.GONE);
                }
            }else {
                ll_img.setVisibility(View.GONE);
            }
        }else {
            ll_img.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a plain-text preview. Each recursive call removes one leading <img ...> tag. The text
     * before the next <img is then kept, cut to 50 characters and followed by "...". Example: a
     * 60-character string with no tags gives its first 50 characters plus "..."; a string of
     * exactly 50 also gives all 50 plus "...".
     */
    public  String getMsg(String content){
        String msg="";
        if(content.startsWith("<img")){//处理首张图片过滤问题
            // A tag with no ">" runs to the end, so the rest of the string is dropped.
            int end=content.indexOf(">");
            content=end==-1?"":content.substring(end+1);
            msg=getMsg(content);
            return  msg;
        }
        int imgPos= content.indexOf("<img");
        if(imgPos==-1){
            if(content.length()<50){
                msg=content+"...";
            }else {
                msg=content.substring(0,50)+"...";
            }

            return msg;
        }else{
            content=content.substring(0,imgPos);
            if(content.length()<50){
                msg=content+"...";
            }else {
                msg=content.substring(0,50)+"...";
            }
        }
        return msg;
    }

    /**
     * 多张显示
     *
     * @param imageUrl
     */
    private void setImage(ImageView iv_1, ImageView iv_2, ImageView iv_3, List<String> imageUrl) {
        // Every slot is hidden first, then the count picks the visible ones: 3 or more shows all
        // three, 2 shows the first two, and anything else shows only the first. Callers must pass
        // at least one URL, since that last branch reads index 0. Unused slots are INVISIBLE
        // rather than GONE, so they keep their space in the layout.
        int i = imageUrl.size();

        iv_1.setVisibility(View.GONE);
        iv_2.setVisibility(View.GONE);
        iv_3.setVisibility(View.GONE);
        if (i >= 3) {
            iv_1.setVisibility(View.VISIBLE);
            iv_2.setVisibility(View.VISIBLE);
            iv_3.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, imageUrl.get(0), iv_1);
            GlideUtil.loadImage(context, imageUrl.get(1), iv_2);
            GlideUtil.loadImage(context, imageUrl.get(2), iv_3);
        } else if (i == 2) {
            iv_1.setVisibility(View.VISIBLE);
            iv_2.setVisibility(View.VISIBLE);
            iv_3.setVisibility(View.INVISIBLE);
            GlideUtil.loadImage(context, imageUrl.get(0), iv_1);
            GlideUtil.loadImage(context, imageUrl.get(1), iv_2);
        } else {
            iv_1.setVisibility(View.VISIBLE);
            iv_2.setVisibility(View.INVISIBLE);
            iv_3.setVisibility(View.INVISIBLE);
            GlideUtil.loadImage(context, imageUrl.get(0), iv_1);
        }
    }
}
