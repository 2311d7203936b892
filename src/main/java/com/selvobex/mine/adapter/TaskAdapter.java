/*
 * Lists IntegralListBean entries as rows with the entry's name, an icon picked from its keyword,
 * the points per completion and today's earned points against topScore. An entry whose finished
 * value is 0 gets a grey completed button with no click handling; any other value gets an active
 * button that hands the entry to the doFinish listener. The listener is looked up at click time,
 * so it can be set after rows are bound.
 */
package com.selvobex.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.IntegralListBean;
import com.selvobex.shiyou.R;

public class TaskAdapter extends BaseQuickAdapter<IntegralListBean, BaseViewHolder> {
    private Context context;
    public TaskAdapter(Context context) {
        super(R.layout.item_task);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IntegralListBean item) {
        helper.setText(R.id.tv_title,item.name);
        ImageView ivLogo= helper.getView(R.id.iv_logo);
        setLogo(item.keyword,ivLogo);
        helper.setText(R.id.tv_num,"+"+item.score);
        // Html.fromHtml colors only today's figure; for example todaySorce 20 and topScore 50 read
        // as 20/50 points with the 20 in the accent color.
        helper.setText(R.id.tv_tip, Html.fromHtml("今日已获得<font color='#4AA4D2'>"+item.todaySorce+"</font>/"+item.topScore+"分"));
        TextView tv_go = helper.getView(R.id.tv_go);
        if (item.finished == 0){
            tv_go.setText("已完成");
            tv_go.setBackgroundResource(R.drawable.btn_gray);
            // RecyclerView reuses row views, so the listener left by an earlier active row must be
            // removed or tapping a completed row would still call doFinish.
            tv_go.setOnClickListener(null);
        }else {
            tv_go.setText("去完成");
            tv_go.setBackgroundResource(R.drawable.bg_main);
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnClick != null){
                        onBtnClick.doFinish(item);
                    }
                }
            });
        }
    }
    private void setLogo(String keyword,ImageView iv_logo){
        // A String switch on a null keyword throws NullPointerException; any keyword not listed
        // falls back to the login logo.
        switch (keyword){
            case "complatedInfo":
                iv_logo.setImageResource(R.mipmap.logo_editinfo);
                break;
            case "sign":
                iv_logo.setImageResource(R.mipmap.logo_sign);
                break;
            case "topicPublic":
                iv_logo.setImageResource(R.mipmap.logo_sendpost);
                break;
            case "comment":
                iv_logo.setImageResource(R.mipmap.logo_comment);
                break;
            case "share":
                iv_logo.setImageResource(R.mipmap.logo_sharepost);
                break;
            case "ebookRead":
                iv_logo.setImageResource(R.mipmap.logo_readbook);
                break;
            case "abookRead":
                iv_logo.setImageResource(R.mipmap.logo_listenbook);
                break;
            case "videoRead":
                iv_logo.setImageResource(R.mipmap.logo_lookvideo);
                break;
            default:
                iv_logo.setImageResource(R.drawable.login_logo);
                break;
        }
    }
    public interface onBtnClick{
        void doFinish(IntegralListBean item);
    }
    private onBtnClick onBtnClick;
    public void setOnBtnClick(onBtnClick onBtnClick){
        this.onBtnClick = onBtnClick;
    }
}
