/*
 * Lets the user add a family member or edit an existing one, then either just save or save and
 * start a call to that member. An HHUserPro passed in the intent under "HH.USER" switches the
 * screen to edit mode and prefills the name, birthday and sex; without it, the title is set for
 * adding. Sex comes from a bottom sheet and the birthday from a date picker, and the
 * haveSex/haveAge flags record that a value was bound. Both buttons run the same validation and
 * body building on the lazily created HHUpdateController. They differ only in the listener passed,
 * which decides whether a call follows a successful save.
 */
package com.galmenix.android.sdk.module.member;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.controller.HHDataControllerListener;
import com.galmenix.android.sdk.base.utils.HHDateUtils;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.call.HHCall;
import com.galmenix.android.sdk.module.member.data.HHUpdateController;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.utils.HHUIUtils;
import com.galmenix.android.sdk.uikit.widget.HHEditText;
import com.galmenix.android.sdk.uikit.widget.HHTips;
import com.galmenix.android.sdk.uikit.widget.dialog.HHUIBottomSheet;
import com.galmenix.sdk.uikit.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.HashMap;

public class MemberInfoAct extends HHActivity {
    private HHUserPro mUserInfo;
    private HHEditText mName;
    private TextView mSex;
    private TextView mAge;
    /**
     * Set only by bindSex and bindBirthday once a non-empty value is shown; canSubmit relies on
     * these flags rather than on the text views' content.
     */
    private boolean haveSex;
    private boolean haveAge;
    private HHTips mTips = new HHTips();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hh_member_update_layout;
    }

    /**
     * Result handler for a plain save: the progress shown by doSaveClick is hidden in both cases,
     * the screen closes on success and the message is shown on failure.
     */
    private HHDataControllerListener mNetListener = (success, msg) -> {
        mTips.hideProgress(this);
        if (success) {
            finish();
        } else {
            mTips.errorTips(this, msg);
        }
    };

    /**
     * Same as mNetListener, but on success doCall runs before finish(), so the call is placed
     * while this activity is still its context.
     */
    private HHDataControllerListener mCallNetListener = (success, msg) -> {
        mTips.hideProgress(this);
        if (success) {
            doCall();
            finish();
        } else {
            mTips.errorTips(this, msg);
        }
    };

    @Override
    protected void doOnCreate(@Nullable Bundle savedInstanceState) {
        // initView must run first, because initData binds values into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initActionBar(toolbar);

        findViewById(R.id.sex_layout).setOnClickListener((v) -> showSex());
        findViewById(R.id.birthday_layout).setOnClickListener((v) -> showDatePicker());

        mSex = findViewById(R.id.sex_text);
        mAge = findViewById(R.id.age);
        mName = findViewById(R.id.name_text);

        findViewById(R.id.save_btn).setOnClickListener((v) -> doSaveClick());
        findViewById(R.id.call_btn).setOnClickListener((v) -> doCallClick());
    }

    private void showSex() {
        HHUIBottomSheet.BottomListSheetBuilder builder = new HHUIBottomSheet.BottomListSheetBuilder(this);
        builder.addItem("男");
        builder.addItem("女");
        builder.addItem("取消");
        builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
            dialog.dismiss();
            // the third item is "cancel"
            if (position >= 2) return;
            if (position == 0) bindSex("男");
            else bindSex("女");
        }).build().show();
    }

    private void bindSex(String t) {
        // Empty input leaves the view and haveSex untouched, so an existing member whose sex is
        // empty still has to pick one before saving.
        if (TextUtils.isEmpty(t)) return;
        haveSex = true;
        mSex.setText(t);
        mSex.setTextColor(ContextCompat.getColor(this, R.color.hp_black_33));
    }

    private void showDatePicker() {
        // Closes the keyboard opened by the name field before the picker is shown.
        HHUIUtils.closeSoftKeyboard(mName);
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so the picker opens on 1 January 1985 and allows dates
        // from 23 January 1900 up to the current moment held by endDate.
        selectedDate.set(1985, 0, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 23);
        Calendar endDate = Calendar.getInstance();

        new TimePickerBuilder(this, (date, v) -> {
            String t = HHDateUtils.formatDay(date);
            bindBirthday(t);
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").
                isCenterLabel(false).setDividerColor(Color.DKGRAY).setDate(selectedDate).
                setRangDate(startDate, endDate).setDecorView(null).build().show();
    }

    private void bindBirthday(String t) {
        if (TextUtils.isEmpty(t)) return;
        haveAge = true;
        mAge.setText(t);
        mAge.setTextColor(ContextCompat.getColor(this, R.color.hp_black_33));
    }

    private void initData() {
        // Anything other than an HHUserPro, including a missing extra, leaves mUserInfo null,
        // which later makes saving call addMember instead of update.
        Object c = getIntent().getSerializableExtra("HH.USER");
        if (c instanceof HHUserPro) {
            mUserInfo = (HHUserPro) c;
            if (!TextUtils.isEmpty(mUserInfo.name))
                mName.setText(mUserInfo.name);
            // If the stored birthday formats to an empty string, bindBirthday does nothing and the
            // user must pick a date again before saving.
            String t = HHDateUtils.formatDay(mUserInfo.birthday);
            bindBirthday(t);
            bindSex(mUserInfo.sex);
        } else {
            setTitle("添加成员");
        }
    }

    private HHUpdateController mDataController;

    /**
     * Created on first use and then reused, so doCall reads mData from the same controller that
     * handled the add.
     */
    private HHUpdateController getController() {
        if (mDataController == null)
            mDataController = new HHUpdateController(this);
        return mDataController;
    }

    private void doSaveClick() {
        if (canSubmit()) {
            mTips.showProgress(this);
            // A null mUserInfo means add mode; in edit mode the body also carries the member's
            // uuid.
            if (mUserInfo == null)
                getController().addMember(getSubmitBody(), mNetListener);
            else
                getController().update(getSubmitBody(), mNetListener);
        }
    }

    private void doCallClick() {
        if (canSubmit()) {
            mTips.showProgress(this);
            if (mUserInfo == null)
                getController().addMember(getSubmitBody(), mCallNetListener);
            else
                getController().update(getSubmitBody(), mCallNetListener);
        }
    }

    private void doCall() {
        // In add mode the member is taken from the controller's mData; if that is still null, no
        // call is placed.
        if (mUserInfo == null)
            mUserInfo = getController().mData;
        if (mUserInfo != null) {
            HHCall call = HHCall.create(this);
            call.call(mUserInfo.uuid);
        }
    }

    private HashMap<String, Object> getSubmitBody() {
        HashMap<String, Object> body = new HashMap<>();
        // The name is trimmed before sending, while sex and birthday are sent as the CharSequence
        // currently shown in their views.
        if (mName.getText() != null)
            body.put("name", mName.getText().toString().trim());
        body.put("sex", mSex.getText());
        body.put("birthday", mAge.getText());
        if (mUserInfo != null) {
            body.put("uuid", mUserInfo.uuid);
        }
        return body;
    }

    private boolean canSubmit() {
        // Checks run in the order name, sex, birthday, and only the first failure is shown.
        if (TextUtils.isEmpty(mName.getText())) {
            mTips.errorTips(this, "名字不能为空");
            return false;
        }
        if (!haveSex) {
            mTips.errorTips(this, "请选择性别");
            return false;
        }
        if (!haveAge) {
            mTips.errorTips(this, "请选择生日");
            return false;
        }
        return true;
    }
}
