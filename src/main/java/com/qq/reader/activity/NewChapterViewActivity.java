package com.qq.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.mark.Mark;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The chapters and bookmarks of the open book. A chapter (online book) is handed back as the mark
 * "resultOnlinetag" set to it, a bookmark as its position "resultBookmark".
 */
public class NewChapterViewActivity extends Activity {

    /** The open book as the reading screen hands it over. */
    public static class TabViewBookInfo implements Serializable {
        public final int bookType;
        public final long bookNetId;
        public final String bookPath;
        public final String bookName;
        public final int encoding;
        public final int fileCount;
        public final boolean fromDetail;

        public TabViewBookInfo(int bookType, long bookNetId, String bookPath, String bookName, int encoding,
                               int fileCount, boolean fromDetail) {
            this.bookType = bookType;
            this.bookNetId = bookNetId;
            this.bookPath = bookPath;
            this.bookName = bookName;
            this.encoding = encoding;
            this.fileCount = fileCount;
            this.fromDetail = fromDetail;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabViewBookInfo info = (TabViewBookInfo) getIntent().getSerializableExtra("resultBook");
        final Mark online = getIntent().getParcelableExtra("resultOnlinetag");
        final int chapters = online != null ? info.fileCount : 0;
        final Mark[] bookmarks = MarkDbHandler.getInstance().queryMarks(info.bookPath);
        setTitle(info.bookName);
        List<String> rows = new ArrayList<String>();
        for (int i = 1; i <= chapters; i++) {
            rows.add("第" + i + "章");
        }
        for (Mark mark : bookmarks) {
            rows.add("书签 " + (mark.getName() == null ? "" : mark.getName()));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                if (position < chapters) {
                    Mark chapter = online.copy();
                    chapter.setChapterId(position + 1);
                    chapter.setOffset(0);
                    result.putExtra("resultOnlinetag", chapter);
                } else {
                    result.putExtra("resultBookmark", bookmarks[position - chapters].getPosition());
                }
                setResult(RESULT_OK, result);
                finish();
            }
        });
        setContentView(list);
    }
}
