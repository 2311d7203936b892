/*
 * Popup menu dialog whose list rows each show an icon and a title. Callers add or update items
 * through the dialog, which stores them in three parallel lists in PopupMenuAdapter indexed by
 * position, and then call refresh() to redraw. A tap on a row dismisses the dialog and, if an
 * ItemClickListener is set, reports the item's caller-given id to it, not the row's position.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.reader.readsdk.R;
import com.qq.reader.view.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuDialog extends BaseDialog {
    public Context appContext;
    public PopupMenuAdapter adapter;
    public ItemClickListener itemListener;
    public ListView listView;
    private View anchorView;

    public PopupMenuDialog(Activity activity, int layoutId, int anchorId, int listId, int resId) {
        // The application context is used for row inflation and for icon lookup in the adapter.
        appContext = activity.getApplicationContext();
        initDialog(activity, null, layoutId, resId, true);

        anchorView = dialog.findViewById(anchorId);
        listView = ((ListView) dialog.findViewById(listId));
        adapter = new PopupMenuAdapter();
        listView.setAdapter(adapter);
        // The reported id comes from getItemId, which returns the caller's itemId, narrowed from
        // long back to int.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (itemListener != null) {
                    itemListener.onItemClick((int) id);
                }

                dismissDialog();
            }
        });
    }

    @Override
    public void show() {
        dialog.show();
    }

    /**
     * Adding or updating an item does not redraw the list, so call refresh() afterwards.
     */
    public boolean addMenuItem(String title, int iconId, int itemId) {
        return adapter.addItem(title, iconId, itemId);
    }

    public boolean updateMenuItem(String title, int iconId, int itemId) {
        return adapter.updateItem(title, iconId, itemId);
    }

    public void setOnItemListener(ItemClickListener itemClickListener) {
        this.itemListener = itemClickListener;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * titles, itemIds and iconIds grow together, so index i in each list describes row i.
     */
    public class PopupMenuAdapter extends BaseAdapter {
        private ArrayList<String> titles = new ArrayList();
        List<Integer> itemIds = new ArrayList();
        List<Integer> iconIds = new ArrayList();

        public PopupMenuAdapter() {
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
            return (itemIds.get(position).intValue());
        }

        public boolean addItem(String title, int iconId, int itemId) {
            // ArrayList.add always returns true, so all three lists are appended together and the
            // result is true. Duplicate itemIds are accepted.
            return (this.titles.add(title)) && (this.itemIds.add(itemId)) && (this.iconIds.add(iconId));
        }

        /**
         * Replaces the title and icon of the first row whose itemId matches. Returns false and
         * changes nothing when no row has that id. For example, with ids [3, 7], updateItem("A",
         * icon, 7) rewrites index 1.
         */
        public boolean updateItem(String title, int iconId, int itemId) {
            int i = this.itemIds.size();
            for (int j = 0; j < i; j++) {
                if (this.itemIds.get(j).equals(itemId)) {
                    this.titles.set(j, title);
                    this.itemIds.set(j, itemId);
                    this.iconIds.set(j, iconId);
                    return true;
                }
            }
            return false;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its title TextView as its tag, so only new rows need
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(appContext).inflate(R.layout.readpage_topbar_popupmenuitem, parent, false);
                convertView.setTag(convertView.findViewById(R.id.popupMenuItemName));
            }

            TextView tv = ((TextView) convertView.getTag());
            tv.setText(getTitle(position));

            Drawable drawable = appContext.getResources().getDrawable(iconIds.get(position));
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its intrinsic size before it is placed left of the title.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            // Each bind sets a fresh click listener on the row, so a recycled view reports the id
            // for its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemClick((int) (getItemId(position)));
                    }
                    dismissDialog();
                }
            });
            return convertView;
        }
    }
}
