/*
 * Draws one row of the tree list; the base class holds the nodes, and this class only fills the
 * row view. It reuses convertView when one is given and sets the arrow from the node's state. The
 * constructor passes on IllegalAccessException from the base class.
 */
package com.selvobex.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvobex.shiyou.R;

import java.util.List;

/** Tree rows with an arrow (folded / unfolded, none on a leaf) and the label. */
public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalAccessException {
        // defaultExpandLevel is passed unchanged to the base class.
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        // A reused view keeps the icon state of its last row, so both branches below set
        // visibility every time.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tree_node, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.id_treenode_icon);
        TextView label = convertView.findViewById(R.id.id_treenode_label);
        if (node.isLeaf()) {
            // INVISIBLE rather than GONE keeps the icon's space, so a leaf's label lines up with
            // sibling labels that have an arrow.
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            // open_yes is shown for an unfolded node and open_no for a folded one.
            icon.setImageResource(node.isExpand() ? R.drawable.open_yes : R.drawable.open_no);
        }
        label.setText(node.getName());
        return convertView;
    }
}
