/*
 * Shows audiobook categories from Address.EBOOK_YOUSHENG_TYPE in a three-column grid, loaded once
 * with pull-to-refresh and load-more turned off. initData builds the grid and starts the request,
 * and onDataReload repeats it after an error. Tapping a category sends a user with no saved userId
 * to LoginActivity. Otherwise it opens Atext with that category's subjectId, position and name.
 * The grid and the click handler both read datalist, which every successful response clears and
 * refills.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.BookyoushengAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AudioClassificationActivity extends BaseActivity{

    private LinearLayout back;
    private TextView title;
    private RecyclerView recycle_view;
    private BookyoushengAdapter adapter;
    /**
     * The adapter is filled from this list, so a grid position is also an index into it.
     */
    private  List<EntityPublic> datalist=new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private int userId;
    @Override
    protected int initContentView() {
        return R.layout.v2_act_book_classification;
    }

    @Override
    protected void initData() {
        // The default -1 stands for no stored user, and the same value is tested on click.
        userId= (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        title=findViewById(R.id.public_head_title);
        title.setText("本版专区");
        back=findViewById(R.id.public_head_back);
        recycle_view=findViewById(R.id.recycle_view);
        refreshLayout=findViewById(R.id.refreshLayout);
        // With both gestures off, the request runs only here and from onDataReload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        GridLayoutManager manager=new GridLayoutManager(this,3);
        recycle_view.setLayoutManager(manager);
        adapter=new BookyoushengAdapter(R.layout.item_book_yousheng,this);
        recycle_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // userId is read again on every tap, so a login made after this screen opened is
                // picked up without a reload.
                userId= (int) SharedPreferencesUtils.getParam(AudioClassificationActivity.this,"userId",-1);
                if(userId==-1){
                    openActivity(LoginActivity.class);
                }else {
                    Bundle bundle = new Bundle();
                    // Position indexes datalist directly, which holds because the adapter was last
                    // given this same list.
                    bundle.putInt("subjectId", datalist.get(position).getSubjectId());
                    bundle.putInt("position",position);
                    bundle.putString("title", datalist.get(position).getSubjectName());
                    openActivity(Atext.class, bundle);

                }
            }
        });

        // The loading state comes first, and the callback replaces it with the content, empty or
        // error state.
        showStateLoading(refreshLayout);//显示加载
        getData(userId);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDataReload() {
        getData(userId);
    }


    /**
     * 获取有声书分类的数据
     */
    public void getData(int userId){
        Map<String,String> map = new HashMap<String,String>();
        // A logged-out user is sent as the string "-1".
        map.put("userId",String.valueOf(userId));
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.EBOOK_YOUSHENG_TYPE)
                .build()
                .execute(new PublicListEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only switches to the error state, and retrying goes
                        // through onDataReload.
                        showStateError();//显示失败
                    }
                    // The grid is emptied before success is checked, so a failed or empty reply
                    // never leaves old categories on screen.
                    @Override
                    public void onResponse(PublicListEntity entity, int id) {
                        //清空数组数据
                        datalist.clear();
                        //设置适配器
                        adapter.replaceData(datalist);
                        String message = entity.getMessage();
                        if (entity.isSuccess()){
                            // A null list and an empty list both end in the empty state.
                            if(entity.getEntity()!=null){
                                if (entity.getEntity().size()!=0){
                                    showStateContent();//显示内容
                                datalist.addAll(entity.getEntity());
                                //设置适配器
                                adapter.replaceData(datalist);
                            }else{
                                showStateEmpty();//显示空布局
                            }

                            }else{
                                showStateEmpty();//显示空布局
                            }

                        }else {
                            showStateError();//显示失败
                            ToastUtil.showWarning(AudioClassificationActivity.this,message);
                        }
                    }
                });
    }

}
