/*
 * A popup window that appears over the reading page and shows either up to two reward lines or a
 * rest message. The constructor inflates the layout once and keeps its views. showRewards and
 * showRestPrompt only fill those views and set what is visible, so the caller sets the content
 * first and then calls showAtLocation. The window cannot take focus or touches, so the page below
 * keeps receiving input.
 */
package com.qq.reader.module.readday;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.reader.readsdk.R;

import java.util.ArrayList;

public class ReadDayPromptPopup
        extends PopupWindow {
    private final View contentView;
    private final TextView titleText;
    private final TextView title2Text;
    private final LinearLayout info1Layout;
    private final TextView info1Text;
    private final RelativeLayout info1BurstLayout;
    private final TextView info1BurstText;
    private final LinearLayout info2Layout;
    private final TextView info2Text;

    private Activity activity;
    private final RelativeLayout info2BurstLayout;
    private final TextView info2BurstText;

    /**
     * Holds the activity to read string resources when content is filled.
     */
    public ReadDayPromptPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        this.contentView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.read_day_read_page_prompt_layout, null);
        this.titleText = ((TextView) this.contentView.findViewById(R.id.read_day_read_page_prompt_title_text));
        this.title2Text = ((TextView) this.contentView.findViewById(R.id.read_day_read_page_prompt_title_2_text));
        this.info1Layout = ((LinearLayout) this.contentView.findViewById(R.id.read_day_read_page_prompt_info_1_layout));
        this.info1Text = ((TextView) this.contentView.findViewById(R.id.read_day_read_page_prompt_info_1_text));
        this.info1BurstLayout = ((RelativeLayout) this.contentView.findViewById(R.id.read_day_read_page_prompt_info_1_burst_layout));
        this.info1BurstText = ((TextView) this.contentView.findViewById(R.id.read_day_read_page_prompt_info_1_burst_text));
        this.info2Layout = ((LinearLayout) this.contentView.findViewById(R.id.read_day_read_page_prompt_info_2_layout));
        this.info2Text = ((TextView) this.contentView.findViewById(R.id.read_day_read_page_prompt_info_2_text));
        this.info2BurstLayout = ((RelativeLayout) this.contentView.findViewById(R.id.read_day_read_page_prompt_info_2_burst_layout));
        this.info2BurstText = ((TextView) this.contentView.findViewById(R.id.read_day_read_page_prompt_info_2_burst_text));
        setContentView(this.contentView);
        // The popup is sized by its layout.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // No focus and no touch handling, so taps and keys go to the reading page under the popup.
        setFocusable(false);
        setAnimationStyle(R.style.RightTranslationAnim);
        setBackgroundDrawable(new ColorDrawable());
        setTouchable(false);
        setOutsideTouchable(false);
    }

    /**
     * Shows only the first two rewards, and any further rewards are left out. An empty list leaves
     * the views as they were. The title line is cleared and the second title shows the event name
     * with the day label.
     */
    public void showRewards(ArrayList<ReadDayAwardInfo> rewards) {
        if ((rewards == null) || (rewards.size() < 1)) {
            return;
        }
        this.titleText.setText("");
        this.title2Text.setText(this.activity.getResources().getString(R.string.read_day_name) + this.activity.getResources().getString(R.string.read_day_day));
        ReadDayAwardInfo first = rewards.get(0);
        this.info1Layout.setVisibility(View.VISIBLE);
        this.info1Text.setText(first.getSign() + "+" + first.getIncrement());
        // The first reward shows its multiplier badge only when total is above 1; for example, a
        // total of 2 shows "x2".
        if (first.getTotal() > 1) {
            this.info1BurstLayout.setVisibility(View.VISIBLE);
            this.info1BurstText.setText("x" + first.getTotal());
        } else {
            this.info1BurstLayout.setVisibility(View.GONE);
        }

        // With a single reward the second row is hidden, so a row left over from an earlier show
        // does not stay visible.
        if (rewards.size() <= 1) {
            this.info2Layout.setVisibility(View.GONE);
            return;
        }


        ReadDayAwardInfo second = rewards.get(1);
        this.info2Layout.setVisibility(View.VISIBLE);
        this.info2Text.setText(second.getSign() + "+" + second.getIncrement());
        // The second reward shows its badge whenever total is above 0.
        if (second.getTotal() > 0) {
            this.info2BurstLayout.setVisibility(View.VISIBLE);
            this.info2BurstText.setText("x" + second.getTotal());
        } else {
            this.info2BurstLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any reward content with the rest title and detail, and hides the first badge and
     * the second row.
     */
    public void showRestPrompt() {
        String name = this.activity.getResources().getString(R.string.read_day_name);
        String day = this.activity.getResources().getString(R.string.read_day_day);
        String restTitle = this.activity.getResources().getString(R.string.read_day_prompt_rest_title);
        String restDetail = this.activity.getResources().getString(R.string.read_day_prompt_rest_detail);
        this.titleText.setText(name + day);
        this.title2Text.setText(restTitle);
        this.info1Layout.setVisibility(View.VISIBLE);
        this.info1Text.setText(restDetail);
        this.info1BurstLayout.setVisibility(View.GONE);
        this.info2Layout.setVisibility(View.GONE);
    }
}
