/*
 * Hosts the home message screen: a card list driven by a lazily created HomeViewModel, plus a call
 * dialog opened from the call layout. onCreate builds the views, asks the view model to load
 * cards, and registers a refresh listener and a card message listener that both forward to the
 * same view model; onResume forwards to it as well. The view model calls back to show the card
 * adapter, scroll to a new card, or show the call dialog for fetched members. The call dialog
 * fades in a background layer until it is dismissed. onDestroy clears the dialog, the view model
 * and both global listener registrations.
 */
package com.galmenix.android.sdk.module.home;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.user.Caches;
import com.galmenix.android.sdk.config.HHConfig;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.call.CallNotify;
import com.galmenix.android.sdk.module.call.CallType;
import com.galmenix.android.sdk.module.call.HHCall;
import com.galmenix.android.sdk.module.call.multi.HHOverHearer;
import com.galmenix.android.sdk.module.call.widget.DialogCommon;
import com.galmenix.android.sdk.module.call.widget.HomeCallDialog;
import com.galmenix.android.sdk.module.call.widget.OnCallDialogListener;
import com.galmenix.android.sdk.module.card.CardAdapter;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.module.message.Body;
import com.galmenix.android.sdk.module.message.CustomMessage;
import com.galmenix.android.sdk.module.message.OnMessageListener;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.widget.HHLoadingView;
import com.galmenix.android.sdk.uikit.widget.HHTips;
import com.orhanobut.logger.Logger;

public class HomeAct extends HHActivity {

    private FrameLayout mPopWindowBg;
    private HomeCallDialog mCallDialog;
    private HomeViewModel mViewModel;
    private HHLoadingView mLoading;
    private RecyclerView mRecycler;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hh_home_layout;
    }

    @Override
    protected void doOnCreate(@Nullable Bundle savedInstanceState) {
        initView();
        // loadCard starts while the loading view spins, and doShowContent stops and hides the
        // loading view once an adapter arrives.
        createViewModel().loadCard();
        HomeRefresh.addListener(new HomeRefresh.OnRefresh() {
            @Override
            public void onRefresh(String msgId) {
                // Forwards the message id to the view model's purchase refresh; the listener stays
                // registered until release clears HomeRefresh.
                createViewModel().refreshBuy(msgId);
            }
        });
        CustomMessage.getInstance().addCardListener(new OnMessageListener() {
            @Override
            public boolean onMessage(Body body, String type) {
                createViewModel().onMessage(body, type);
                // Always reports the message as handled after forwarding its body and type.
                return true;
            }
        });

        // The login check runs after the listeners are registered, so a finish here still goes
        // through onDestroy and release, which unregister them.
        if (!Caches.checkLogin(this)) {
            new HHTips().errorTips(this, "请先登录后使用");
            finish();
        }
    }

    private void initView() {
        if (!TextUtils.isEmpty(HHConfig.messageTitle)) {
            this.setTitle(HHConfig.messageTitle);
        }
        initActionBar(findViewById(R.id.toolbar));

        View callLayout = findViewById(R.id.call_layout);
        callLayout.setOnClickListener(v -> createViewModel().doGetMembers());
        mPopWindowBg = findViewById(R.id.pop_bg);
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mLoading = findViewById(R.id.loading);
        mLoading.setColor(ContextCompat.getColor(this, R.color.hp_black_96));
        mLoading.start();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The user menu is shown by default and is hidden only when message options exist with
        // hideUserCenter set.
        if (HHConfig.mMessageOptions == null || !HHConfig.mMessageOptions.hideUserCenter) {
            getMenuInflater().inflate(R.menu.hh_menu_home_user, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        createViewModel().doResume();
    }

    private void showDialog(Members members) {
        // The dialog is created once and reused; bindData refreshes it with the latest members
        // before it is shown anchored to the video layout.
        HomeCallDialog d = createCallDialog().bindData(members);
        View videoLayout = findViewById(R.id.video_layout);
        d.show(videoLayout);
        showPopWindowBg();
    }

    private HomeCallDialog createCallDialog() {
        if (mCallDialog == null) {
            mCallDialog = new HomeCallDialog(this).addListener(new OnCallDialogListener() {
                @Override
                public void onDismiss() {
                    hidePopWindowBg();
                }

                @Override
                public void onCall(long uuid) {
                    // Each call action creates a new HHCall; edits open the member edit alert and
                    // add opens the add-member route.
                    HHCall.create(HomeAct.this).call(uuid);
                }

                @Override
                public void onEdit(HHUserPro user) {
                    DialogCommon.alertEditMember(HomeAct.this, user);
                }

                @Override
                public void onAddMember() {
                    SDKRoute.addMember(HomeAct.this);
                }

                @Override
                public void onForceCall(long uuid) {
                    HHCall.create(HomeAct.this).call(CallType.all.getCode());
                }

                @Override
                public void onMultiCall(HHUserPro user) {
                    // Carries the selected member's name, uuid and photo into the call as an
                    // overhearer.
                    HHOverHearer overHearer = new HHOverHearer();
                    overHearer.name = user.name;
                    overHearer.uuid = user.uuid;
                    overHearer.photourl = user.photourl;

                    HHCall.create(HomeAct.this).call(CallType.all.getCode(), overHearer);
                }
            });
        }
        return mCallDialog;
    }

    private void showPopWindowBg() {
        try{
            mPopWindowBg.setVisibility(View.VISIBLE);
            mPopWindowBg.setAlpha(0);
            // Fades the dimming layer from transparent to opaque over 800 ms with deceleration;
            // any failure is only logged.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mPopWindowBg, "alpha", 0.0f, 1.0f);
            animator.setDuration(800);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setRepeatCount(0);
            animator.start();
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    private void hidePopWindowBg() {
        try{
            mPopWindowBg.setVisibility(View.GONE);
            // Resetting alpha to 0 keeps the next fade-in starting from fully transparent.
            mPopWindowBg.setAlpha(0);
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    private void release() {
        // All steps share one try, so an exception in an earlier step skips the steps after it.
        try {
            if (mCallDialog != null) {
                mCallDialog.clear();
            }
            if (mViewModel != null) {
                mViewModel.release();
            }
            HomeRefresh.clear();
            CustomMessage.getInstance().clearCardListener();
            mLoading.stop();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Lazy creation means every caller, including the listeners registered in onCreate, shares one
     * view model whose listener is attached only once.
     */
    private HomeViewModel createViewModel() {
        if (mViewModel == null) {
            mViewModel = new HomeViewModel(this);
            mViewModel.addListener(new HomeViewModel.OnHomeVMListener() {
                @Override
                public void onShowCallDialog(Members data) {
                    showDialog(data);
                }

                @Override
                public void onShowCard(CardAdapter adapter) {
                    doShowContent(adapter);
                }

                @Override
                public void onNewCard() {
                    try {
                        if (mRecycler != null && mRecycler.getAdapter() != null) {
                            // Targets the last item; with an empty adapter this is -1, which
                            // scroll2Bottom ignores.
                            int position = mRecycler.getAdapter().getItemCount() - 1;
                            scroll2Bottom(position);
                        }
                    } catch (Exception e) {
                        Logger.e("onNewCard error:" + e.getLocalizedMessage());
                    }
                }
            });
        }
        return mViewModel;
    }

    /**
     * Replaces the adapter and then scrolls to its last item, so for five cards the target is
     * position 4.
     */
    private void doShowContent(CardAdapter adapter) {
        try {
            if (mRecycler != null) {
                mRecycler.setAdapter(adapter);
                int position = adapter.getItemCount() - 1;
                scroll2Bottom(position);
                mLoading.stop();
                mLoading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.e("doShowContent error:" + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.user) {
            SDKRoute.setting(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void scroll2Bottom(int position) {
        // Negative positions, as from an empty list, return without scrolling and without making
        // the list visible.
        if (position < 0) return;
        // 延迟后滚动到底部并显示列表
        mRecycler.postDelayed(() -> {
            mRecycler.scrollToPosition(position);
            mRecycler.setVisibility(View.VISIBLE);
        }, 20);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears pending call notifications after the default back handling.
        CallNotify.clear();
    }
}
