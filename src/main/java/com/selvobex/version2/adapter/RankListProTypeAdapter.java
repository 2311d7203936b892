/*
 * Shows a list of type labels with one marked as selected. The selected row hides its view_back
 * and uses color_320 text, while the others show view_back with color_99 text.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;

public class RankListProTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    /**
     * Layout position of the selected row. It starts at 0, so the first label is selected until
     * clickPosition is called.
     */
    private int position;
    public RankListProTypeAdapter(Context context) {
        super(R.layout.v2_item_ranklistpro_type);
        this.context = context;
    }
    @Override
    protected void convert(final BaseViewHolder helper, String item) {

        TextView tv = helper.getView(R.id.type_tv);
        tv.setText(item);

        View view = helper.getView(R.id.view_back);

        if(helper.getLayoutPosition() == position){
            view.setVisibility(View.GONE);
            tv.setTextColor(context.getResources().getColor(R.color.color_320));
        } else {
            view.setVisibility(View.VISIBLE);
            tv.setTextColor(context.getResources().getColor(R.color.color_99));
        }
    }
    public void clickPosition(int position){
        this.position = position;
        // Every row is rebound, so the previous selection is cleared as the new one is drawn.
        notifyDataSetChanged();
    }

}
