package com.qq.reader.view;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.model.IBook;

import java.util.ArrayList;
import java.util.List;

/** The layer over the page that lists the open book's chapters. */
public class ReaderLayerView extends BaseDialog {
    /** The screen the layer is shown on. */
    public interface LayerListener {
    }

    private final ArrayAdapter<String> adapter;
    private LayerListener listener;

    public ReaderLayerView(Activity activity) {
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(activity);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(adapter);
        initDialog(activity, list, 0, 0, true);
    }

    /** Lists the chapters of the source's book. */
    public void setBookParser(BookSource source) {
        adapter.clear();
        IBook book = source == null ? null : source.getBook();
        if (book == null) {
            return;
        }
        List<String> names = new ArrayList<String>();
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
