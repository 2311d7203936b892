/*
 * Supplies the 12 cells of a numeric keypad: digits 1–9, a blank cell, 0, and a delete key.
 * getView inflates item_keyword once per cell and caches its two child views in a Holder stored as
 * the view's tag. On each call it resets the cell to a plain digit and then adjusts positions 9,
 * 10 and 11.
 */
package com.selvobex.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.shiyou.R;

/**
 * 输入框
 */
public class InputPwdViewAdapter extends BaseAdapter {

    private Context mContext;

    public InputPwdViewAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at 12, so positions run from 0 to 11 whatever the data.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        // No item object exists; callers map a position to its key themselves: 0–8 are digits 1–9,
        // 9 is blank, 10 is 0, and 11 is delete.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_keyword, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Each cell is reset to white with a visible digit and no delete icon before the position
        // switch. Otherwise a recycled view from the delete cell would keep its grey background
        // and icon.
        view.setBackgroundResource(R.color.white);
        holder.tvNum.setVisibility(View.VISIBLE);
        // The default label is position + 1, so position 0 shows "1" and position 8 shows "9".
        holder.tvNum.setText((position + 1) + "");
        holder.tvDelete.setVisibility(View.GONE);

        switch (position) {
            case 9: // 空白键
                // Position 9 hides both the digit and the icon, leaving an empty cell.
                holder.tvNum.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.GONE);
                break;
            case 10:
                holder.tvNum.setVisibility(View.VISIBLE);
                holder.tvNum.setText("0");
                holder.tvDelete.setVisibility(View.GONE);
                break;
            case 11: // 删除按钮
                holder.tvNum.setText("");
                holder.tvDelete.setVisibility(View.VISIBLE);
                // The delete cell alone gets the color_ef background, which marks it apart from
                // the digit keys.
                view.setBackgroundColor(mContext.getResources().getColor(R.color.color_ef));
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Caches the two child lookups so a reused view skips findViewById.
     */
    class Holder {
        TextView tvNum;
        ImageView tvDelete;

        Holder(View view) {
            tvNum = (TextView) view.findViewById(R.id.adapter_inputpwd_tv);
            tvDelete = (ImageView) view.findViewById(R.id.adapter_inputpwd_delete);
        }
    }
}
