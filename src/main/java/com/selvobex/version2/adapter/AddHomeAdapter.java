/*
 * Binds each row of the add-friend search list in the circle and wires the row's add button back
 * to the hosting AddHomeActivity. A row shows the nickname, a type label and an avatar. The
 * logged-in user's id is read from shared preferences once, when the adapter is built. Each add
 * click compares that id with the row's id, so users cannot add themselves. Any other click shows
 * the activity's loading state and asks it to add that user.
 */
package com.selvobex.version2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.AddHomeActivity;
import com.selvobex.version2.model.ViewList;

/**
 * 圈子- 搜索好友 适配器
 */
public class AddHomeAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private AddHomeActivity context;
    private int userId;

    public AddHomeAdapter(int layoutResId, AddHomeActivity context) {
        super(layoutResId);
        this.context = context;
        // Holds the logged-in user's id, or -1 when none was stored, for the rest of the adapter's
        // life.
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ViewList item) {
        ImageView userLogo = helper.getView(R.id.user_logo);
        TextView userName = helper.getView(R.id.user_name);
        TextView userType = helper.getView(R.id.user_type);
        TextView isAdd = helper.getView(R.id.is_add);

        userName.setText(item.getNickname());

        /**
         * 1本社员工，2普通用户
         */
        if (item.getUserType().equals("1")) {
            userType.setText("本社员工");
        } else if (item.getUserType().equals("2")) {
            userType.setText("普通用户");
        }

        // A value containing http is used as a full URL. Anything else is treated as a
        // server-relative path and appended to Address.IMAGE_NET.
        if (item.getAvatar() != null && item.getAvatar().contains("http")) {
            GlideUtil.loadImageUser(context, item.getAvatar(), userLogo);
        } else {
            GlideUtil.loadImageUser(context, Address.IMAGE_NET + item.getAvatar(), userLogo);
        }

        isAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int is turned into text so it can match the string id. For example, a userId
                // of 42 becomes "42" and equals an item id of "42".
                if (item.getId().equals(userId + "")) {
                    ToastUtil.showWarning(context, "不能添加自己");
                } else {
                    context.showLoading();
                    // Only the clicked row's id is passed; the activity makes the request.
                    context.getAddGroup(item.getId());
                }
            }
        });
    }
}
