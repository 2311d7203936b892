/*
 * Shows category titles and turns each title click into navigation, choosing the target screen
 * from the entry's numeric type. Types 3, 4 and 5 open dedicated screens, and 4 and 5 share one
 * activity that tells them apart by an int extra. Every other type opens the forum main screen
 * with the title, the category id and a string type flag. Each launch is followed by a fade
 * transition, so the host must be an Activity.
 */
package com.selvobex.version2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.version2.activity.GroupCompanyActivity;
import com.selvobex.version2.activity.LunTanMainActivity;
import com.selvobex.version2.activity.ThemeActivity;
import com.selvobex.version2.model.ViewList;

public class RecentAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private Activity context;

    public RecentAdapter(int layoutResId, Activity context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ViewList entity) {

        TextView tvtitle = helper.getView(R.id.title);
        tvtitle.setText(entity.getCategoryName());
        // The listener is replaced on every bind and captures this row's entity, so a recycled
        // view always navigates for the item it currently shows.
        tvtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Types 3 to 5 share the fade transition applied after the inner branch; type 3
                // passes an empty bundle.
                if (entity.getType() == 3 || entity.getType() == 4 || entity.getType() == 5) {
                    if (entity.getType() == 3) {//集团公司
                        Intent intent = new Intent(context, GroupCompanyActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (entity.getType() == 4) {
                        bundle.putInt("type", 1);
                        Intent intent = new Intent(context, ThemeActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (entity.getType() == 5) {
                        bundle.putInt("type", 2);
                        Intent intent = new Intent(context, ThemeActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    // Here the type extra is a String, "0" for type 2 and "1" otherwise, while the
                    // theme screen receives an int, so each receiver must read it with the
                    // matching Bundle getter.
                    if (entity.getType() == 2) {
                        bundle.putString("type", "0");
                    } else {
                        bundle.putString("type", "1");
                    }
                    bundle.putString("title", entity.getCategoryName());
                    bundle.putString("categoryId", entity.getCategoryId());

                    Intent intent = new Intent(context, LunTanMainActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

            }
        });
    }
}
