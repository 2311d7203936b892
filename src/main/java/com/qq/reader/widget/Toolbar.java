/*
 * Contract for a toolbar with a title, an optional subtitle and indexed items. Items can be walked
 * with a visitor, filled from a menu resource, cleared, and reached through selected menu items.
 * Each ToolbarItem exposes text, visibility, enabled state and an int tag.
 */
package com.qq.reader.widget;

import android.view.Menu;
import android.view.MenuItem;

public interface Toolbar {

	public interface ToolbarItem {
		
		void setText(String text);
		
		String getText();

		void setVisible(boolean visible);

		void setEnabled(boolean enabled);
		
		int getTag();
	}
	
	
	public interface ToolbarItemVisitor {
		boolean visit(ToolbarItem item);
	}

	void setTitle(String text);

	void setSubtitle(String text);
	
	boolean hasSubtitle();

	ToolbarItem getItem(int index);
	
	void forEachItem(ToolbarItemVisitor visitor);
	
	void inflateMenu(int id, Menu toMenu);
	
	void clear();
	
	boolean onMenuItemSelected(final MenuItem item);
	
}
