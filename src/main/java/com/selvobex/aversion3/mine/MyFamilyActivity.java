/*
 * Shows the user's family group, switching between a card for an existing family and a card for
 * having none. initData reads the user type and id from shared preferences and requests the user's
 * group state from the server. A response that contains a home group fills the card and caches
 * that group's id, type, headman flag, speak flag, member count and name in fields. The click
 * handler later packs those cached values into a Bundle when it opens group chat. Tapping the
 * no-family card opens the add-home screen only when userType is 1.
 */
package com.selvobex.aversion3.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.AddHomeActivity;
import com.selvobex.version2.activity.GroupChatActivity;
import com.selvobex.view.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyFamilyActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    /**
     * Both are loaded in initData with -1 as the default when nothing is stored, and -1 is then
     * sent as the login user id.
     */
    private int userType;
    private int userId;
    @BindView(R.id.my_home_n)
    LinearLayout my_home_n;
    @BindView(R.id.my_home_y)
    LinearLayout my_home_y;
    @BindView(R.id.my_home_img)
    CircleImageView my_home_img;
    @BindView(R.id.my_home_name)
    TextView my_home_name;
    @BindView(R.id.home_name)
    TextView home_name;
    @BindView(R.id.home_img)
    ImageView home_img;

    /**
     * These hold the last fetched home group. They stay 0 and null until a response with a home
     * group arrives, and those defaults are what group chat would receive before then.
     */
    private int isHeadmanHome, toldHome, numberHome;
    private String nameHome;
    private int typeHome, isSpeakHome;
    @Override
    protected int initContentView() {
        return R.layout.activity_my_family;
    }

    @Override
    protected void initData() {
        public_head_title.setText("我的家庭");
        // The stored preference must be an Integer for this cast to succeed.
        userType= (int) SharedPreferencesUtils.getParam(MyFamilyActivity.this,"userType",-1);
        userId= (int) SharedPreferencesUtils.getParam(MyFamilyActivity.this,"userId",-1);
        getHomeAndCompany();
    }
    @Override
    protected void addListener() {

    }

    @Override
    protected void onDataReload() {

    }
    @OnClick({R.id.public_head_back,R.id.my_home_n,R.id.my_home_y})
    void onBtnClick(View v){
        // The bundle is created on every click, but only the two card branches fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.public_head_back:
                finish();
                break;
            case R.id.my_home_n://添加家庭
                // For any other userType the tap does nothing.
                if (userType == 1) {
                    bundle.putInt("type", 1);
                    openActivity(AddHomeActivity.class, bundle);
                }
                break;
            case R.id.my_home_y://群聊
                // Group chat receives the cached group values under these keys, and "told" carries
                // the group's id.
                bundle.putInt("isHeadman", isHeadmanHome);
                bundle.putInt("told", toldHome);
                bundle.putInt("type", typeHome);
                bundle.putInt("isSpeak", isSpeakHome);
                bundle.putInt("number", numberHome);
                bundle.putString("name", nameHome);
                openActivity(GroupChatActivity.class, bundle);
                break;
        }
    }
    /**
     * 查询班组、家庭
     */
    public void getHomeAndCompany() {
        // Both callbacks dismiss the loading indicator, so it never stays up after the request
        // ends.
        showLoading();
        Map<String, String> map = new HashMap();
        map.put("loginUserId", "" + userId);
        // The tag labels this request inside OkHttpUtils so it can be identified or cancelled by
        // that tag.
        OkHttpUtils.get().params(map).tag("查询班组家庭组状态").url(Address.HOME_GROUP_HOME_AND_COMPANY).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only hides the loading indicator and leaves both cards as the
                // layout declares them.
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                // A response with a null entity changes nothing on screen.
                if (response.getEntity() != null) {
                    // A non-null home group means the user belongs to a family, so the
                    // existing-family card replaces the empty card.
                    if (response.getEntity().getHomeGroupList() != null) {//家庭
                        my_home_n.setVisibility(View.GONE);
                        my_home_y.setVisibility(View.VISIBLE);
                        // The server returns a relative image path, which is joined to the
                        // IMAGE_NET prefix to form the full URL.
                        GlideUtil.loadImageUser(MyFamilyActivity.this, Address.IMAGE_NET + response.getEntity().getHomeGroupList().getImageUrl(), my_home_img);
                        my_home_name.setText(response.getEntity().getHomeGroupList().getName());//家庭名称
                        isHeadmanHome = response.getEntity().getHomeGroupList().getIsHeadman();//是否是组长
                        toldHome = response.getEntity().getHomeGroupList().getId();
                        typeHome = response.getEntity().getHomeGroupList().getType();
                        isSpeakHome = response.getEntity().getHomeGroupList().getIsSpeak();
                        numberHome = response.getEntity().getHomeGroupList().getMemberNum();
                        nameHome = response.getEntity().getHomeGroupList().getName();
                    } else {//没有家庭
                        // Users with userType 1 see an invite prompt with its icon. All others see
                        // a no-family message with the icon hidden, which matches the click
                        // handler's check.
                        if (userType == 1) {
                            home_img.setVisibility(View.VISIBLE);
                            home_name.setText("邀请家庭成员");
                        } else {
                            home_img.setVisibility(View.GONE);
                            home_name.setText("暂无家庭组");
                        }
                        my_home_y.setVisibility(View.GONE);
                        my_home_n.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }
}
