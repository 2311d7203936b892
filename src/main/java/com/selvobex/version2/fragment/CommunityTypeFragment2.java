/*
 * Shows community categories as tabs over a view pager, with a dialog for choosing and ordering
 * them. getTypeList fetches the category tree and flattens the child categories into parallel name
 * and id lists behind a leading "推荐" entry with an empty id. It then runs initChannelData,
 * initChannelFragments and the pager setup in that order. Selected channels are restored from
 * saved JSON when both preference keys hold text, and otherwise built from the flattened lists.
 * Pages exist only for channels with an empty code, and the dialog callbacks move or remove pages
 * by the same indices as channels.
 */
package com.selvobex.version2.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.MessageActivity;
import com.selvobex.version2.activity.SqSearchActivity;
import com.selvobex.version2.adapter.ChannelPagerAdapter;
import com.selvobex.version2.model.Channel;
import com.selvobex.version2.model.OnChannelListener;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.utils.PreUtils;
import com.selvobex.widget.NoScrollViewPager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import okhttp3.Call;

public class CommunityTypeFragment2 extends BaseFragment implements OnChannelListener {

    private LinearLayout search_tv;
    private TextView sqsx_tv;

    private ColorTrackTabLayout mTabChannel;
    private NoScrollViewPager mVpContent;
    private ImageView ivAddChannel;

    /**
     * The dialog callbacks below change these lists in place, and the same list objects are handed
     * to ChannelPagerAdapter and ChannelDialogFragment.
     */
    private List<Channel> mSelectedChannels = new ArrayList<>();
    private List<Channel> mUnSelectedChannels = new ArrayList<>();
    private List<Fragment> mChannelFragments = new ArrayList<>();
    private ChannelPagerAdapter mChannelPagerAdapter;
    private Gson mGson = new Gson();

    private RelativeLayout rl_view;
    private EditText color_et;
    private View ll_view;

    /**
     * Parallel lists: index i of channelIdList holds the id for the name at index i of
     * channelNameList, and index 0 is "推荐" with an empty id.
     */
    private List<String> channelIdList = new ArrayList<>();
    private List<String> channelNameList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_community_type2;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        search_tv = (LinearLayout) findViewById(R.id.search_tv);
        sqsx_tv = (TextView) findViewById(R.id.sqsx_tv);
        rl_view = (RelativeLayout) findViewById(R.id.rl_view);
        mTabChannel = (ColorTrackTabLayout) findViewById(R.id.tab_channel);
        ivAddChannel = (ImageView) findViewById(R.id.iv_operation);
        mVpContent = (NoScrollViewPager) findViewById(R.id.vp_content);
        mVpContent.setScanScroll(false);

        ll_view = findViewById(R.id.ll_view);
        color_et = (EditText) findViewById(R.id.color_et);
        TextView color_tv = (TextView) findViewById(R.id.color_tv);
        // Expects three space-separated integers, for example "12 200 300", which gives
        // rgb(12,200,255), since any value outside 0..255 becomes 255. Text that is not a number,
        // or fewer than three parts, is ignored.
        color_tv.setOnClickListener(v -> {
            String color = color_et.getText().toString();
            String[] split = color.split(" ");
            int[] value = new int[split.length];
            int color1;
            try {
                for (int i=0;i<split.length;i++){
                    value[i] = Integer.parseInt(split[i]);
                    if (value[i]<0 || value[i]>255){
                        value[i] = 255;
                    }
                }
                color1 = Color.rgb(value[0], value[1], value[2]);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                return;
            }

            // Reached only after all three values parsed. On bad input the panel stays open and
            // the background keeps its old color.
            rl_view.setBackgroundColor(color1);
            Log.e("--main--","色值："+color);
            ll_view.setVisibility(View.GONE);
        });
    }

    @Override
    protected void initListener() {
        search_tv.setOnClickListener(this);
        sqsx_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showStateLoading(mVpContent);
        getTypeList();
    }

    @Override
    protected void onDataReload() {
        // Emptied before refetching because the response handler appends to these lists rather
        // than replacing them.
        channelNameList.clear();
        channelIdList.clear();
        getTypeList();
    }

    private void initChannelData(){
        String selectedChannelJson = PreUtils.getString("selectedChannelJson", "");
        String unselectChannelJson = PreUtils.getString("unselectChannelJson", "");
        // Both keys must hold text for a restore. The first run writes only selectedChannelJson,
        // so until a dialog dismissal saves both keys, every successful fetch rebuilds the default
        // selection from the server.
        if (!TextUtils.isEmpty(selectedChannelJson) && !TextUtils.isEmpty(unselectChannelJson)) {
            List<Channel> list1 = mGson.fromJson(selectedChannelJson, new TypeToken<List<Channel>>() {
            }.getType());
            List<Channel> list2 = mGson.fromJson(unselectChannelJson, new TypeToken<List<Channel>>() {
            }.getType());
            mSelectedChannels.addAll(list1);
            mUnSelectedChannels.addAll(list2);
        } else {
            // channels was built from channelNameList just before this call, so the loop covers
            // every flattened entry. For example, categories with children [A, B] and [C] give
            // four selected channels: 推荐, A, B and C, with an empty id first and then the ids of
            // A, B and C.
            for (int i=0;i<channels.length;i++){
                mSelectedChannels.add(new Channel(channelNameList.get(i), channelIdList.get(i)));
            }
            PreUtils.putString("selectedChannelJson", mGson.toJson(mSelectedChannels));
        }
    }

    /**
     * Null until the first successful response fills it, so initChannelData must not run before
     * that.
     */
    private String[] channels;
    private void initChannelFragments(){
        for (Channel channel : mSelectedChannels) {
            // Only channels with an empty code get a page. In the default selection that is "推荐"
            // alone, at index 0.
            if (channel.channelCode.equals("")){
                mChannelFragments.add(new RecommendFragment());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A userId of -1, the default when none is stored, means no user is logged in, and both
        // buttons then open LoginActivity instead.
        int userId = (int)SharedPreferencesUtils.getParam(getActivity(), "userId",-1);
        switch (v.getId()){
            case R.id.sqsx_tv://消息
                if (userId == -1){
                    openActivity(LoginActivity.class);
                }else {
                    openActivity(MessageActivity.class);
                }
                break;
            case R.id.search_tv://搜索
                if (userId == -1){
                    openActivity(LoginActivity.class);
                }else {
                    openActivity(SqSearchActivity.class);
                }
                break;
        }
    }

    /**
     * Wired through CommunityTypeFragment2_ViewBinding, which forwards clicks on iv_operation to
     * this method.
     */
    @OnClick({R.id.iv_operation})
    public void onBtnClick(View view) {
        if (view.getId() == R.id.iv_operation){
            ChannelDialogFragment channelFragment = ChannelDialogFragment.newInstance(mSelectedChannels, mUnSelectedChannels);
            channelFragment.setOnChannelListener(this);
            channelFragment.show(getChildFragmentManager(), "CHANNEL");
            // After the dialog closes, the pager and tabs are refreshed from the edited lists and
            // the offscreen limit is raised to keep every selected page alive. Both lists are then
            // saved so the next fetch restores them.
            channelFragment.setOnDismissListener(dialog -> {
                if (mChannelPagerAdapter != null) {
                    mChannelPagerAdapter.notifyDataSetChanged();
                }
                mVpContent.setOffscreenPageLimit(mSelectedChannels.size());
                mTabChannel.setCurrentItem(mTabChannel.getSelectedTabPosition());
                ViewGroup tabStrip = (ViewGroup) mTabChannel.getChildAt(0);
                // Clearing the old minimum before measure(0, 0) lets the strip report its natural
                // width. The add button's width is then added on top of that width.
                tabStrip.setMinimumWidth(0);
                tabStrip.measure(0,0);
                tabStrip.setMinimumWidth(tabStrip.getMeasuredWidth()+ivAddChannel.getMeasuredWidth());

                PreUtils.putString("selectedChannelJson", mGson.toJson(mSelectedChannels));
                PreUtils.putString("unselectChannelJson", mGson.toJson(mUnSelectedChannels));
            });

            // Any exception from this lookup, such as a selected tab past the end of
            // mChannelFragments, is caught and ignored.
            try {
                int selectedTabPosition = mTabChannel.getSelectedTabPosition();
                Log.e("--main--","当前选中第"+selectedTabPosition+"项分类");
                Fragment fragment = mChannelFragments.get(selectedTabPosition);
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // Pages and channels are moved with the same indices so the list of pages stays parallel
        // to the list of channels; only the leading channels that have a page (推荐) move one.
        listMove(mSelectedChannels,starPos,endPos);
        if (Math.max(starPos, endPos) < mChannelFragments.size()) listMove(mChannelFragments,starPos,endPos);
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        // No page is created for a channel added here, so mChannelFragments is left unchanged.
        Channel channel = mUnSelectedChannels.remove(starPos);
        mSelectedChannels.add(endPos, channel);
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        Channel channel = mSelectedChannels.remove(starPos);
        mUnSelectedChannels.add(endPos, channel);
        // Only positions that have a page lose one, which keeps page indices matching channel
        // indices.
        if (starPos < mChannelFragments.size()) mChannelFragments.remove(starPos);
    }

    /**
     * Removes the item, then inserts it at endPos in the shortened list: moving 0 to 2 in [a, b,
     * c] yields [b, c, a]. An index past the end throws IndexOutOfBoundsException.
     */
    private void listMove(List list,int starPos,int endPos){
        Object item = list.get(starPos);
        list.remove(starPos);
        list.add(endPos, item);
    }

    //获取数据
    public void getTypeList() {
        HashMap params = new HashMap<>();
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.POSTTYPE)
                .build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                        // Hiding the add button on failure keeps the channel dialog from opening
                        // when no channels have loaded.
                        ivAddChannel.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // The content state is shown before the success check. An unsuccessful
                        // response or null entity then switches to the empty state, while a null
                        // or empty list leaves the pager without an adapter.
                        ivAddChannel.setVisibility(View.VISIBLE);
                        showStateContent();
                        if (response.isSuccess() && response.getEntity() != null) {
                            List<ViewList> list1 = response.getEntity().getList();
                            if (list1 != null && list1.size() > 0) {
                                for (int i=0;i<list1.size();i++){
                                    // Removes "特殊分类" entries before flattening, so their children
                                    // do not become channels.
                                    if (list1.get(i).getName().equals("特殊分类")){
                                        list1.remove(i);
                                    }
                                }
                                // Only child categories become channels; the top-level categories
                                // in list1 are not added themselves.
                                channelNameList.add("推荐");
                                channelIdList.add("");
                                for (int i=0;i<list1.size();i++){
                                    List<ViewList> list2 = list1.get(i).getChildList();
                                    if (list2!=null && list2.size()>0){
                                        for (int i1=0;i1<list2.size();i1++){
                                            channelNameList.add(list2.get(i1).getName());
                                            channelIdList.add(list2.get(i1).getId());
                                        }
                                    }
                                }
                                channels = channelNameList.toArray(new String[channelNameList.size()]);

                                // Order matters: initChannelData reads channels and the name and
                                // id lists, initChannelFragments reads the selected channels it
                                // produced, and the adapter needs both resulting lists.
                                initChannelData();
                                initChannelFragments();
                                mChannelPagerAdapter = new ChannelPagerAdapter(mChannelFragments, mSelectedChannels,
                                        getChildFragmentManager());
                                mVpContent.setAdapter(mChannelPagerAdapter);
                                mVpContent.setOffscreenPageLimit(mSelectedChannels.size());
                                mTabChannel.setTabPaddingLeftAndRight(UIUtil.dip2px(getActivity(), 10), UIUtil.dip2px(getActivity(), 10));
                                mTabChannel.setupWithViewPager(mVpContent);
                                // Posted so the tab strip has been measured before its width is
                                // read and widened by the add button's width.
                                mTabChannel.post(() -> {
                                    ViewGroup tabStrip = (ViewGroup) mTabChannel.getChildAt(0);
                                    tabStrip.setMinimumWidth(tabStrip.getMeasuredWidth()+ivAddChannel.getMeasuredWidth());
                                });
                            }
                        }else {
                            showStateEmpty();
                        }
                    }
                });
    }

}
