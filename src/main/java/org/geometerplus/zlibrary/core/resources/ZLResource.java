/*
 * A tree of texts built once in the static block. Lookups never return null: a missing key gives a
 * new empty node whose getValue() is the placeholder, and further getResource calls on that node
 * keep giving empty nodes.
 */
package org.geometerplus.zlibrary.core.resources;

import java.util.HashMap;
import java.util.Map;

/**
 * The reader's texts, looked up by a path of keys: resource("tocView").getResource("readText").getValue().
 */
public final class ZLResource {
	private static final ZLResource ourRoot = new ZLResource(null);

	static {
		// Runs after ourRoot is set, because the static block comes after its declaration.
		ZLResource toc = ourRoot.add("tocView", null);
		toc.add("collapseTree", "收起");
		toc.add("expandTree", "展开");
		toc.add("readText", "阅读本章");
	}

	private final String myValue;
	private final Map<String, ZLResource> myChildren = new HashMap<>();

	private ZLResource(String value) {
		myValue = value;
	}

	private ZLResource add(String key, String value) {
		ZLResource child = new ZLResource(value);
		myChildren.put(key, child);
		return child;
	}

	public static ZLResource resource(String key) {
		return ourRoot.getResource(key);
	}

	public ZLResource getResource(String key) {
		ZLResource child = myChildren.get(key);
		return child != null ? child : new ZLResource(null);
	}

	/** A key with no text gives "????". */
	public String getValue() {
		return myValue != null ? myValue : "????";
	}
}
