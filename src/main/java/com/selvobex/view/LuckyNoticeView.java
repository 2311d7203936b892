/*
 * ViewFlipper that turns a list of ViewList notices into one single-line TextView each and fades
 * between them every three seconds once flipping is started. Each line's click starts
 * NoticeActivity with its own notice.
 */
package com.selvobex.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selvobex.aversion3.find.NoticeActivity;
import com.selvobex.version2.model.ViewList;

import java.util.List;

/**
 * The notice line of the home page: the notices' titles roll up one after another; a tap opens the notice.
 */
public class LuckyNoticeView extends ViewFlipper {

    public LuckyNoticeView(Context context) {
        this(context, null);
    }

    public LuckyNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Milliseconds between lines; as with any ViewFlipper, lines turn only after startFlipping
        // or with the autoStart attribute.
        setFlipInterval(3000);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /**
     * Replaces the lines with one per notice (its title, or its content when it has no title).
     */
    public void addNotice(List<ViewList> notices) {
        // Old lines are removed first, so a new call replaces them, and an empty list leaves the
        // flipper empty.
        removeAllViews();
        for (ViewList notice : notices) {
            TextView line = new TextView(getContext());
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setTextColor(Color.parseColor("#333333"));
            // Falls back to the content when the title is null or empty.
            line.setText(TextUtils.isEmpty(notice.getTitle()) ? notice.getContent() : notice.getTitle());
            // The whole notice is passed as the "data" extra of the Intent.
            line.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), NoticeActivity.class).putExtra("data", notice)));
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
