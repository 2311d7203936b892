/*
 * myItems is the flat list the ListView shows. rebuild() recreates it from scratch by walking the
 * tree depth-first and descending only into nodes held in myOpenItems, then notifies the list.
 * Opening, closing and selecting all change myOpenItems first and then call rebuild(). The root is
 * in myOpenItems from the start so that its children appear, but it never gets a row of its own.
 */
package org.geometerplus.android.fbreader;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import org.geometerplus.zlibrary.core.tree.ZLTree;
import org.geometerplus.zlibrary.ui.android.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows a tree in a ListView as rows that open and close: the root's children at the top, the children of each open
 * node below it. It installs itself on the list as adapter, row click listener (tap opens or closes a node, see
 * runTreeItem) and context-menu listener.
 */
public abstract class ZLTreeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, View.OnCreateContextMenuListener {
	private final ListView myParent;
	private final ZLTree<?> myTree;
	/**
	 * Nodes whose children are shown. Closing a node removes only that node, so its open
	 * descendants stay here and reappear as they were when it opens again.
	 */
	private final Set<ZLTree<?>> myOpenItems = new HashSet<>();
	private final List<ZLTree<?>> myItems = new ArrayList<>();
	private boolean myClicked;

	protected ZLTreeAdapter(ListView parent, ZLTree<?> tree) {
		myParent = parent;
		myTree = tree;
		myOpenItems.add(tree);
		rebuild();
		parent.setAdapter(this);
		parent.setOnItemClickListener(this);
		parent.setOnCreateContextMenuListener(this);
	}

	private void rebuild() {
		myItems.clear();
		addOpen(myTree);
		notifyDataSetChanged();
	}

	/**
	 * Pre-order walk: each node's row comes right before its visible children. For a root with A
	 * (children A1, A2) and B, with A open, myItems becomes A, A1, A2, B.
	 */
	private void addOpen(ZLTree<?> tree) {
		for (ZLTree<?> subtree : tree.subTrees()) {
			myItems.add(subtree);
			if (myOpenItems.contains(subtree)) {
				addOpen(subtree);
			}
		}
	}

	/** Opens every node above this one, so that it shows, and scrolls the list to it. */
	public final void selectItem(ZLTree<?> tree) {
		if (tree == null) {
			return;
		}
		for (ZLTree<?> parent = tree.Parent; parent != null; parent = parent.Parent) {
			myOpenItems.add(parent);
		}
		rebuild();
		// Gives -1 when the node is not under this adapter's root, and the list then stays where
		// it is. The node itself is not opened, only its ancestors.
		int index = myItems.indexOf(tree);
		if (index >= 0) {
			myParent.setSelection(index);
		}
	}

	public final boolean isOpen(ZLTree<?> tree) {
		return myOpenItems.contains(tree);
	}

	public final void expandOrCollapseTree(ZLTree<?> tree) {
		if (!tree.hasChildren()) {
			return;
		}
		// remove gives false when the node was closed, so one call toggles it.
		if (!myOpenItems.remove(tree)) {
			myOpenItems.add(tree);
		}
		rebuild();
	}

	public final boolean getClicked() {
		return myClicked;
	}

	public final void setIcon(ImageView imageView, ZLTree<?> tree) {
		imageView.setImageResource(!tree.hasChildren() ? R.drawable.geometerplus_tree_leaf
				: isOpen(tree) ? R.drawable.geometerplus_tree_open : R.drawable.geometerplus_tree_closed);
	}

	@Override
	public final int getCount() {
		return myItems.size();
	}

	@Override
	public final ZLTree<?> getItem(int position) {
		return myItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the row position, so it changes whenever rows above it open or close.
		return position;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Set on any row tap; nothing in this class clears it.
		myClicked = true;
		runTreeItem(getItem(position));
	}

	/** A node with children opens or closes and gives true; any other gives false. */
	protected boolean runTreeItem(ZLTree<?> tree) {
		if (!tree.hasChildren()) {
			return false;
		}
		expandOrCollapseTree(tree);
		return true;
	}
}
