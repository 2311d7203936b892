/*
 * Rebuilds each question's radio buttons from its answerList on every bind and keeps the selection
 * inside the answers themselves, so it survives scrolling and view recycling. Checking a button
 * writes through to chooseId, and binding reads chooseId back to check the button.
 */
package com.selvobex.community.adapter;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.AnswerBean;
import com.selvobex.entity.QuestionnaireBean;
import com.selvobex.shiyou.R;

/**
 * 问卷题目：题干和选项（单选）。选中的选项把自己的 id 写进 chooseId，其余选项的 chooseId 为 0。
 */
public class QuestionnaireListAdapter extends BaseQuickAdapter<QuestionnaireBean, BaseViewHolder> {
    private final Context context;

    public QuestionnaireListAdapter(Context context) {
        super(R.layout.item_questionnaire);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionnaireBean item) {
        // The number is the adapter position plus one, so the first row reads "1、" followed by the
        // question.
        helper.setText(R.id.tv_question, (helper.getAdapterPosition() + 1) + "、" + item.question);
        RadioGroup group = helper.getView(R.id.rg_answer);
        // Cleared first so that re-checking a restored answer below does not call the old
        // listener. That listener still holds the question this view showed before and would
        // overwrite its choices. It also means restoring never rewrites chooseId here.
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        if (item.answerList == null) {
            return;
        }
        for (int i = 0; i < item.answerList.size(); i++) {
            AnswerBean answer = item.answerList.get(i);
            RadioButton button = new RadioButton(context);
            // Ids run from 1 to n so the listener can map checkedId back to an index. For example,
            // tapping the second of three buttons gives checkedId 2. Then answerList[1].chooseId
            // becomes that answer's id, and the other two become 0.
            button.setId(i + 1);
            button.setText((answer.answerNo == null ? "" : answer.answerNo + ". ") + answer.content);
            button.setTextColor(context.getResources().getColor(R.color.color_33));
            group.addView(button);
            // If several answers have a nonzero chooseId, each later setChecked unchecks the
            // earlier one in the group, so the last one stays checked.
            if (answer.chooseId != 0) {
                button.setChecked(true);
            }
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            for (int i = 0; i < item.answerList.size(); i++) {
                AnswerBean answer = item.answerList.get(i);
                answer.chooseId = checkedId == i + 1 ? answer.id : 0;
            }
        });
    }
}
