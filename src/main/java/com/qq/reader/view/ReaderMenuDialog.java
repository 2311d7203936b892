/*
 * Reader menu dialog that lays items out in a grid and can show a read-day awards row. Each item
 * has an id, title, icon, new badge and tip count, and MenuGridAdapter keeps these in parallel
 * lists indexed by position; refresh() redraws the grid. Releasing a touch on a cell sends the
 * item's id to the MenuItemListener and dismisses the dialog, while the awards row sends id 15.
 * Items for MenuProvider come from an optional MenuItemFactory.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.reader.common.utils.NumberFormatUtil;
import com.qq.reader.module.readday.ReadDayManager;
import com.qq.reader.readsdk.R;

import java.util.ArrayList;
import java.util.List;

public class ReaderMenuDialog extends BaseDialog implements MenuProvider {
    private GridView gridView;
    private MenuGridAdapter adapter;
    private MenuItemListener listener;
    private Context context;
    private MenuItemFactory menuItemProvider;
    private MenuItem cachedMenuItem;
    private final LinearLayout awardsLayout;
    private final TextView awardsText;

    public ReaderMenuDialog(Activity activity, int numColumns) {
        super();
        this.context = activity;
        // The column count is set on this freshly inflated view before the view is handed to
        // initDialog. gridView is then looked up again through the dialog.
        View menuView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.readermenu, null);
        ((GridView) menuView.findViewById(R.id.gridview)).setNumColumns(numColumns);
        initDialog(activity, menuView, R.layout.readermenu, true, false, true);
        this.gridView = ((GridView) dialog.findViewById(R.id.gridview));
        this.adapter = new MenuGridAdapter(this.context);
        this.gridView.setAdapter(this.adapter);
        this.awardsLayout = ((LinearLayout) dialog.findViewById(R.id.readmenu_read_day_awards_layout));
        awardsText = ((TextView) dialog.findViewById(R.id.readmenu_read_day_awards_text));
    }

    /**
     * The awards row shows only when ReadDayManager reports a read day, isDownload is false and
     * isCouldGetAwards is true; any other combination hides it. For example, (read day, false,
     * true) shows the summary text, while (read day, true, true) hides the row.
     */
    public void updateAwards(boolean isDownload, boolean isCouldGetAwards) {

        if ((ReadDayManager.getInstance()).isReadDay(this.getContext().getApplicationContext())
                && !isDownload && isCouldGetAwards ) {
            awardsLayout.setVisibility(View.VISIBLE);
            String readDayAwardNum = (ReadDayManager.getInstance()).getAwardSummary(this.getContext().getApplicationContext());
            awardsText.setText(readDayAwardNum);
            ((View) this.awardsLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMenuItemClick(15);
                    }
                }
            });
        } else {
            awardsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        dialog.show();
    }

    /** Closes the menu. */
    public void hideMenu() {
        // Checks isShowing first, so hiding a menu that is already closed does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Hides the read-day awards row below the items. */
    public void hideExtraItems() {
        awardsLayout.setVisibility(View.GONE);
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    /**
     * The icon resource is resolved to a Drawable when the item is added. Returns false when there
     * is no adapter, and the adapter's result otherwise.
     */
    public boolean addMenuItem(int itemId, String title, int iconId, boolean newVisible, int tipNum) {
        if (adapter != null) {
            return adapter.addItem(itemId, title, context.getResources().getDrawable(iconId), newVisible, tipNum);
        }
        return false;
    }

    /**
     * Same as the five-argument form with a tip count of 0, which hides the count badge.
     */
    public boolean addMenuItem(int itemId, String title, int iconId, boolean newVisible) {
        if (adapter != null) {
            return adapter.addItem(itemId, title, context.getResources().getDrawable(iconId), newVisible, 0);
        }
        return false;
    }

    /**
     * Rewrites the first item with this id. If no item matches, nothing changes and no error is
     * raised. The grid redraws only after refresh().
     */
    public void updateMenuItem(int itemId, String title, int iconId, boolean newVisible, int tipNum) {
        if (adapter != null) {
            adapter.updateItem(itemId, title, context.getResources().getDrawable(iconId), newVisible, tipNum);
        }
    }

    public void updateMenuItem(int itemId, String title, int iconId, boolean newVisible) {
        if (adapter != null) {
            adapter.updateItem(itemId, title, context.getResources().getDrawable(iconId), newVisible, 0);
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets one column per item, so all items sit in a single row; for example, five items give
     * five columns.
     */
    public void updateColumns() {
        gridView.setNumColumns(adapter.getCount());
    }

    /**
     * Does nothing; the menu closes through dismissDialog or hideMenu.
     */
    @Override
    public void onDismissRequest(int paramInt) {

    }

    public void setMenuItemProvider(MenuItemFactory provider) {
        this.menuItemProvider = provider;
    }

    /**
     * Builds an item from the factory once, on the first call made while a factory is set, and
     * caches it. Later calls return that same item whatever position they pass. Returns null until
     * a factory is set.
     */
    @Override
    public MenuItem getMenuItem(int position) {
        if (cachedMenuItem == null && this.menuItemProvider != null) {
            cachedMenuItem = menuItemProvider.createMenuItem(position);
        }
        return cachedMenuItem;
    }

    public interface MenuItemFactory {
        MenuItem createMenuItem(int position);
    }

    public interface MenuItemListener {
        boolean onMenuItemClick(int itemId);
    }

    /**
     * Keeps five parallel lists (titles, icons, itemIds, newFlags and tipNumbers), and index i in
     * each describes grid cell i.
     */
    private class MenuGridAdapter extends BaseAdapter {
        Context context;
        List<String> titles;
        List<Drawable> icons;
        List<Integer> itemIds;
        List<Boolean> newFlags;
        List<Integer> tipNumbers;

        public MenuGridAdapter(Context c) {
            this.context = c;
            this.titles = new ArrayList();
            this.icons = new ArrayList();
            this.itemIds = new ArrayList();
            this.newFlags = new ArrayList();
            this.tipNumbers = new ArrayList();
        }

        public int getCount() {
            return this.titles.size();
        }

        public String getTitle(int position) {
            return this.titles.get(position);
        }

        public Object getItem(int position) {
            return getTitle(position);
        }

        public long getItemId(int position) {
            return this.itemIds.get(position).intValue();
        }

        /**
         * Appends to all five lists. ArrayList.add returns true, so the result is true and
         * duplicate ids are allowed.
         */
        public boolean addItem(int itemId, String title, Drawable icon, boolean newVisible, int tipNum) {
            return (this.titles.add(title))
                    && (this.icons.add(icon))
                    && (this.itemIds.add(itemId))
                    && (this.newFlags.add(newVisible))
                    && (this.tipNumbers.add(tipNum));
        }

        /**
         * Compares getItemId(i), the stored id, with itemId, and at the first match rewrites every
         * field except the id.
         */
        public void updateItem(int itemId, String title, Drawable icon, boolean newVisible, int tipNum) {

            for (int i = 0; i < this.itemIds.size(); i++)
                if (getItemId(i) == itemId) {
                    titles.set(i, title);
                    icons.set(i, icon);
                    newFlags.set(i, newVisible);
                    tipNumbers.set(i, tipNum);
                    return;
                }

        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated with no parent, so the layout's root layout parameters are not applied.
                convertView = LayoutInflater.from(this.context).inflate(R.layout.menuitem, null);
            }

            final TextView tv = (TextView) convertView.findViewById(R.id.menu_name);
            final TextView iconV = (TextView) convertView.findViewById(R.id.menu_icon);
            // The touch listener handles the click itself. DOWN and MOVE press both text views,
            // CANCEL releases them, and UP releases them, reports the item id and dismisses the
            // dialog. Returning true consumes every event, so a click listener on the cell would
            // never fire.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    int event_code = event.getAction();
                    switch (event_code) {
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_DOWN:
                            tv.setPressed(true);
                            iconV.setPressed(true);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            tv.setPressed(false);
                            iconV.setPressed(false);
                            break;
                        case MotionEvent.ACTION_UP:
                            tv.setPressed(false);
                            iconV.setPressed(false);

                            if (listener != null) {
                                listener.onMenuItemClick((int) getItemId(position));
                            }
                            dismissDialog();
                    }
                    return true;
                }
            });
            // A new holder is made on each bind and looks the four views up again; nothing is
            // stored in the view's tag.
            MenuItemViewHolder holder = new MenuItemViewHolder(convertView);
            holder.setName(titles.get(position));
            holder.setIcon(icons.get(position));
            holder.setNewVisible(newFlags.get(position).booleanValue());
            holder.setTipNum(tipNumbers.get(position).intValue());
            return convertView;
        }

        private class MenuItemViewHolder {
            private TextView iconView;
            private TextView nameView;
            private ImageView newBadge;
            private TextView tipNumView;

            public MenuItemViewHolder(View view) {
                this.iconView = ((TextView) view.findViewById(R.id.menu_icon));
                this.nameView = ((TextView) view.findViewById(R.id.menu_name));
                this.newBadge = ((ImageView) view.findViewById(R.id.menu_new));
                this.tipNumView = ((TextView) view.findViewById(R.id.menu_tip_num));
            }

            public void setIcon(Drawable icon) {
                // The icon is set as the TextView's background, not as a compound drawable.
                iconView.setBackgroundDrawable(icon);
            }

            public void setName(String name) {
                nameView.setText(name);
            }

            public void setNewVisible(boolean visible) {
                newBadge.setVisibility(visible ? TextView.VISIBLE : TextView.GONE);
            }

            public void setTipNum(int tipNum) {
                // Zero or negative counts hide the badge. Positive counts show the number as
                // formatted by NumberFormatUtil.
                if (tipNum <= 0) {
                    tipNumView.setVisibility(TextView.GONE);
                } else {
                    tipNumView.setVisibility(TextView.VISIBLE);
                    tipNumView.setText(NumberFormatUtil.format(tipNum));
                }
            }
        }
    }
}
