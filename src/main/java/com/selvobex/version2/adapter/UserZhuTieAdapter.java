/*
 * Binds one row of the user's own topics: the category label, the title, "发布于 " plus the creation
 * date, and the comment and view counts. Visibility is set explicitly for every row because
 * recycled views keep their last state.
 */
package com.selvobex.version2.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.version2.model.ViewList;

public class UserZhuTieAdapter extends BaseQuickAdapter<ViewList,BaseViewHolder> {

    public UserZhuTieAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        TextView luntan_type_tv = helper.getView(R.id.luntan_type_tv);
        // The category label is hidden when the name is empty and shown again for a row that has one.
        if(!TextUtils.isEmpty(item.getCategoryName())){
            luntan_type_tv.setText(item.getCategoryName());
            luntan_type_tv.setVisibility(View.VISIBLE);
        }else{
            luntan_type_tv.setVisibility(View.GONE);
        }
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.time_tv, "发布于 " + item.getCreateDate());
        helper.setText(R.id.num_huifu, item.getCommentNum());
        // The same "" concatenation is used here, so a numeric view count is shown as text rather
        // than looked up as a resource id.
        helper.setText(R.id.num_chakan, "" + item.getReviewNum());
    }
}
