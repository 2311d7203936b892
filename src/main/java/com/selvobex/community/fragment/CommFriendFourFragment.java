/*
 * Shows a friend's books in a grid: the friend's id and an isFriend flag come from the fragment
 * arguments. getData fetches the list from Address.MYBOOKLIST, and its callback switches the view
 * between the grid's scroll view and a no-data panel. The fetch runs from initData and again from
 * onResume through getBookList. Each time it asks for page 1 and replaces the grid's contents
 * rather than appending. Tapping a book opens BookMainActivity only when isFriend is set;
 * otherwise a warning toast is shown.
 */
package com.selvobex.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvobex.adapter.MyBookListAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.widget.NoScrollGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommFriendFourFragment extends BaseFragment {


    private NoScrollGridView dataGrid;
    /**
     * Backing list shared with the adapter; each successful response clears and refills it, so tap
     * positions index into the latest result.
     */
    private List<EntityPublic> datalist = new ArrayList<>();
    private MyBookListAdapter adapter;
    private int page = 1;
    /**
     * Id of the user whose books are listed; -1 when the arguments carry no "Id" entry.
     */
    private int frindId ;
    /**
     * Gates grid taps; false when the argument is absent.
     */
    private boolean isFriend;
    private ScrollView book_scr;
    private LinearLayout no_data;
    private TextView no_data_tv;
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.fra_comm_friend_book;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

        // The fragment must be created with an arguments Bundle, otherwise reading from it on the
        // next line throws a NullPointerException.
        Bundle bundle = getArguments();
        frindId = bundle.getInt("Id",-1);
        isFriend = bundle.getBoolean("isFriend", false);

        dataGrid = (NoScrollGridView) findViewById(R.id.my_book_grid);
        book_scr = (ScrollView) findViewById(R.id.book_scr);
        no_data = (LinearLayout) findViewById(R.id.no_data);
        no_data_tv = (TextView) findViewById(R.id.no_data_tv);

        // The no-data panel stays visible until a response with books arrives.
        no_data.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initListener() {

        // Position i indexes datalist, which is the same list the current adapter was built on.
        dataGrid.setOnItemClickListener((adapterView, view, i, l) -> {
            if(isFriend) {
                Bundle bundle = new Bundle();
                bundle.putInt("ebookId",datalist.get(i).getId());
                bundle.putBoolean("ebookisList",true);
                if (datalist.get(i).getEbookFrom() == 1) {
                    openActivity(BookMainActivity.class, bundle);
                } else {
                    openActivity(BookMainActivity.class, bundle);
                }
            }else{
                ToastUtil.showWarning(getActivity(),"好友可以操作");
            }
        });
    }

    @Override
    protected void initData() {
        getData(frindId,page);
    }

    @Override
    protected void onDataReload() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume, so returning from BookMainActivity reloads the list.
        getBookList();
    }

    private void getBookList() {
        if (userId == -1){
            book_scr.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            no_data_tv.setText(R.string.no_login);
        }else {
            book_scr.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }

        // Requests the friend's list by frindId; the visibility changes above only set the state
        // shown until the response arrives.
        getData(frindId, page);
    }

    /**
     * 获取数据
     */
    public void getData(int userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        // page is never changed in this class, so only the first page is ever requested.
        map.put("page.currentPagelong", String.valueOf(page));
        OkHttpUtils.get().params(map).url(Address.MYBOOKLIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure hides the grid and shows the error text in the no-data panel.
                no_data_tv.setText("数据坏了");
                book_scr.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                if (!TextUtils.isEmpty(entity.toString())) {
                    try {
                        String message = entity.getMessage();
                        if (entity.isSuccess()) {
                            if (entity.getEntity().getDataList() != null) {
                                if (datalist != null) {
                                    // Old items are dropped before adding, so repeated fetches
                                    // from initData and onResume do not duplicate books.
                                    datalist.clear();
                                }
                                List<EntityPublic> dataList = entity.getEntity().getDataList();
                                if (dataList.size() != 0) {
                                    book_scr.setVisibility(View.VISIBLE);
                                    no_data.setVisibility(View.GONE);
                                    datalist.addAll(dataList);
                                    // A new adapter is attached on each non-empty response instead
                                    // of notifying the previous one.
                                    adapter = new MyBookListAdapter(getActivity(), datalist);
                                    dataGrid.setAdapter(adapter);
                                } else {
                                    no_data_tv.setText(R.string.no_data);
                                    book_scr.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                }
                            } else {
                                book_scr.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                // userId here is the method parameter, that is frindId, so -1
                                // means no "Id" argument was passed.
                                if (userId == -1){
                                    no_data_tv.setText("暂未登录");
                                }else {
                                    no_data_tv.setText("暂无数据");
                                }
                            }

                        } else {
                            // When the server reports failure only its message is toasted; the
                            // views keep their earlier state.
                            ToastUtil.showWarning(getActivity(), message);
                        }
                    } catch (Exception e) {

                    }
                }

            }

        });
    }
}
