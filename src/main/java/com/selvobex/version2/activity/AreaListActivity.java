/*
 * Shows a pinyin-indexed list of the stored user's areas and, alongside it, tries to name the
 * device's current city. The area list comes from a GET request; filledData turns each area into a
 * sort model, the list is ordered with the pinyin comparator and handed to the adapter, and the
 * side bar then scrolls to the first row of a touched letter. Locating runs beginLocatioon, which
 * picks an enabled provider and reads a cached fix, then getAddress, which geocodes on a worker
 * thread and posts the result to the handler on the main thread. The isRefresh flag and the
 * progress bar/icon pair track whether a locate is in progress.
 */
package com.selvobex.version2.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.SortAdapter;
import com.selvobex.version2.utils.PinyinComparator;
import com.selvobex.version2.utils.PinyinUtils;
import com.selvobex.version2.utils.SortModel;
import com.selvobex.version2.view.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 选择地区列表
 */
public class AreaListActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    /**
     * Read from shared preferences in initData with -1 as the default, so a missing value sends
     * userId=-1 to the area request.
     */
    private int userId;

    /**
     * 自定义字母栏
     */
    private SideBar sideBar;
    /**
     * 对话框
     */
    private TextView dialog;
    /**
     * 列表适配器
     */
    private SortAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Created together with the adapter in the first non-empty area response, before the adapter
     * is assigned, so the side bar listener, which checks only the adapter, always finds it set.
     */
    private LinearLayoutManager manager;

    /**
     * 源数据
     */
    private List<SortModel> sourceDateList;

    /**
     * 根据拼音来排列RecyclerView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private ProgressBar bar;
    private ImageView bar_tv;
    private RelativeLayout area_refresh_rl;
    private TextView area_dingwei;
    /**
     * Starts true because initData begins a locate straight away, and startRefresh shows the
     * progress bar to match.
     */
    private boolean isRefresh = true;
    private RelativeLayout rl;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_area_list;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText("地区");
        back = (LinearLayout) findViewById(R.id.public_head_back);
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sideBar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        bar = (ProgressBar) findViewById(R.id.area_bar);
        bar_tv = (ImageView) findViewById(R.id.bar_tv);
        area_dingwei = (TextView) findViewById(R.id.area_dingwei);
        area_refresh_rl = (RelativeLayout) findViewById(R.id.area_refresh_rl);
        rl = (RelativeLayout) findViewById(R.id.rl);


        //设置右侧SideBar触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter != null) {
                    // Finds the first row whose section letter matches the touched one; -1 means
                    // no area starts with that letter, so the list is left where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // Offset 0 puts that row at the top edge of the list rather than merely
                        // making it visible.
                        manager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The indicator is shown before locating because every outcome of beginLocatioon and
        // getAddress ends in stopRefresh: no provider, no permission, no cached fix, a geocoder
        // result or a geocoder exception.
        startRefresh();
        // Locating and the area request below run independently; the list request does not wait
        // for a city name.
        getAddress(beginLocatioon());

        getAreaList();
        // The base class's loading state covers rl until the area request ends in showStateContent
        // or showStateError.
        showStateLoading(rl);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(this);
        area_refresh_rl.setOnClickListener(this);
        area_dingwei.setOnClickListener(this);
    }

    @Override
    protected void onDataReload() {
        getAreaList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_head_back://返回
                finish();
                break;
            case R.id.area_refresh_rl://地图定位
            case R.id.area_dingwei:
                // isRefresh blocks a second locate while one is running; it starts true and is
                // cleared only by judgeProvider, beginLocatioon's failure branch, getAddress or the handler,
                // so clicks are ignored until one of those runs.
                if (!isRefresh) {
                    isRefresh = true;
                    startRefresh();
                    getAddress(beginLocatioon());
                }
                break;
        }
    }


    /**
     * 初始化排序数据源
     */
    private List<SortModel> filledData(List<EntityPublic> data) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < data.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(data.get(i).getAreaName());
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(data.get(i).getAreaName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }
            sortModel.setId(data.get(i).getId());
            sortModel.setHasChoose(data.get(i).getHasChoose());
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 判据定位
     */
    private String judgeProvider(LocationManager manager) {
        List<String> providers = manager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else {
            stopRefresh();
            isRefresh = false;
            Toast.makeText(this, "请在设置中打开位置信息", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Returns the last cached fix from the chosen provider, or null when no provider is enabled or
     * neither location permission is granted; it never asks for permission itself. A null from the
     * permission check reaches getAddress, which shows the failure text.
     */
    public Location beginLocatioon() {
        LocationManager lManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = judgeProvider(lManager);
        if (provider != null) {
            // 检查定位权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // This returns a cached fix only, with no new request; it can be null, and then
            // getAddress stops the refresh indicator and shows the failure text.
            return lManager.getLastKnownLocation(provider);
        } else {
            stopRefresh();
            isRefresh = false;
            area_dingwei.setText("定位失败");
            Toast.makeText(this, "请在设置中打开位置信息", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * 接收消息的Handler
     */
    Handler handler = new Handler() {
        /**
         * 接收消息
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            // The geocoder returns at most one result; an empty or missing result shows the
            // failure text.
            ArrayList<Address> list = (ArrayList<Address>) b.getSerializable("area");
            if (list != null && !list.isEmpty()) {
                area_dingwei.setText(list.get(0).getLocality());
            } else {
                area_dingwei.setText("定位失败");
            }
            stopRefresh();
            isRefresh = false;
        }
    };

    /**
     * Turns a fix into a city name off the main thread, because Geocoder.getFromLocation blocks on
     * a lookup. A null fix ends the locate at once; otherwise the result is posted 1800 ms later,
     * and any exception posts an empty message whose bundle has no "area" entry, which the handler
     * treats as a failure.
     */
    private void getAddress(final Location location) {
        if (location == null) {
            stopRefresh();
            isRefresh = false;
            area_dingwei.setText("定位失败");
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    if (location != null) {
                        // Geocoder通过经纬度获取具体信息
                        Geocoder gc = new Geocoder(AreaListActivity.this, Locale.getDefault());
                        List<Address> locationList = gc.getFromLocation(location.getLatitude(),
                                location.getLongitude(), 1);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("area", (ArrayList<Address>) locationList);
                        message.setData(bundle);
                        handler.sendMessageDelayed(message, 1800);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    /**
     * Shows the spinner in place of the refresh icon; stopRefresh swaps them back.
     */
    public void startRefresh() {
        bar.setVisibility(View.VISIBLE);
        bar_tv.setVisibility(View.GONE);
    }

    public void stopRefresh() {
        bar.setVisibility(View.GONE);
        bar_tv.setVisibility(View.VISIBLE);
    }

    /**
     * 获取地区列表
     */
    public void getAreaList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId + "");
        OkHttpUtils.get().params(params).url(com.selvobex.utils.Address.AREALIST).build().execute(new PublicEntityCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String message = response.getMessage();
                if (response.isSuccess() && response.getEntity() != null) {
                    showStateContent();
                    List<EntityPublic> areaList = response.getEntity().getAreaList();
                    if (areaList != null && areaList.size() > 0) {
                        sourceDateList = filledData(areaList);
                        Collections.sort(sourceDateList, pinyinComparator);
                        if (manager == null) {
                            manager = new LinearLayoutManager(AreaListActivity.this);
                        }
                        manager.setOrientation(OrientationHelper.VERTICAL);
                        mRecyclerView.setLayoutManager(manager);
                        if (adapter == null) {
                            adapter = new SortAdapter(AreaListActivity.this, sourceDateList);
                        }
                        mRecyclerView.setAdapter(adapter);
                    }else {
                        ToastUtils.showShort("暂无地区数据");
                    }
                } else {
                    showStateError();
                    ToastUtil.showWarning(AreaListActivity.this, message);
                }
            }
        });
    }
}
