/*
 * Nodes link themselves. The constructor appends each new node to its parent's children, so
 * children keep construction order, and Level is the parent's plus one (root 0, its children 1).
 * subTrees returns a read-only view, so the constructor is the only way to add children.
 */
package org.geometerplus.zlibrary.core.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A tree node: its parent (null for the root), its depth and its children in order.
 */
public abstract class ZLTree<T extends ZLTree<T>> {
	public final T Parent;
	public final int Level;
	private final List<T> mySubTrees = new ArrayList<>();

	protected ZLTree() {
		this(null);
	}

	@SuppressWarnings("unchecked")
	protected ZLTree(T parent) {
		Parent = parent;
		Level = parent == null ? 0 : parent.Level + 1;
		if (parent != null) {
			((ZLTree<T>) parent).mySubTrees.add((T) this);
		}
	}

	public final boolean hasChildren() {
		return !mySubTrees.isEmpty();
	}

	public final List<T> subTrees() {
		return Collections.unmodifiableList(mySubTrees);
	}
}
