/*
 * Lists popular on-demand audio courses vertically and opens BookHearMainActivity for a tapped
 * course. initData first attaches an adapter built over the still-empty listHot, shows the loading
 * state, and calls getDateHot. A non-empty response appends courses to listHot, notifies the
 * adapter, and installs the item click handler. Before that, taps have no handler from this class.
 * A network error or an empty course list shows the empty state.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.adapter.BookSoundTuiAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SoundHotBookActivity extends BaseActivity {

    private RecyclerView hotRec;
    private TextView  title;
    private LinearLayout back;
    private BookSoundTuiAdapter hotAdapter;

    /**
     * Courses shown in the list. The adapter is built over this list, and click positions index
     * into it.
     */
    private List<EntityCourse> listHot=new ArrayList<> ();

    @Override
    protected int initContentView() {
        return R.layout.act_sound_hot_book;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {
        hotRec=findViewById (R.id.recHotList);
        title=findViewById (R.id.public_head_title);
        title.setText ("热门点播");
        back=findViewById (R.id.public_head_back);

        hotRec.setLayoutManager (new LinearLayoutManager (SoundHotBookActivity.this));
        // Nested scrolling is turned off so the list does not run its own nested scroll inside a
        // scrolling parent.
        hotRec.setNestedScrollingEnabled (false);
        hotAdapter = new BookSoundTuiAdapter (false,R.layout.item_sound_hot,SoundHotBookActivity.this,listHot);
        hotRec.setAdapter (hotAdapter);

        // The loading state lasts until the response shows content or an error shows the empty
        // state.
        showStateLoading(hotRec);

        getDateHot ();

    }

    @Override
    protected void addListener() {
       back.setOnClickListener ((view -> finish ()));
    }

    /**
     *  获取热门点播书籍
     */
    public void getDateHot() {
        // A plain GET to LEVEL_TWOLIST with an empty tag and no query parameters.
        OkHttpUtils.get()
                .tag("")
                .url (Address.LEVEL_TWOLIST)
                .build()
                .execute(new PublicCallBack<PublicEntity>(SoundHotBookActivity.this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are logged and shown as the empty state rather than an error
                        // state.
                        Log.i("ceshi","onError: "+e.getMessage());
                        showStateEmpty();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // Content is shown as soon as any response arrives; an unsuccessful
                        // response only adds a warning toast.
                        showStateContent();
                        if (!TextUtils.isEmpty(response.toString())){
                            String message = response.getMessage();
                            if (response.isSuccess()){
                                // A null or empty course list switches to the empty state.
                                if (response.getEntity().getCourseList() !=null && response.getEntity ().getCourseList ().size ()!=0){
                                    List<EntityCourse> entity1 = response.getEntity().getCourseList();
                                    // Courses are appended. getDateHot is called only from
                                    // initData here, so the list starts empty.
                                    listHot.addAll (entity1);
                                    hotAdapter.notifyDataSetChanged ();

                                    // The click handler is installed once the data is present.
                                    // Positions map to listHot entries.
                                    hotAdapter.setOnItemClickListener ((adapter, view, position) -> {
                                        Bundle bundle=new Bundle();
                                        bundle.putInt ("courseId", listHot.get (position).getId ());
                                        openActivity (BookHearMainActivity.class,bundle);
                                    });

                                }else {
                                    showStateEmpty();
                                }
                            }else {
                                ToastUtil.showWarning(SoundHotBookActivity.this,message);
                            }
                        }
                    }
                });
    }
}
