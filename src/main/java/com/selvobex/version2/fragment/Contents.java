/*
 * Shows one forum category: on start it reads the stored user id and type plus the intent's
 * ViewList and type extras, shows the first of two NewFaTieFragment lists, and asks the server for
 * the category header. Tab taps swap lists through setTabSelection, which hides every list created
 * so far and then adds or shows the chosen one in one transaction. The header request, the
 * blacklist check before writing a post and the favourite toggle are async OkHttpUtils GET calls.
 * Their callbacks update the shared fields title and isFav and the header views. Posting, messages
 * and search send a user with no stored id to LoginActivity.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.MessageActivity;
import com.selvobex.version2.activity.SqSearchActivity;
import com.selvobex.version2.activity.WritePostActivity;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.view.RoundImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * @function 贴吧主页，有新帖子，已购帖子，收藏帖子三个栏目。
 */

public class Contents extends BaseActivity {

    /**
     * Header views assigned from the layout by Contents_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.logo_pic_iv)
    ImageView logo_pic_iv;
    @BindView(R.id.sqsx_tv)
    TextView sqsx_tv;
    @BindView(R.id.search_tv)
    LinearLayout search_tv;
    @BindView(R.id.iv_head)
    RoundImageView iv_head;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_follow)
    TextView tv_follow;

    /**
     * Category name from the getTop reply; null until that reply arrives.
     */
    private String title;
    /**
     * Taken from the ViewList extra and left null when no data is passed; it goes as-is into every
     * request map and fragment argument bundle.
     */
    private String categoryId;
    /**
     * Index of the shown list: 0 shows fragment2, 1 shows fragment3, and any other value shows
     * neither.
     */
    private int position = 0;
    /**
     * The intent's type extra, passed on to both fragments and to WritePostActivity.
     */
    private String type;
    private ViewList data;

    private LinearLayout book_lin, yigou_lin, shoucang_lin;
    private TextView book_tv, yigou_tv, shoucang_tv,tvs;
    private View yigou_view, book_view, shoucang_view;

    private TextView fatie;

    /**
     * Created lazily by setTabSelection and kept, so later taps show them instead of adding them
     * again; fragment2 gets count "1" and fragment3 gets count "2".
     */
    private NewFaTieFragment  fragment2, fragment3;

    private int userType;//用户类型
    /**
     * Read once in initData; -1 when no id is stored.
     */
    private int userId;

    /**
     * Favourite state for this category: set by getTop and flipped by follow or unFollow only
     * after a successful reply. The tv_follow click reads it to pick which request to send.
     */
    private boolean isFav;
    private boolean isPrepared;

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_contents;
    }

    @Override
    protected void initData() {
        // getParam returns an Object; the casts unbox it, so the stored values must be Integers,
        // with -1 as the default.
        userType = (int) SharedPreferencesUtils.getParam(this, "userType", -1);
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        // getExtras() is used without a null check, so this screen must be started with extras
        // holding type and, normally, data.
        Bundle bundle = getIntent().getExtras();
        data = (ViewList) bundle.getSerializable("data");
        type = bundle.getString("type");
        tvs=findViewById(R.id.tv);

        Log.e("--main--","Contents初始化");

        book_lin = (LinearLayout) findViewById(R.id.book_lin);
        yigou_lin = (LinearLayout) findViewById(R.id.yigou_lin);
        shoucang_lin = (LinearLayout) findViewById(R.id.shoucang_lin);

        book_tv = (TextView) findViewById(R.id.book_tv);
        yigou_tv = (TextView) findViewById(R.id.yigou_tv);
        shoucang_tv = (TextView) findViewById(R.id.shoucang_tv);

        yigou_view = findViewById(R.id.yigou_view);
        book_view = findViewById(R.id.book_view);
        shoucang_view = findViewById(R.id.shoucang_view);
        if (null != data) {
            categoryId = data.getCatagoryId();
        }
        fatie = (TextView) findViewById(R.id.fatie);
        // A userType of 5 hides the post button; any other value, including the -1 default, shows
        // it.
        if (5 == userType) {
            fatie.setVisibility(View.GONE);
        } else {
            fatie.setVisibility(View.VISIBLE);
        }
        // Both fragment fields are cleared before the first setTabSelection, so position 0 creates
        // and adds fragment2 at this point.
        fragment2 = null;
        fragment3 = null;
        // The first list is shown before the header request returns; getTop fills the title and
        // counts later.
        setTabSelection(position);
        getTop();
    }


    @Override
    protected void addListener() {

        book_lin.setOnClickListener(this);
        yigou_lin.setOnClickListener(this);
        shoucang_lin.setOnClickListener(this);

        fatie.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        logo_pic_iv.setOnClickListener(this);
        sqsx_tv.setOnClickListener(this);
        search_tv.setOnClickListener(this);

    }

    /**
     * Loads the category header for userId and categoryId from Address.CATAGORY. A successful
     * reply with an entity fills the title, counts and logo, and sets isFav and the follow
     * button's text, colour and background. A failed or empty reply leaves the header as it was.
     */
    public void getTop() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        map.put("catagoryId", categoryId);

        OkHttpUtils
                .get()
                .params(map)
                .tag("新版贴吧详情")
                .url(Address.CATAGORY)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int i) {
                        String msg = publicEntity.getMessage();
                        if (publicEntity.isSuccess() && publicEntity.getEntity() != null) {
                            EntityPublic entityPublic = publicEntity.getEntity();
                            title = entityPublic.getName();
                            tv_title.setText(title);
                            // Example: favNum 12 and topicNum 30 show "收藏 12     帖子 30".
                            tv_num.setText("收藏 " + entityPublic.favNum + "     " + "帖子 " + entityPublic.topicNum);
                            ImageUtils.setImageUrl(Contents.this, entityPublic.getLogo(), iv_head, R.drawable.logo);
                            isFav = entityPublic.isFav();
                            if (isFav) {
                                tv_follow.setText("已收藏");
                                tv_follow.setTextColor(getResources().getColor(R.color.white));
                                tv_follow.setBackgroundResource(R.drawable.bg_main);
                            } else {
                                tv_follow.setText("收藏");
                                tv_follow.setTextColor(getResources().getColor(R.color.color_320));
                                tv_follow.setBackgroundResource(R.drawable.bg_main_90);
                            }
                        }
                    }
                });
    }


    /**
     * Handles every click registered in addListener, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_lin://新帖
                // Each tab case resets all three tabs to the unselected look, switches the list,
                // then marks its own label and underline with color_320.
                position = 0;
                setTextViewBackGround();
                setTabSelection(position);
                book_tv.setTextColor(getResources().getColor(R.color.color_320));
                book_view.setBackgroundColor(getResources().getColor(R.color.color_320));

                break;
            case R.id.yigou_lin://已购
                position = 0;
                setTextViewBackGround();
                setTabSelection(position);
                yigou_tv.setTextColor(getResources().getColor(R.color.color_320));
                yigou_view.setBackgroundColor(getResources().getColor(R.color.color_320));

                break;
            case R.id.shoucang_lin://收藏
                position = 1;
                setTextViewBackGround();
                setTabSelection(position);
                shoucang_tv.setTextColor(getResources().getColor(R.color.color_320));
                shoucang_view.setBackgroundColor(getResources().getColor(R.color.color_320));

                break;
            case R.id.fatie://  发帖
                // Reads the id fresh from preferences into a local that shadows the field, so a
                // login stored after initData counts for posting.
                int userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    isInBlack();
                }
                break;
            case R.id.logo_pic_iv://返回
                finish();
                break;
            case R.id.sqsx_tv://消息
                // Message and search use the userId field read in initData, not a fresh read.
                if (this.userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MessageActivity.class);
                }
                break;
            case R.id.search_tv://搜索
                if (this.userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(SqSearchActivity.class);
                }
                break;
            case R.id.tv_follow://收藏按钮
                // The request is chosen from the cached isFav. A second tap before the reply
                // arrives sends the same request again.
                if (isFav) {
                    unFollow(categoryId);
                } else {
                    follow(categoryId);
                }
                break;
        }
    }

    //重置颜色
    private void setTextViewBackGround() {

        // Puts all three tabs into the unselected look, grey text and a white underline, so the
        // caller only has to mark the chosen tab.
        book_tv.setTextColor(getResources().getColor(R.color.color_99));
        book_view.setBackgroundColor(getResources().getColor(R.color.White));

        yigou_tv.setTextColor(getResources().getColor(R.color.color_99));
        yigou_view.setBackgroundColor(getResources().getColor(R.color.White));

        shoucang_tv.setTextColor(getResources().getColor(R.color.color_99));
        shoucang_view.setBackgroundColor(getResources().getColor(R.color.White));

    }

    /**
     * Shows the list for index inside view_pager. It hides every list created so far, then adds
     * the chosen one on first use or shows it again. Each fragment is therefore added once and
     * keeps its state while hidden. Indexes other than 0 and 1 only hide.
     */
    private void setTabSelection(int index) {

        tvs.setText(title+"\n"+categoryId+"\n"+index);

        // 获取Fragment管理者
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        //切换之前，先隐藏其他所有Fragment
        hideFragments(fragmentTransaction);
        //显示点击的Fragment
        switch (index) {

            case 0:
                if (null == fragment2) {
                    Log.e("--main--","f2-new");
                    fragment2 = new NewFaTieFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("categoryId", categoryId);
                    bundle.putString("count", "1");
                    fragment2.setArguments(bundle);
                    fragmentTransaction.add(R.id.view_pager, fragment2);//首次创建时加入到Activity之中
                } else {
                    Log.e("--main--","f2-show");
                    fragmentTransaction.show(fragment2);//显示已加入的Fragment
                }
                break;
            case 1:
                if (null == fragment3) {
                    Log.e("--main--","f3-new");
                    fragment3 = new NewFaTieFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("categoryId", categoryId);
                    bundle.putString("count", "2");
                    fragment3.setArguments(bundle);
                    fragmentTransaction.add(R.id.view_pager, fragment3);//首次创建时加入到Activity之中
                } else {
                    Log.e("--main--","f3-show");
                    fragmentTransaction.show(fragment3);//显示已加入的Fragment
                }

                break;

            default:

                break;
        }

        // commitAllowingStateLoss commits even after the activity state has been saved, where
        // commit would throw; such a change can be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();//添加and显示等操作必须提交commit。
    }

    //隐藏所有Fragment
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Only lists already created are hidden; a null field means that list was never added.
        if (null != fragment2) {
            fragmentTransaction.hide(fragment2);
        }
        if (null != fragment3) {
            fragmentTransaction.hide(fragment3);
        }

    }

    /**
     * If another list is showing, switches back to the first list and marks its tab. In every case
     * it then clears both fragment fields, so the next setTabSelection creates and adds new
     * fragments.
     */
    public void setPositionToOne() {
        if (position != 0) {
            position = 0;
            setTextViewBackGround();
            setTabSelection(position);
            book_tv.setTextColor(getResources().getColor(R.color.color_320));
            book_view.setBackgroundColor(getResources().getColor(R.color.color_320));

        }
        fragment2 = null;
        fragment3 = null;

    }


    /**
     * @description 查询是否是黑名单
     */
    public void isInBlack() {
        // Checks the stored user against Address.ISINBLACK for this category with type "1". A
        // successful reply opens WritePostActivity with type and categoryId. An unsuccessful reply
        // shows the server message, and a network error shows the exception message.
        Map<String, String> param = new HashMap();
        // Reads the id from preferences again rather than the field, matching the fresh read in
        // the fatie click.
        param.put("userId", SharedPreferencesUtils.getParam(this, "userId", -1) + "");
        param.put("type", "1");
        param.put("catagoryId", categoryId);
        //发送请求
        OkHttpUtils
                .get()
                .params(param)
                .tag("是否禁用")
                .url(Address.ISINBLACK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int i) {
                        String msg = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", type);
                            bundle.putString("categoryId", categoryId);
                            openActivity(WritePostActivity.class, bundle);
                        } else {
                            ToastUtils.showLong(msg);
                        }
                    }
                });

    }

    /**
     * @method follow
     * @description 收藏
     */
    public void follow(String catagoryId) {
        // Sends the favourite request to Address.FAVCATA. Only a successful reply sets isFav and
        // the label text; errors just reach the base callback.
        Map<String, String> param = new HashMap();
        param.put("userId", userId + "");
        param.put("catagoryId", catagoryId);
        OkHttpUtils
                .get()
                .params(param)
                .tag("收藏")
                .url(Address.FAVCATA)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int i) {
                        String msg = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            isFav = true;
                            tv_follow.setText("已收藏");
                        }
                    }
                });
    }

    /**
     * @method unFollow
     * @description 取消收藏
     */
    public void unFollow(String catagoryId) {
        // Sends the unfavourite request to Address.UNFAVCATA. Only a successful reply clears isFav
        // and resets the label text.
        Map<String, String> param = new HashMap();
        param.put("userId", userId + "");
        param.put("catagoryId", catagoryId);
        OkHttpUtils
                .get()
                .params(param)
                .tag("取消收藏")
                .url(Address.UNFAVCATA)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int i) {
                        String msg = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            isFav = false;
                            tv_follow.setText("收藏");
                        }
                    }
                });
    }

    /**
     * Left empty, so a data reload triggers nothing on this screen.
     */
    @Override
    protected void onDataReload() {

    }


}
