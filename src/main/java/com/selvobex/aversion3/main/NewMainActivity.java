/*
 * Hosts the four bottom tabs in one container and switches them with hide and show transactions,
 * so each tab fragment is created once and then kept. The layout also holds several overlay panels
 * (privacy, update, promotion, sign-in and two guides), and onClick hides each one through its
 * close button. The privacy answer is stored in SharedPreferences and announced through sticky
 * String events: "pri" while not agreed and "priHide" once agreed. A "priShow" event brings the
 * dialog back, and a ShowTabEvent switches tabs from elsewhere.
 */
package com.selvobex.aversion3.main;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.ShowTabEvent;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部四个标签（发现、订阅、社群、我的），首次启动时的隐私协议弹窗。
 * Until the user agrees, the sticky "pri" keeps the discovery channels from opening anything; they post "priShow"
 * and this screen shows the dialog again. One main screen per process (singleTask, back only moves the task back),
 * because the tab fragments are shared instances.
 */
public class NewMainActivity extends BaseActivity {

    ImageView tabPlayBtn;
    ImageView tabPlayBg;
    LinearLayout main_lin_1;
    ImageView main_img_1;
    TextView main_tex_1;
    LinearLayout main_lin_2;
    ImageView main_img_2;
    TextView main_tex_2;
    LinearLayout main_lin_3;
    ImageView main_img_3;
    TextView main_tex_3;
    LinearLayout main_lin_4;
    ImageView main_img_4;
    TextView main_tex_4;
    RelativeLayout rl_dialog;
    WebView wb_content;
    TextView tv_no;
    TextView tv_yes;
    TextView tv_title;
    RelativeLayout rl_update_dialog;
    WebView wb_update_content;
    TextView tv_update_yes;
    RelativeLayout rl_prop_dialog;
    ImageView iv_prop;
    ImageView iv_cancel;
    RelativeLayout rl_sign_dialog;
    TextView tv_sign_num;
    TextView tv_unsign_num;
    TextView tv_integral;
    ImageView iv_sign_cancel;
    RelativeLayout rl_bottom_guide;
    ImageView iv_up;
    ImageView iv_icon;
    ImageView iv_tip;
    TextView tv_jump;
    RelativeLayout rl_middle_guide;
    ImageView iv_up2;
    ImageView iv_icon2;
    ImageView iv_tip2;
    TextView tv_jump2;

    /** The stored answer to the privacy dialog. */
    static final String KEY_AGREE = "isAgreePrivacy";
    /**
     * Tags match the fragments and tabs by index; they let showTab find fragments that the
     * FragmentManager restored after the activity was recreated.
     */
    private static final String[] TAGS = {"find", "subscribe", "community", "mine"};

    /**
     * Index i holds tab i's fragment, or null until it is created or found by tag.
     */
    private final Fragment[] fragments = new Fragment[4];
    private LinearLayout[] tabs;
    private ImageView[] icons;
    private TextView[] labels;
    /**
     * Starts at -1 so the first showTab(0) is not skipped as the current tab.
     */
    private int current = -1;
    /**
     * Becomes true only after the privacy text has loaded, so after a failed load the next
     * showPrivacy fetches it again.
     */
    private boolean priLoaded;

    @Override
    protected int initContentView() {
        return R.layout.activity_new_main;
    }

    @Override
    protected void initData() {
        // These arrays are built here, after binding, because addListener runs next and iterates
        // tabs.
        tabs = new LinearLayout[]{main_lin_1, main_lin_2, main_lin_3, main_lin_4};
        icons = new ImageView[]{main_img_1, main_img_2, main_img_3, main_img_4};
        labels = new TextView[]{main_tex_1, main_tex_2, main_tex_3, main_tex_4};
        EventBus.getDefault().register(this);
        // The default is false, so a fresh install shows the dialog.
        if (!(boolean) SharedPreferencesUtils.getParam(this, KEY_AGREE, false)) {
            // EventBus keeps the latest sticky event of each class, so "pri" reaches subscribers
            // that register later until another sticky String replaces it.
            EventBus.getDefault().postSticky("pri");
            showPrivacy();
        }
        // The first tab is shown whether or not the privacy dialog is up.
        showTab(0);
    }

    @Override
    protected void addListener() {
        for (LinearLayout tab : tabs) {
            tab.setOnClickListener(this);
        }
        tv_yes.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        tv_update_yes.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        iv_sign_cancel.setOnClickListener(this);
        tv_jump.setOnClickListener(this);
        tv_jump2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tabs are matched by identity against the tabs array; the matching index is the tab
        // shown.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                showTab(i);
                return;
            }
        }
        if (v == tv_yes) {
            // The answer is stored first. Then the sticky "priHide" replaces "pri", since only one
            // sticky String is kept.
            SharedPreferencesUtils.setParam(this, KEY_AGREE, true);
            rl_dialog.setVisibility(View.GONE);
            EventBus.getDefault().postSticky("priHide");
        } else if (v == tv_no) {
            // Declining only hides the dialog. The stored answer stays false and "pri" stays
            // sticky, so the dialog returns on the next launch or on "priShow".
            rl_dialog.setVisibility(View.GONE);
        } else if (v == tv_update_yes) {
            rl_update_dialog.setVisibility(View.GONE);
        } else if (v == iv_cancel) {
            rl_prop_dialog.setVisibility(View.GONE);
        } else if (v == iv_sign_cancel) {
            rl_sign_dialog.setVisibility(View.GONE);
        } else if (v == tv_jump) {
            rl_bottom_guide.setVisibility(View.GONE);
        } else if (v == tv_jump2) {
            rl_middle_guide.setVisibility(View.GONE);
        }
    }

    /** Shows tab i (0 发现, 1 订阅, 2 社群, 3 我的), creating its fragment the first time. */
    private void showTab(int i) {
        // Out-of-range indexes from ShowTabEvent do nothing, and so do taps on the tab already
        // shown.
        if (i < 0 || i >= tabs.length || i == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int j = 0; j < fragments.length; j++) {
            if (fragments[j] == null) {
                // After recreation the manager has restored the fragments but this array is empty;
                // the tag lookup refills it, so no second copy is added.
                fragments[j] = fm.findFragmentByTag(TAGS[j]);
            }
            if (fragments[j] != null && j != i) {
                ft.hide(fragments[j]);
            }
        }
        if (fragments[i] == null) {
            fragments[i] = newTab(i);
            ft.add(R.id.main_content, fragments[i], TAGS[i]);
        } else {
            ft.show(fragments[i]);
        }
        // The transaction runs at once, so an immediate second showTab finds the added fragment by
        // tag. Allowing state loss keeps it from throwing after state has been saved.
        ft.commitNowAllowingStateLoss();
        current = i;
        // Only the shown tab's icon and label are selected. For example, showTab(2) selects
        // main_img_3 and main_tex_3 and clears the other three.
        for (int j = 0; j < tabs.length; j++) {
            icons[j].setSelected(j == i);
            labels[j].setSelected(j == i);
        }
    }

    /**
     * Tabs 0, 1 and 3 come from getInstance(), while tab 2 is a new object. The default branch
     * serves 3, because showTab only passes 0 to 3.
     */
    private Fragment newTab(int i) {
        switch (i) {
            case 0:
                return NewFindFragment.getInstance();
            case 1:
                return SubscribeFragment.getInstance();
            case 2:
                return new CommunityFragment();
            default:
                return MineNewFragment.getInstance();
        }
    }

    private void showPrivacy() {
        // The dialog appears at once, before its text arrives; the WebView fills in when the
        // request returns.
        rl_dialog.setVisibility(View.VISIBLE);
        if (priLoaded) {
            return;
        }
        OkHttpUtils.get().tag("隐私协议").addParams("type", "0").url(Address.PRIVSTEINFO).build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity response, int id) {
                EntityPublic entity = response.getEntity();
                // Anything short of a successful reply with non-empty content leaves the WebView
                // unchanged and priLoaded false.
                if (response.isSuccess() && entity != null && entity.pri != null && !TextUtils.isEmpty(entity.pri.getContent())) {
                    String content = entity.pri.getContent();
                    priLoaded = true;
                    // From API 29 on, the HTML is Base64-encoded and loaded with the "base64"
                    // encoding. Older versions get the raw string, with UTF-8 named in the MIME
                    // type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        wb_content.loadData(Base64.encodeToString(content.getBytes(), Base64.NO_PADDING), "text/html", "base64");
                    } else {
                        wb_content.loadData(content, "text/html; charset=UTF-8", null);
                    }
                }
            }

            // A failed load is silent: the dialog stays up with whatever it showed before.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // This screen also receives the "pri" and "priHide" it posts itself, and ignores them
        // here.
        if ("priShow".equals(msg)) {
            showPrivacy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowTabEvent event) {
        // showTab does the range check, so a bad index does nothing.
        showTab(event.getIndex());
    }

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing, so this activity and its tab
        // fragments stay alive.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the String and ShowTabEvent deliveries before the screen is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onDataReload() {
    }
}
