/*
 * Shows bookmarks as one list row per category, and each row stacks a date, progress and note line
 * for every mark in that category. addMarks and removeMark maintain a SparseArray of per-category
 * lists, which getCount, getItem and getView read. Because SparseArray keeps its keys sorted, rows
 * run in ascending category number. Taps and long presses on a mark line are passed to the
 * ResultCallback as onResult and onError.
 */
package com.qq.reader.module.bookchapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.UserMark;
import com.qq.reader.module.bookstore.data.callback.ResultCallback;
import com.qq.reader.readsdk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookmarkAdapter extends BaseAdapter {
    private Context context;
    private List<Mark> marks;
    /**
     * Null until the first non-empty addMarks; getCount treats null as an empty list.
     */
    private SparseArray<List<Mark>> groupedMarks;
    private ResultCallback listener;

    public BookmarkAdapter(Context context) {
        this.context = context;
        marks = new ArrayList<Mark>();
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input changes nothing. Groups are not cleared first, so each call appends its
     * marks to the category lists already held. Every mark must be a UserMark, or the cast throws.
     */
    public void addMarks(List<Mark> marks) {
        if (marks == null || marks.size() == 0) return;
        this.marks = marks;
        if (groupedMarks == null) {
            groupedMarks = new SparseArray<List<Mark>>();
        }
        for (Mark mark : marks) {
            int category = ((UserMark) mark).getCategory();
            // A negative index means this category has no group yet.
            if (groupedMarks.indexOfKey(category) < 0) {
                // 新增一组
                List<Mark> group = new ArrayList<Mark>();
                group.add(mark);
                groupedMarks.put(category, group);
            } else {
                List<Mark> group = groupedMarks.get(category);
                group.add(mark);
                groupedMarks.put(category, group);
            }
        }
    }

    /**
     * Requires that an earlier addMarks created this mark's category group. The mark is found with
     * List.remove, which uses equals, and a category left empty is dropped so that its row
     * disappears.
     */
    public void removeMark(Mark mark) {
        UserMark uMark = (UserMark) mark;
        int category = uMark.getCategory();
        List<Mark> group = groupedMarks.get(category);
        group.remove(mark);
        if (group.size() > 0) {
            groupedMarks.put(category, group);
        } else {
            groupedMarks.remove(category);
        }
    }

    @Override
    public int getCount() {
        if (groupedMarks == null) {
            return 0;
        } else {
            synchronized (groupedMarks) {
                return groupedMarks.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null. For category keys 1, 3 and 7, position 1 returns the
        // list for category 3.
        if (position >= getCount() || position < 0) return null;
        synchronized (groupedMarks) {
            int category = groupedMarks.keyAt(position);
            return groupedMarks.get(category);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new group view is inflated on every call and convertView is ignored, so mark rows from
        // an earlier bind never stay in the LinearLayout.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bookmarklistgroup, null);
        LinearLayout ll = (LinearLayout) view;
        List<Mark> list = (List<Mark>) getItem(position);
        TextView groupTitle = (TextView) view.findViewById(R.id.title);
        // The heading shows the raw category number as text.
        groupTitle.setText(groupedMarks.keyAt(position) + "");
        for (final Mark mark : list) {
            View row = inflater.inflate(R.layout.bookmarklistitem, null);
            TextView percentTime = (TextView) row.findViewById(R.id.percentTime);
            TextView content = (TextView) row.findViewById(R.id.content);
            TextView percent = (TextView) row.findViewById(R.id.percent);
            percentTime.setText(DateFormat.format("yyyy-MM-dd", new Date(mark.getReadTime())));
            percent.setText(mark.getProgressText());
            content.setText(mark.getNote());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener has no null check, so setListener must have run before a row is
                    // tapped.
                    listener.onResult(mark);
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onError(mark);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            ll.addView(row);
        }
        return ll;
    }
}
