/*
 * A menu row layout that finds its label, badge image and right-side container by id, then sets
 * the label and toggles the badge. bindViews fills the three view fields, so it must run before
 * setText, setNewShow or getRightLayout.
 */
package com.qq.reader.view.linearmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.reader.readsdk.R;

public class LinearBaseMenuItemView extends RelativeLayout {

    private TextView nameView;

    private ImageView newBadge;

    private LinearLayout rightLayout;

    private Drawable cloudIcon;

    public LinearBaseMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the children to be inflated already, since findViewById returns null for ids it cannot
     * find.
     */
    public void bindViews() {
        nameView = (TextView) findViewById(R.id.linear_menu_name);
        newBadge = (ImageView) findViewById(R.id.linear_menu_new);
        rightLayout = (LinearLayout) findViewById(R.id.linear_menu_right);
    }

    /**
     * str must be non-null, because contains is called on it after the label is set.
     */
    public void setText(String str) {
        nameView.setText(str);
        if (str.contains(getResources().getString(R.string.text_menu_cloud))) {
            cloudIcon = getResources().getDrawable(R.drawable.profile_cloudshelf_icon);
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public void setNewShow(boolean isNew) {
        // GONE rather than INVISIBLE, so a hidden badge takes no room in the row.
        newBadge.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

}
