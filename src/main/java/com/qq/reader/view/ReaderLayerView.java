/*
 * Shows a layer with a search bar above one list, which holds either the open book's chapter names
 * or search snippets. setBookParser keeps the book source and fills the list with chapters. A
 * click on the search button runs TextSearcher over that source, and when it reports the end, the
 * hits are copied and posted to the UI thread to replace the list. Tapping a row that has a hit
 * closes the layer and passes the hit to the LayerListener.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readengine.search.SearchResult;
import com.qq.reader.readengine.search.TextSearcher;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/** The layer over the page that lists the open book's chapters, and searches the book; a hit is told to the screen. */
public class ReaderLayerView extends BaseDialog {
    /** The screen the layer is shown on. */
    public interface LayerListener {
        /** A search hit was chosen: the page goes to it. */
        void onSearchResult(SearchResult result);
    }

    /**
     * Holds the rows shown in the list; while search results show, hits matches it index for
     * index.
     */
    private final ArrayAdapter<String> adapter;
    private LayerListener listener;
    /**
     * This is null until setBookParser is called, and searching does nothing while it is null.
     */
    private BookSource source;
    private final List<SearchResult> hits = new ArrayList<SearchResult>();

    public ReaderLayerView(final Activity activity) {
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(activity);
        final EditText keyword = new EditText(activity);
        keyword.setHint("搜索书中内容");
        // A width of 0 with weight 1 lets the field take all the space the button leaves.
        bar.addView(keyword, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button search = new Button(activity);
        search.setText("搜索");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(activity, keyword.getText().toString());
            }
        });
        bar.addView(search);
        content.addView(bar);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows with a matching hit react. Chapter rows and the not-found row have no
                // entry in hits, so their positions fall past its size.
                if (position < hits.size() && listener != null) {
                    // The layer closes before the listener runs, so the page moves with the layer
                    // already gone.
                    dismiss();
                    listener.onSearchResult(hits.get(position));
                }
            }
        });
        content.addView(list);
        initDialog(activity, content, 0, 0, true);
    }

    /** Searches the book for the word; the hits replace the list when the search ends. */
    private void search(final Activity activity, String word) {
        // An empty or all-blank word, such as "  ", starts no search.
        if (source == null || word.trim().length() == 0) {
            return;
        }
        TextSearcher searcher = TextSearcher.getInstance();
        searcher.setCallback(new TextSearcher.SearchCallback() {
            @Override
            public void onSearchEvent(TextSearcher s, int code, SearchResult result) {
                // Only event code 600 is acted on, and every other event is ignored.
                if (code != 600) {
                    return;
                }
                // Results are copied on the searcher's thread, so the UI thread works on its own
                // list.
                final List<SearchResult> found = new ArrayList<SearchResult>(TextSearcher.getResults());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hits.clear();
                        hits.addAll(found);
                        adapter.clear();
                        for (SearchResult hit : found) {
                            adapter.add(hit.getSnippet());
                        }
                        // An empty result still gets one row so the list does not look blank, but
                        // hits stays empty, so that row cannot be tapped.
                        if (found.isEmpty()) {
                            adapter.add("没有找到");
                        }
                    }
                });
            }
        });
        // A search that fails to start is only logged, and the list keeps what it showed before.
        try {
            searcher.startSearch(source, word, true);
        } catch (Exception e) {
            Log.printErrStackTrace("ReaderLayerView", e, null, null);
        }
    }

    /** Lists the chapters of the source's book. */
    public void setBookParser(BookSource source) {
        this.source = source;
        // Old hits and rows are cleared first, so a null source, or a source without a book,
        // leaves an empty list.
        hits.clear();
        adapter.clear();
        IBook book = source == null ? null : source.getBook();
        if (book == null) {
            return;
        }
        List<String> names = new ArrayList<String>();
        // Chapters are numbered from 1 up to getFileCount inclusive. A chapter without chapter
        // info gets a numbered name, so chapter 2 becomes "第2章".
        for (int i = 1; i <= book.getFileCount(); i++) {
            names.add(book.getMulitFile() != null && book.getMulitFile().getChapterInfo(i) != null
                    ? book.getMulitFile().getChapterInfo(i).getChapterName() : "第" + i + "章");
        }
        adapter.addAll(names);
    }

    public void setListener(LayerListener listener) {
        this.listener = listener;
    }

    /** Hides the layer if it shows; true if it did. */
    public boolean tryHide() {
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }
}
