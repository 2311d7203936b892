/*
 * Shows a group's profile and member grid. A user whose joined value is 3 can also toggle the
 * audit setting and delete the group. Two buttons open other screens keyed by groupId. initData
 * reads userId from shared preferences and groupId and joined from the intent, then fires two
 * independent requests: group info, which fills the header and the audit checkbox, and the first
 * page of members. Members load 10 per page, and the show-all button asks again using the server's
 * total as the page size. The checkbox, delete and show-all handlers each send a GET to their own
 * endpoint and report the server's message.
 */
package com.selvobex.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.adapter.GroupListAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.CircleImageView;
import com.selvobex.widget.NoScrollGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommOrganizationActivity extends BaseActivity {
    @Override
    protected int initContentView() {
        return R.layout.act_comm_organization;
    }

    private LinearLayout back, all_group, setLin;
    private CircleImageView groupImg, userIdImg, groupLederImg;
    private TextView title, name, delete, send, no_data, groupLederTv, fried;
    private CheckBox checkbox;
    private GroupListAdapter adapter;
    private NoScrollGridView groupCrew_grid;
    /**
     * Stays 1: only the first page is ever requested, and the page size is what varies.
     */
    private int page = 1;//页码
    private List<EntityPublic> groupList = new ArrayList<>();
    private int userId, groupId, joined;
    /**
     * Filled from each member-list response and reused as the page size for the show-all request.
     */
    private int totalResultSize = 0;
    private int pageSize = 10;
    /**
     * False until the first successful audit update. That first success shows no toast; later
     * successes do.
     */
    private boolean auditUpdatedBefore;
    /**
     * Latest ifAudit value from the group info; it is only used to set the checkbox.
     */
    private int ifAudit;

    @Override
    protected void initData() {
        // Falls back to -1 when no userId is stored, and that value is then sent as the userId
        // parameter.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        getMessage();
        groupImg = findViewById(R.id.img_group);
        userIdImg = findViewById(R.id.img_user);
        title = findViewById(R.id.title);
        back = findViewById(R.id.public_head_back);
        name = findViewById(R.id.name);
        groupLederImg = findViewById(R.id.groupLeder_img);
        groupLederTv = findViewById(R.id.groupLeder_tv);
        no_data = findViewById(R.id.no_data);
        groupCrew_grid = findViewById(R.id.groupCrew_grid);
        all_group = findViewById(R.id.all_group);
        delete = findViewById(R.id.groupDelete);
        send = findViewById(R.id.send);
        checkbox = findViewById(R.id.checkbox);
        fried = findViewById(R.id.fried);
        adapter = new GroupListAdapter(this, groupList);
        groupCrew_grid.setAdapter(adapter);
        setLin = findViewById(R.id.setLin);
        if (joined != 3) {
            //说明你没有权利管理群组
            setLin.setVisibility(View.GONE);
        }
        // The two requests run independently; neither waits for the other, and each callback calls
        // cancelLoading on its own.
        getGroupData(userId, groupId);
        getGroupList(page, groupId, pageSize);
    }

    public void getMessage() {
        Intent intent = getIntent();
        groupId = intent.getIntExtra("groupId", 0);
        joined = intent.getIntExtra("joined", 0);
    }

    @Override
    protected void addListener() {
        send.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("groupId", groupId);
            // Both buttons pass only the groupId in the bundle to the next screen.
            openActivity(CommCreateCommonActivity.class, bundle);
        });
        fried.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("groupId", groupId);
            openActivity(CommGroupFriedActivity.class, bundle);
        });

        delete.setOnClickListener(view -> getGroupDelete(userId, groupId));
        back.setOnClickListener(view -> finish());
        all_group.setOnClickListener(view -> {
            // Hidden before the request goes out, so the button cannot be tapped again while the
            // full list loads.
            all_group.setVisibility(View.GONE);
            // Example: with 23 members and a first load of 10, this asks for page 1 with size 23,
            // so all 23 come back in one page.
            getGroupList(page, groupId, totalResultSize);
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Only joined 3 sends an update; for other values the box changes on screen only.
                if (joined == 3) {
                    if (checked) {
                        // Checked sends "1" and unchecked sends "2"; getGroupData checks the box
                        // only for 1, so any other value shows it unchecked.
                        getGroupUpdate(groupId, "1", userId);
                    } else {
                        getGroupUpdate(groupId, "2", userId);
                    }
                }
            }
        });
    }

    /**
     * 获取组织架构资料
     *
     * @param userId
     * @param groupId
     */
    private void getGroupData(int userId, int groupId) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("groupId", String.valueOf(groupId));
        showLoading();
        OkHttpUtils.get().params(params).url(Address.GROUP_INFO).build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                // Responses that are not successful are ignored here, leaving the header text and
                // images unset.
                if (!TextUtils.isEmpty(response.toString())) {
                    if (response.isSuccess()) {
                        EntityPublic entity = response.getEntity();
                        title.setText(entity.getName());
                        name.setText(entity.getOwnerName());
                        groupLederTv.setText(entity.getOwnerName());
                        ifAudit = entity.getIfAudit();
                        // ifAudit 1 checks the box. The checkbox listener fires only when this
                        // changes the state, and that sends an update which the
                        // auditUpdatedBefore flag keeps silent.
                        if (ifAudit == 1) {
                            checkbox.setChecked(true);
                        } else {
                            checkbox.setChecked(false);
                        }
                        // The owner logo fills both userIdImg and the leader image; each URL is
                        // Address.IMAGE_NET followed by the path the server returns.
                        GlideUtil.loadCircleHeadImage(CommOrganizationActivity.this, Address.IMAGE_NET + entity.getImageUrl(), groupImg);
                        GlideUtil.loadCircleHeadImage(CommOrganizationActivity.this, Address.IMAGE_NET + entity.getOwnerLogo(), userIdImg);
                        GlideUtil.loadCircleHeadImage(CommOrganizationActivity.this, Address.IMAGE_NET + entity.getOwnerLogo(), groupLederImg);
                    }
                }
            }
        });
    }

    /**
     * 改变修改组件关键权限
     *
     * @param groupId
     * @param ifAudit
     * @param userId
     */
    private void getGroupUpdate(int groupId, String ifAudit, int userId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(groupId));
        params.put("ifAudit", String.valueOf(ifAudit));
        params.put("userId", String.valueOf(userId));
        showLoading();
        OkHttpUtils.get().params(params).url(Address.GROUP_UPDATE).build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                if (!TextUtils.isEmpty(response.toString())) {
                    if (response.isSuccess()) {
                        if (auditUpdatedBefore) {
                            String message = response.getMessage();
                            ToastUtil.showWarning(CommOrganizationActivity.this, message);
                        } else {
                            auditUpdatedBefore = true;
                        }
                    } else {
                        // Failures always show the server message, whatever the flag holds.
                        ToastUtil.showWarning(CommOrganizationActivity.this, response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 删除组织架构
     *
     * @param userId
     * @param groupId
     */
    private void getGroupDelete(int userId, int groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("groupId", String.valueOf(groupId));
        showLoading();
        OkHttpUtils.get().params(params).url(Address.GROUP_DELETE).build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                if (!TextUtils.isEmpty(response.toString())) {
                    if (response.isSuccess()) {
                        ToastUtil.showWarning(CommOrganizationActivity.this, response.getMessage());
                        // A caller that reads results gets result code 1 with the extra isdelete
                        // set to true.
                        Intent intent = new Intent();
                        intent.putExtra("isdelete", true);
                        setResult(1, intent);
                        finish();
                    } else {
                        ToastUtil.showWarning(CommOrganizationActivity.this, response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 群成员  显示所有
     *
     * @param page
     * @param groupId
     * @param pageSize
     */
    private void getGroupList(int page, int groupId, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("page.currentPage", String.valueOf(page));
        // page.currentPage and page.pageSize are the paging parameter names sent to this endpoint.
        params.put("groupId", String.valueOf(groupId));
        params.put("page.pageSize", String.valueOf(pageSize));
        showLoading();
        OkHttpUtils.get().params(params).url(Address.GROUP_MEMBER_LIST).build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                // Any exception while reading the response, such as a missing entity or page, is
                // caught and dropped without further UI change.
                try {
                    if (!TextUtils.isEmpty(response.toString())) {
                        if (response.isSuccess()) {
                            // The pageSize compared below is this method's parameter, so after
                            // show-all it equals the total and the button stays hidden. Example: a
                            // total of 8 with size 10 hides it on the first load.
                            totalResultSize = response.getEntity().getPage().getTotalResultSize();
                            // When every member fits in the requested page size, the show-all
                            // button is hidden.
                            if (totalResultSize <= pageSize) {
                                all_group.setVisibility(View.GONE);
                            }
                            // The list is replaced, not appended, because the show-all request
                            // returns the first members again along with the rest.
                            groupList.clear();
                            // A null or empty member list swaps the grid for the no-data text and
                            // hides the show-all button.
                            if (response.getEntity().getMembers() != null) {
                                List<EntityPublic> list = response.getEntity().getMembers();
                                if (list.size() != 0) {
                                    groupList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    groupCrew_grid.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                    all_group.setVisibility(View.GONE);
                                }
                            } else {
                                groupCrew_grid.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                all_group.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.showWarning(CommOrganizationActivity.this, response.getMessage());
                        }
                    }
                } catch (Exception E) {

                }

            }
        });
    }

    @Override
    protected void onDataReload() {

    }

}
