/*
 * Shows one account entry per row: the transaction amount, a labelled balance and the creation
 * time, each in its own text view.
 */
package com.selvobex.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityAccList;
import com.selvobex.shiyou.R;

import java.util.List;

public class MyAccountDeailAdapter extends BaseQuickAdapter<EntityAccList, BaseViewHolder> {
    public MyAccountDeailAdapter(int layoutResId, @Nullable List<EntityAccList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityAccList item) {
        // Appending "" turns the amount into a String, so it is shown as text whatever its numeric
        // type.
        helper.setText(R.id.price,item.getTrxAmount()+"");
        helper.setText(R.id.balance,"余额："+item.getBalance());
        helper.setText(R.id.time,item.getCreateTime());
    }
}
