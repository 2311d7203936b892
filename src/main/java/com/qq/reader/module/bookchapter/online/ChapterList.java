/*
 * Holds an ordered group of online chapters and builds a range title from the first and last
 * chapter ids, each after a fixed prefix and followed by the first chapter's tag name.
 */
package com.qq.reader.module.bookchapter.online;

import com.qq.reader.common.mark.OnlineChapter;

import java.util.ArrayList;
import java.util.List;

public class ChapterList{
	private List<OnlineChapter> chapters = new ArrayList<OnlineChapter>();

	public void addChapter(OnlineChapter chapter) {
		chapters.add(chapter);
	}

	public int getChapterCount() {
		return chapters.size();
	}

	/**
	 * An empty list gives an empty string, and one chapter gives the prefix, id and tag name. More
	 * chapters give the first and last ids joined by a dash, both using the first chapter's tag
	 * name.
	 */
	public String getChapterRangeTitle() {
		if (chapters == null || chapters.size() == 0) {
			return "";
		}
		if (chapters.size() == 1) {
			return "\u7B2C" + chapters.get(0).getChapterId() + chapters.get(0).getChapterTagName();
		}
		return "\u7B2C" + chapters.get(0).getChapterId() + chapters.get(0).getChapterTagName() + "-\u7B2C"
				+ chapters.get(chapters.size() - 1).getChapterId() + chapters.get(0).getChapterTagName();
	}

	/**
	 * Returns null when the index is at or beyond the chapter count.
	 */
	public OnlineChapter getChapter(int index) {
		if (chapters == null) {
			return null;
		}
		if (chapters.size() > 0 && index < chapters.size()) {
			return chapters.get(index);
		}
		return null;
	}
}
