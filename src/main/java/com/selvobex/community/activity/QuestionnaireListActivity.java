/*
 * Shows the questions of one activity's questionnaire and submits the user's choices. initData
 * reads the user id from preferences and the activity id and title from the launching intent, then
 * getList fetches every question in one request and fills both the list field and the adapter with
 * the same beans. Tapping submit walks that list and refuses to send while any question has no
 * chosen answer. Otherwise it passes the question ids and answer ids to answer, which sends them
 * and closes the screen after the server reports success.
 */
package com.selvobex.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.adapter.QuestionnaireListAdapter;
import com.selvobex.entity.AnswerBean;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.QuestionnaireBean;
import com.selvobex.entity.QuestionnaireData;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class QuestionnaireListActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.tv_title)
    TextView tv_title; @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Activity whose questionnaire is shown; read from the intent extra "activityId" and sent with
     * both requests.
     */
    private long activityId;
    /**
     * Stored user id, or -1 when the preference is absent; sent as text with both requests.
     */
    private int userId;
    private QuestionnaireListAdapter adapter;
    /**
     * Questions as last loaded; submit reads each bean's answerList from here, so it must hold the
     * same beans, in the same order, as the adapter.
     */
    private List<QuestionnaireBean> list;

    @Override
    protected int initContentView() {
        return R.layout.activity_questionnaire_list;
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        activityId = getIntent().getExtras().getLong("activityId");
        public_head_title.setText("问卷调查");
        tv_title.setText(getIntent().getExtras().getString("title"));
        // Paging and pull-to-refresh are both off because the whole questionnaire arrives in a
        // single request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        rl_list.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not pass its scroll events to an enclosing
        // scrolling parent.
        rl_list.setNestedScrollingEnabled(false);
        rl_list.setHasFixedSize(true);
        adapter = new QuestionnaireListAdapter(this);
        rl_list.setAdapter(adapter);
        // The questions are fetched only here; onDataReload is empty, so nothing in this class
        // loads them again.
        getList();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDataReload() {

    }

    @OnClick({R.id.public_head_back, R.id.btn_submit})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.btn_submit:
                //答完的题目id集合
                StringBuilder builder=new StringBuilder();
                //题目答案
                List<List<Long>> allAnswers=new ArrayList<>();
                // Each question must have at least one non-zero chooseId; the first that lacks one
                // shows a toast and returns before anything is sent. With questions 5 and 8
                // answered by [12] and [20, 21], the loop yields "5,8," (trailing comma included)
                // and the JSON [[12],[20,21]]. An empty list skips the loop and submits "" with
                // "[]".
                for(int i=0;i<list.size();i++){
                    QuestionnaireBean bean=list.get(i);
                    // The null and size checks come first so getAnswer never receives a null or
                    // empty list.
                    if(bean.answerList==null||bean.answerList.size()==0||getAnswer(bean.answerList).size()<=0 ){
                        ToastUtil.showNormal(QuestionnaireListActivity.this,"您的问卷还未答完~");
                        return;
                    }else{
                        builder.append(bean.id+",");
                        allAnswers.add(getAnswer(bean.answerList));
                    }
                }
                // The outer JSON array keeps the same order as the ids in builder, so the nth id
                // pairs with the nth inner array.
                String jsonStr = new Gson().toJson(allAnswers);
                answer(builder.toString(),jsonStr);
                break;
        }
    }

    /**
     * Keeps the chooseId of each answer whose value is not 0, in list order. A 0 counts as not
     * chosen, so a list of only zeros gives an empty result, which submit rejects.
     */
    private List<Long> getAnswer(List<AnswerBean> answerList) {
        List<Long> answers = new ArrayList<>();
        for (int i = 0; i < answerList.size(); i++) {
            AnswerBean bean = answerList.get(i);
            if (bean.chooseId != 0) {
                answers.add(bean.chooseId);
            }
        }
        return answers;
    }

    /**
     * Sends the answers as query parameters of a GET request; questionIds is the comma-joined id
     * string and answerIds the JSON array, both built in onBtnClick.
     */
    public void answer(String questionIds, String answerIds) {
        Map<String, String> params = new HashMap<>();
        params.put("questionIds", questionIds);
        params.put("answerIds", answerIds);
        params.put("userId", String.valueOf(userId));
        params.put("activityId", String.valueOf(activityId));

        OkHttpUtils
                .get()
                .params(params)
                .tag("问卷提交")
                .url(Address.ANSWER)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(String jsonString, int id) {
                        cancelLoading();
                        Gson gson = new Gson();
                        // The entity type is Object because only the success flag and message are
                        // read from this response.
                        PublicEntity2<Object> baseData = gson.fromJson
                                (jsonString, new TypeToken<PublicEntity2<Object>>() {
                                }.getType());
                        String message = baseData.message;
                        if (baseData.success) {
                            // The dialog ignores back presses and outside taps, so pressing its
                            // button is the only way out, and that always finishes the activity.
                            new MaterialDialog.Builder(QuestionnaireListActivity.this)
                                    .title("提示")
                                    .titleGravity(GravityEnum.CENTER)
                                    .content("问卷提交成功")
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .positiveText("确定")
                                    .onAny(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            // On a reported failure the screen stays open with the chosen answers
                            // untouched, so the user can submit again.
                            ToastUtil.showWarning(QuestionnaireListActivity.this, message);
                        }
                    }
                });
    }

    /**
     * Asks for page 1 with a page size of 999 so that all questions arrive in one response.
     */
    public void getList() {
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "1");
        params.put("pageSize", "999");
        params.put("userId", String.valueOf(userId));
        params.put("activityId", String.valueOf(activityId));
        OkHttpUtils
                .get()
                .params(params)
                .tag("问卷列表")
                .url(Address.QUESTIONLIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                        // A failed load switches to the error state and leaves list and adapter as
                        // they were.
                        showStateError();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String jsonString, int id) {
                        cancelLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Old questions are cleared from both list and adapter before the response
                        // is parsed, so a repeated load never duplicates items.
                        list.clear();
                        adapter.replaceData(list);
                        Gson gson = new Gson();
                        PublicEntity2<QuestionnaireData> baseData = gson.fromJson
                                (jsonString, new TypeToken<PublicEntity2<QuestionnaireData>>() {
                                }.getType());
                        //请求描述
                        String message = baseData.message;
                        if (baseData.success) {
                            //返回列表
                            List<QuestionnaireBean> beans = baseData.entity.list;
                            if (beans != null && beans.size() > 0) {
                                showStateContent();
                                // The same beans go into list and adapter, keeping positions
                                // aligned for the submit check.
                                list.addAll(beans);
                                adapter.addData(beans);
                            } else {
                                // A successful reply with no questions shows the empty state and
                                // leaves list empty.
                                showStateEmpty();
                            }
                            PageData data = baseData.entity.page;
                            if (data != null) {
                                int totalResultSize = data.totalResultSize;
                                int size = list.size();
                            }
                        } else {
                            // A reported failure shows the error state plus a toast with the
                            // server's message.
                            showStateError();
                            ToastUtil.showWarning(QuestionnaireListActivity.this, message);
                        }
                    }
                });
    }
}
