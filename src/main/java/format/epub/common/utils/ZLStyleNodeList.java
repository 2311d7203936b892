package format.epub.common.utils;

import format.epub.view.StyleNode;

import java.util.ArrayList;

/** The block style nodes of a page, in order of their start. */
public class ZLStyleNodeList extends ArrayList<StyleNode> {
}
