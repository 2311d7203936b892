/*
 * Feeds a chapter list view from a list of online chapters, marking in each row whether the
 * chapter file exists on disk, whether it is the current or a purchased chapter, and whether it is
 * free. Chapters arrive through addAllItems, which replaces the whole list. removeAt and
 * removeAllItems are used here to set the current row position and the purchased chapter numbers,
 * not to remove anything.
 */
package com.qq.reader.module.bookchapter.online;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.module.bookchapter.AbstractMarkAdapter;
import com.qq.reader.module.bookchapter.ChapterAdapterItem;
import com.qq.reader.readsdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChapterListAdapter extends AbstractMarkAdapter {
    private List<OnlineChapter> chapters = new ArrayList<OnlineChapter>();
    private int currentChapterId = -1;
    private int highlightIndex = -1;
    private boolean showLabels = false;
    private ArrayList<Integer> purchasedIndexes;

    public ChapterListAdapter() {
    }

    /**
     * Searches only when the id lies between 1 and the chapter count, and remembers a match in
     * highlightIndex. An id outside that range, or one not found, returns the previous
     * highlightIndex, which is -1 until a match. For example, with 100 chapters an id of 150 skips
     * the search.
     */
    @Override
    public long findPositionById(long currentChapterId) {
        if (chapters != null && chapters.size() > 0 && currentChapterId >= 1
                && currentChapterId <= chapters.size()) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getChapterId() == currentChapterId) {
                    highlightIndex = i;
                    break;
                }
            }
        }
        return (long) highlightIndex;
    }

    @Override
    public int getCount() {
        if (chapters == null) {
            return 0;
        }
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        if (chapters == null || position > getCount() || position < 0) {
            return null;
        }
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OnlineChapter chapter = (OnlineChapter) getItem(position);
        ChapterAdapterItem itemView;
        // Rows are recycled: a new one is inflated and bound only when no convertView is supplied.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.getContext().getApplicationContext());
            itemView = (ChapterAdapterItem) inflater.inflate(R.layout.chapterlistitem, parent, false);
            itemView.bindViews();
        } else {
            itemView = (ChapterAdapterItem) convertView;
        }
        itemView.setText(chapter.getChapterName());
        // The downloaded mark depends on whether a file exists at the path built from book id and
        // chapter id, so each bind checks the disk. A null path counts as not downloaded.
        String localPath = BookPathUtil.getChapterFilePath("" + (chapter).getBookId(), (chapter).getChapterId());
        if (localPath != null) {
            File file = new File(localPath);
            if (file.exists()) {
                itemView.setIsDownloaded(true);
            } else {
                itemView.setIsDownloaded(false);
            }
        } else {
            itemView.setIsDownloaded(false);
        }
        // currentChapterId holds a row position set by removeAt, so it is compared with the
        // position, not with the chapter id.
        itemView.setCurChapter(position == currentChapterId);
        // Purchased numbers are 1-based, so row 0 is looked up as 1.
        int index = position + 1;
        if (isPurchased(index)) {
            itemView.setPurchased(true);
        } else {
            itemView.setPurchased(false);
        }
        itemView.setIsFree(chapter.getBooleanIsFree());
        return itemView;
    }

    @Override
    public void reload() {
        chapters.clear();
    }

    @Override
    public void addAllItems(Collection<? extends Object> items0) {
        chapters.clear();
        chapters.addAll((Collection<? extends OnlineChapter>) items0);
    }

    @Override
    public void removeItem(Object item) {

    }

    /**
     * Stores the index of the current row instead of removing anything; getView compares it with
     * each position.
     */
    @Override
    public void removeAt(int index) {
        currentChapterId = index;
    }

    /**
     * Keeps the given list as the purchased chapter numbers that isPurchased reads; the list is
     * held, not copied.
     */
    @Override
    public void removeAllItems(ArrayList<Integer> indexes) {
        this.purchasedIndexes = indexes;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    /**
     * A linear scan of the purchased list; a null or empty list means nothing is purchased.
     */
    private boolean isPurchased(int chapterId) {
        if (this.purchasedIndexes == null || this.purchasedIndexes.size() == 0) {
            return false;
        }
        for (Integer index : purchasedIndexes) {
            if (index == chapterId) {
                return true;
            }
        }
        return false;
    }
}
