/*
 * A toolbar item backed by a TextView found by id in the activity. It shows either a text label or
 * an icon centred in a 48dp square, and switches between them by resetting drawables and padding.
 * The tag chooses the text padding, so it should be set before setText.
 */
package com.qq.reader.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.qq.reader.common.utils.ChannelUtils;

public class TextToolbarItem implements Toolbar.ToolbarItem {
	
	private TextView textView;
	private int tag;
	
	public TextToolbarItem(Activity activity, int id) {
		textView = (TextView) activity.findViewById(id);
	}

	@Override
	public void setVisible(boolean visible) {
		textView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * The text is cleared so that only the icon shows; icon must be non-null.
	 */
	public void setIcon(Drawable icon) {
		textView.setText("");
		applyIcon(icon);
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
	
	@Override
	public int getTag() {
		return this.tag;
	}
	
	public int getViewId() {
		return textView.getId();
	}
	
	@Override
	public void setText(String text) {
		resetLayout();
		textView.setText(text);
		textView.setVisibility(View.VISIBLE);
	}

	@Override
	public String getText() {
		return textView.getText().toString();
	}

	@Override
	public void setEnabled(boolean enabled) {
		textView.setEnabled(enabled);
	}
	
	public void setOnClickListener(View.OnClickListener listener) {
		textView.setOnClickListener(listener);
	}

	private void applyIcon(Drawable drawable) {
		int size = ChannelUtils.dp2px(48f);
		// Centres the icon in a 48dp square: at 144px for 48dp, a 72px-wide icon gets (144 - 72) /
		// 2 = 36px on each side.
		int paddingx = (size - drawable.getMinimumWidth()) /2;
		int paddingy = (size - drawable.getMinimumHeight()) / 2;
		
		// setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
		// first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setPadding(paddingx, paddingy, paddingx, paddingy);
		textView.setCompoundDrawables(drawable, null, null, null);
		textView.setVisibility(View.VISIBLE);
	}
	
	private void resetLayout() {
		textView.setCompoundDrawables(null, null, null, null);
		// The home item gets 16dp on both sides; all other items get 14dp on the right only.
		if (getTag() == android.R.id.home) {
			textView.setPadding(ChannelUtils.dp2px(16f), 0, ChannelUtils.dp2px(16f), 0);
		} else {
			textView.setPadding(0, 0, ChannelUtils.dp2px(14f), 0);
		}
	}

}
