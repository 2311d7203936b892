/*
 * Lets the user pick interest labels before entering the main screen. The label list is fetched
 * from TABLIST and shown as tags in a TagFlowLayout. The selection listener enables the continue
 * button only while something is selected. Skipping and continuing both set isChooseTab in
 * preferences and open NewMainActivity. Continuing also stores the selected label ids and names as
 * comma-joined strings. onDataReload repeats the fetch.
 */
package com.selvobex.shiyou;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.aversion3.main.NewMainActivity;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtil;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class ChooseTasteActivity extends BaseActivity{
    @BindView(R.id.fl_book)
    TagFlowLayout fl_book;
    @BindView(R.id.tv_go_main)
    TextView tv_go_main;
    @BindView(R.id.tv_jump)
    TextView tv_jump;

    /**
     * Null until the first successful load; tag positions from the flow layout index into this
     * list.
     */
    private List<EntityPublic> list;


    @Override
    protected int initContentView() {
        return R.layout.activity_choose_taste;
    }

    @Override
    protected void onDataReload() {
        getDateList();
    }

    @Override
    protected void initData() {
        fl_book.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.e(selectPosSet.toString());
                // Emptying the selection disables continue, and choosing any tag enables it again.
                if (selectPosSet.size()<=0){
                    tv_go_main.setEnabled(false);
                }else {
                    tv_go_main.setEnabled(true);
                }
            }
        });
        getDateList();
    }

    @Override
    protected void addListener() {

    }

    public void getDateList() {
        OkHttpUtils.get()
                .url(Address.TABLIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.isSuccess()){
                            // Content is shown first, then replaced by the empty state when the
                            // label list is null or empty; a response that is not successful
                            // changes nothing here.
                            showStateContent();
                            EntityPublic entity = response.getEntity();
                            list = entity.ebookLabelList;
                            if (list==null ||list.size()<=0){
                                showStateEmpty();
                                return;
                            }
                            fl_book.setAdapter(new TagAdapter<EntityPublic>(list) {
                                @Override
                                public View getView(FlowLayout parent, int position, EntityPublic entityPublic) {
                                    // Each tag is inflated from item_label with attachToRoot
                                    // false, which leaves adding it to the layout to the flow
                                    // layout.
                                    TextView tv = (TextView) LayoutInflater.from(ChooseTasteActivity.this).inflate(R.layout.item_label, fl_book, false);
                                    tv.setText(entityPublic.labelName);
                                    return tv;
                                }
                            });
                        }
                    }
                });
    }

    @OnClick({R.id.tv_jump,R.id.tv_go_main})
    void onBtnClick(View view){
        switch (view.getId()){
            case R.id.tv_jump:
                // Skipping stores no labels, only the flag that the choice step is done.
                SharedPreferencesUtil.getInstance().putBoolean("isChooseTab",true);
                openActivity(NewMainActivity.class);
                finish();
                break;
            case R.id.tv_go_main:
                // Before the list has loaded, a tap does nothing.
                if (list==null){
                    return;
                }
                Set<Integer> selectedPositions = fl_book.getSelectedList();
                // Covers a tap on continue while nothing is selected.
                if (selectedPositions.size()<=0){
                    ToastUtil.showError(this,"请选择标签！");
                    return;
                }
                SpannableStringBuilder labelIds= new SpannableStringBuilder();
                SpannableStringBuilder labelNames= new SpannableStringBuilder();
                int index = 0;
                // Ids and names are joined with commas, e.g. "3,12" and "A,B".
                for (Integer i : selectedPositions) {
                    index++;
                    // The last item gets no trailing comma: with three selections, items one and
                    // two end in a comma and the third does not. Order follows the set's
                    // iteration.
                    if (selectedPositions.size()==index){
                        labelIds.append(list.get(i).getId()+"");
                        labelNames.append(list.get(i).labelName);
                    }else {
                        labelIds.append(list.get(i).getId() + ",");
                        labelNames.append(list.get(i).labelName+",");
                    }

                }
                LogUtils.e(labelIds.toString());
                // tabList holds the ids and tabStrList the names, with matching positions in the
                // two strings.
                SharedPreferencesUtil.getInstance().putString("tabList",labelIds.toString());
                SharedPreferencesUtil.getInstance().putString("tabStrList",labelNames.toString());
                SharedPreferencesUtil.getInstance().putBoolean("isChooseTab",true);
                openActivity(NewMainActivity.class);
                finish();
                break;
        }
    }


}
