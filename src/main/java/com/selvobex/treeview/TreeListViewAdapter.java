/*
 * Turns any list of annotated rows into a foldable tree for a ListView. The constructor reads each
 * row's id, parent id and label by reflection, links the nodes into parents and children, and lays
 * them out depth first in mAllNodes. mNodes is the subset currently shown, and the list's count,
 * items and views all read it. A tap flips the tapped node's expand flag, rebuilds mNodes from
 * mAllNodes, refreshes the list and then reports the tap. Subclasses supply each row's view, and
 * the adapter only adds the indent.
 */
package com.selvobex.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A list showing rows of any class whose fields are marked with TreeField as a tree: a tap on a
 * row with children folds or unfolds it, and every tap goes to the OnTreeNodeClickListener.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /**
     * Every node in depth-first order, fixed after construction; only the expand flags of its
     * nodes change.
     */
    protected final List<Node> mAllNodes;
    /**
     * Replaced, not edited, on each fold or unfold, so positions always refer to the list as last
     * rebuilt.
     */
    protected List<Node> mNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /** Rows down to defaultExpandLevel show unfolded. */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = sortedNodes(datas, defaultExpandLevel);
        mNodes = visible(mAllNodes);
        mTree.setOnItemClickListener((parent, view, position, id) -> {
            expandOrCollapse(position);
            if (onTreeNodeClickListener != null) {
                // Reads mNodes after expandOrCollapse has rebuilt it, so the node passed is
                // whichever sits at that position in the new list.
                onTreeNodeClickListener.onClick(mNodes.get(position), position);
            }
        });
    }

    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        // A leaf has nothing to fold, so tapping it changes nothing and the list is not refreshed.
        if (!n.isLeaf()) {
            n.setExpand(!n.isExpand());
            mNodes = visible(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever a fold changes which rows are shown.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // Indents 30 px per level, so level 2 starts 60 px in, and replaces any padding the
        // subclass view set.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    /** The rows as nodes, each followed by its children, in the order they were given. */
    private static <T> List<Node> sortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T t : datas) {
            // A row without a marked id or pid field gets 0 for it. A marked field that is not an
            // int, or a label that is not a String, makes the reflective read throw.
            int id = 0;
            int pid = 0;
            String label = null;
            for (Field f : t.getClass().getDeclaredFields()) {
                TreeField mark = f.getAnnotation(TreeField.class);
                if (mark == null) {
                    continue;
                }
                f.setAccessible(true);
                if (TreeField.ID.equals(mark.value())) {
                    id = f.getInt(t);
                } else if (TreeField.PID.equals(mark.value())) {
                    pid = f.getInt(t);
                } else if (TreeField.LABEL.equals(mark.value())) {
                    label = (String) f.get(t);
                }
            }
            nodes.add(new Node(id, pid, label));
        }
        for (Node n : nodes) {
            for (Node m : nodes) {
                // Links m under the first node in list order whose id equals m's pid. The parent
                // == null check keeps later duplicates of that id from claiming m too, and the
                // last test stops two nodes that name each other as parent from becoming each
                // other's child.
                if (m != n && m.getpId() == n.getId() && m.getParent() == null && n.getpId() != m.getId()) {
                    m.setParent(n);
                    n.getChildren().add(m);
                }
            }
        }
        List<Node> result = new ArrayList<>();
        // Walks down from each root, so every node lands after its parent and before its parent's
        // next sibling, and siblings keep their input order.
        for (Node n : nodes) {
            if (n.isRoot()) {
                add(result, n, defaultExpandLevel);
            }
        }
        return result;
    }

    private static void add(List<Node> result, Node node, int defaultExpandLevel) {
        result.add(node);
        // With defaultExpandLevel 1, nodes at level 0 start unfolded and all deeper ones start
        // folded.
        node.setExpand(node.getLevel() < defaultExpandLevel);
        for (Node child : node.getChildren()) {
            add(result, child, defaultExpandLevel);
        }
    }

    private static List<Node> visible(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node n : nodes) {
            if (n.isVisible()) {
                result.add(n);
            }
        }
        return result;
    }
}
