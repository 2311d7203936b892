/*
 * Renders family members (ViewList items) for a FamilyManageActivity with avatar, name and mobile
 * number, and sends row actions back into that activity. Tapping the avatar opens UserMainActivity
 * with the member's user id, report calls goToReport, and the freeze button calls showLoading and
 * then getHomeGroupBanned with the target status. The activity is typed as FamilyManageActivity
 * because these methods are called on it directly. The current user id is read from
 * SharedPreferences once, at construction, and decides whether the freeze button is shown.
 */
package com.selvobex.aversion3.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.aversion3.mine.FamilyManageActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.UserMainActivity;
import com.selvobex.version2.model.ViewList;

public class FamilyManageAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {


    private FamilyManageActivity context;
    private int isHeadman;
    private int userId;

    public FamilyManageAdapter(int layoutResId, FamilyManageActivity context, int isHeadman) {
        super(layoutResId);
        this.context = context;
        this.isHeadman = isHeadman;
        // The stored "userId" is cast to int, with -1 when absent. Because it is read only here, a
        // later change to the preference is not seen until the adapter is rebuilt.
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ViewList item) {

        ImageView img = helper.getView(R.id.group_headman_img);
        String faimilyAvatar = item.faimilyAvatar;
        // A value containing "http" anywhere is used as a full URL. Anything else, null included,
        // is prefixed with Address.IMAGE_NET, so a null avatar becomes IMAGE_NET followed by
        // "null".
        if (faimilyAvatar != null && faimilyAvatar.contains("http")) {
            GlideUtil.loadImageUser(context, faimilyAvatar, img);
        } else {
            GlideUtil.loadImageUser(context, Address.IMAGE_NET + faimilyAvatar, img);
        }
        TextView report = helper.getView(R.id.group_report);
        TextView name = helper.getView(R.id.group_headman_name);
        name.setText(item.faimilyName);
        TextView forbidden = helper.getView(R.id.group_forbidden);
        TextView attention = helper.getView(R.id.group_attention);
        TextView phone = helper.getView(R.id.tv_phone);
        phone.setText(item.faimilyMobile);


        // The attention and kick controls are hidden on every row, whatever the user id.
        helper.getView(R.id.group_attention).setVisibility(View.GONE);
        helper.getView(R.id.group_kick).setVisibility(View.GONE);

        // Only a stored id of exactly 4 hides the freeze control; every other id, including the -1
        // default, shows it.
        if (userId != 4) {
            forbidden.setVisibility(View.VISIBLE);
            // Status "1" labels the button 解除冻结 (unfreeze) and any other status 冻结 (freeze).
            // getStatus must not return null here, or equals throws.
            if (item.getStatus().equals("1")) {
                forbidden.setText("解除冻结");
            } else {
                forbidden.setText("冻结");
            }
        } else {
            forbidden.setVisibility(View.GONE);
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getUserId() + "");
                context.openActivity(UserMainActivity.class, bundle);
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.goToReport(item.getUserId() + "");
            }
        });

        forbidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showLoading runs before the request so the activity shows progress while the
                // call is made.
                context.showLoading();
                // The request flips the status: "0" sends "1" and any other value sends "0", so a
                // status of "2" is sent as "0".
                if (item.getStatus().equals("0")) {
                    context.getHomeGroupBanned(item.faimilyId, "1");
                } else {
                    context.getHomeGroupBanned(item.faimilyId, "0");
                }
            }
        });

    }
}
