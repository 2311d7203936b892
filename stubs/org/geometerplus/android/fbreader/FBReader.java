// Stand-in for the reader engine's reading screen (not served). It opens a plain UTF-8 text book (extra "path"; the
// book's "ebookId", "ebookName", "authorName", "eBookImg" and the trial share "probationRate" in per cent), shows a
// page of it, keeps the table of contents (TOCFragment) in a side menu and registers the reader's actions on its
// buttons: tapping a paragraph selects it for the selection actions.
package org.geometerplus.android.fbreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.library.Book;
import org.geometerplus.fbreader.library.Library;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidActivity;

import java.io.File;
import java.io.IOException;

public class FBReader extends ZLAndroidActivity {
    public static String bookID;
    public static int probationRate;
    public static SideMenu menu;

    /** Message 10: a chapter was chosen in the table of contents, so the side menu closes. */
    private final Handler myHandler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 10 && menu != null && menu.isShowing()) menu.toggle();
        return true;
    });
    private final BroadcastReceiver myPurchaseTip = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "试读到第" + intent.getIntExtra("pageLimit", 0) + "页，购买后阅读全文", Toast.LENGTH_LONG).show();
        }
    };
    private FBReaderApp myFBReaderApp;
    private LinearLayout myPage;
    private View mySelectionBar;

    public static class SideMenu {
        private final View myView;

        SideMenu(View view) {
            myView = view;
        }

        public boolean isShowing() {
            return myView.getVisibility() == View.VISIBLE;
        }

        public void toggle() {
            myView.setVisibility(isShowing() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ebookId = String.valueOf(intent.getIntExtra("ebookId", 0));
        ebookName = intent.getStringExtra("ebookName");
        authorName = intent.getStringExtra("authorName");
        eBookImg = intent.getStringExtra("eBookImg");
        bookID = ebookId;
        probationRate = intent.getIntExtra("probationRate", 0);
        new Library(getApplicationContext());
        myFBReaderApp = new FBReaderApp(this::showPage);
        try {
            // Only a plain text file opens here, while FBReader reads book formats such as EPUB
            // and FB2.
            myFBReaderApp.openBook(BookModel.load(new Book(Long.parseLong(ebookId), ebookName), new File(String.valueOf(intent.getStringExtra("path")))));
        } catch (IOException e) {
            Toast.makeText(this, "无法打开书籍", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(this);
        addButton(top, "目录", new ToggleMenuAction(this, myFBReaderApp));
        addButton(top, "书签", new ShowBookmarksMoueeAction(this, myFBReaderApp));
        root.addView(top);

        FrameLayout content = new FrameLayout(this);
        ScrollView scroll = new ScrollView(this);
        myPage = new LinearLayout(this);
        myPage.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(myPage);
        content.addView(scroll);
        FrameLayout toc = new FrameLayout(this);
        toc.setId(View.generateViewId());
        toc.setBackgroundColor(Color.WHITE);
        toc.setVisibility(View.GONE);
        content.addView(toc);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        menu = new SideMenu(toc);

        LinearLayout selection = new LinearLayout(this);
        addButton(selection, "黄线", new SelectionDrawYellowLineAction(this, myFBReaderApp));
        addButton(selection, "绿线", new SelectionDrawGreenLineAction(this, myFBReaderApp));
        addButton(selection, "蓝线", new SelectionDrawBlueLineAction(this, myFBReaderApp));
        addButton(selection, "紫线", new SelectionDrawPurpleLineAction(this, myFBReaderApp));
        addButton(selection, "删除划线", new SelectionDeleteAction(this, myFBReaderApp));
        addButton(selection, "搜索", new SelectionSearchAction(this, myFBReaderApp));
        addButton(selection, "百科", new SelectionBaikeAction(this, myFBReaderApp));
        mySelectionBar = new HorizontalScrollView(this);
        ((HorizontalScrollView) mySelectionBar).addView(selection);
        root.addView(mySelectionBar);
        setContentView(root);

        getSupportFragmentManager().beginTransaction().add(toc.getId(), new TOCFragment()).commitNow();
        registerReceiver(myPurchaseTip, new IntentFilter("tip_purchase"), Context.RECEIVER_NOT_EXPORTED);
        showPage();
    }

    private void addButton(LinearLayout bar, String text, FBAndroidAction action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> {
            action.run();
            showPage();
        });
        bar.addView(button);
    }

    /** Draws the page: PAGE_SIZE paragraphs from the view's start, the selected ones marked. */
    private void showPage() {
        final FBView view = myFBReaderApp.getTextView();
        final ZLTextModel text = myFBReaderApp.Model.getTextModel();
        ZLTextPosition start = view.getSelectionStartPosition();
        myPage.removeAllViews();
        int first = view.getStartParagraph();
        // Paragraphs become plain TextViews in a scroll view here, while FBReader paginates and
        // draws its pages on its own widget.
        for (int i = first; i < Math.min(first + FBView.PAGE_SIZE, text.getParagraphsNumber()); i++) {
            final int paragraph = i;
            TextView line = new TextView(this);
            line.setText(text.getParagraph(i));
            line.setPadding(24, 12, 24, 12);
            if (start != null && start.getParagraphIndex() <= i && i <= view.getSelectionEndPosition().getParagraphIndex()) {
                line.setBackgroundColor(0xFFFFF59D);
            }
            // A tap selects the whole paragraph here, while in FBReader a long press starts a
            // selection at a word.
            line.setOnClickListener(v -> {
                view.select(new ZLTextPosition(paragraph, 0), new ZLTextPosition(paragraph, text.getParagraph(paragraph).length() - 1));
                showPage();
            });
            myPage.addView(line);
        }
        mySelectionBar.setVisibility(start != null ? View.VISIBLE : View.GONE);
    }

    public void toggleMenu() {
        menu.toggle();
    }

    public Handler getHandler() {
        return myHandler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myPage != null) unregisterReceiver(myPurchaseTip);
        menu = null;
    }
}
