// Replacement for me.weyye.library.colortrackview.ColorTrackTabLayout: the material TabLayout with a settable left/right padding
// for its tabs and selection of a tab by index.
package me.weyye.library.colortrackview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tabs keep the plain TabLayout text here; the library's ColorTrackTabLayout shows tab text whose
 * colour fills in step by step as the pager scrolls.
 */
public class ColorTrackTabLayout extends TabLayout {
    private int paddingLeft = -1, paddingRight = -1;

    public ColorTrackTabLayout(Context context) {
        super(context);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Left and right padding in pixels of every tab, present and added later. */
    public void setTabPaddingLeftAndRight(int left, int right) {
        paddingLeft = left;
        paddingRight = right;
        for (int i = 0; i < getTabCount(); i++) pad(getTabAt(i));
    }

    private void pad(Tab tab) {
        if (paddingLeft >= 0 && tab != null) {
            tab.view.setPadding(paddingLeft, tab.view.getPaddingTop(), paddingRight, tab.view.getPaddingBottom());
        }
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        pad(tab);
    }

    public void setCurrentItem(int position) {
        Tab tab = getTabAt(position);
        if (tab != null) tab.select();
    }
}
