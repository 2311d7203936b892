/*
 * Exercises FBReader under Robolectric as a user would. Each test opens the same generated book,
 * finds views by their visible text and clicks them. It then checks what followed:
 * table-of-contents rows, the first line of the shown page, a started activity, a broadcast, a
 * toast, a dialog or stored underlines. Every helper reads the activity kept in reader, and every
 * click is followed by idling the main looper, so work posted by the handlers has run before the
 * assertions. The last test checks static state of FBReaderApplication instead.
 */
package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mouee.fbreader.activity.TextSearchActivity;

import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.library.Library;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The reader's actions and table of contents, on the reading screen with a 20-paragraph book and a 50% trial. */
@RunWith(RobolectricTestRunner.class)
public class FBReaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FBReader reader;

    @Before
    public void openBook() throws Exception {
        // Each line becomes one paragraph, numbered from 0 in list order, and the filler loops
        // start at the index their line lands on, so 段落5 is paragraph 5. The six headings sit at
        // 0, 1, 4, 7, 8 and 15, and the tests below rely on these indices.
        List<String> lines = new ArrayList<>();
        lines.add("第一卷 春");
        lines.add("第一章 开端");
        lines.add("甲&乙");
        lines.add("春风又绿江南岸");
        lines.add("第二章 相遇");
        for (int i = 5; i < 7; i++) lines.add("段落" + i);
        lines.add("第二卷 秋");
        lines.add("第三章 离别");
        for (int i = 9; i < 15; i++) lines.add("段落" + i);
        lines.add("第四章 归来");
        for (int i = 16; i < 20; i++) lines.add("段落" + i);
        File book = tmp.newFile("book.txt");
        Files.write(book.toPath(), lines, StandardCharsets.UTF_8);
        // Later assertions read these extras back: ebookId 7 in the underline lookup and the
        // details intent, ebookName in the tv_name view, and probationRate 50 as the trial whose
        // limit the purchase broadcast reports as two pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBReader.class)
                .putExtra("path", book.getPath()).putExtra("ebookId", 7).putExtra("ebookName", "四季")
                .putExtra("authorName", "佚名").putExtra("probationRate", 50);
        reader = Robolectric.buildActivity(FBReader.class, intent).setup().get();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text has the same
     * characters. It returns null when nothing matches, and tap then fails with a
     * NullPointerException.
     */
    private View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tap(String text) {
        find(reader.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView openToc() {
        tap("目录");
        return reader.findViewById(android.R.id.list);
    }

    private void tapRow(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TOCTree) list.getAdapter().getItem(i)).getText().equals(title)) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Walks a fixed path: the content view's first child, its second child, then three first
     * children down to a TextView. Any change to the screen's layout breaks this with a
     * ClassCastException or a NullPointerException.
     */
    private String firstLineOfPage() {
        ViewGroup content = (ViewGroup) ((ViewGroup) reader.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup page = (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getChildAt(0);
        return ((TextView) page.getChildAt(0)).getText().toString();
    }

    @Test
    public void tableOfContentsListsVolumesAndChapters() {
        ListView list = openToc();
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("第一卷 春", ((TOCTree) list.getAdapter().getItem(0)).getText());
        assertEquals("第四章 归来", ((TOCTree) list.getAdapter().getItem(5)).getText());
        assertEquals("四季", ((TextView) reader.findViewById(org.geometerplus.zlibrary.ui.android.R.id.tv_name)).getText().toString());
    }

    @Test
    public void tappingAVolumeClosesItAndTappingAgainOpensIt() {
        ListView list = openToc();
        tapRow(list, "第一卷 春");
        // Closing volume one hides its two chapters: 6 rows become 4.
        assertEquals(4, list.getAdapter().getCount());
        tapRow(list, "第一卷 春");
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void chapterInsideTheTrialOpensThereAndClosesTheMenu() {
        ListView list = openToc();
        tapRow(list, "第二章 相遇");
        // Paragraph 4 is inside the trial, so the page now starts at that heading.
        assertEquals("第二章 相遇", firstLineOfPage());
        assertFalse(FBReader.menu.isShowing());
    }

    @Test
    public void chapterPastTheTrialAsksToBuyAndStays() {
        ListView list = openToc();
        tapRow(list, "第四章 归来");
        // get(0) assumes no broadcast was sent earlier in the test, so it is the one the refused
        // jump sent.
        Intent tip = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("tip_purchase", tip.getAction());
        assertEquals(2, tip.getIntExtra("pageLimit", 0));
        assertEquals("试读到第2页，购买后阅读全文", ShadowToast.getTextOfLatestToast());
        // Chapter four, at paragraph 15, lies past the trial, so the page still starts at the
        // book's first line.
        assertEquals("第一卷 春", firstLineOfPage());
    }

    @Test
    public void contextMenuOfAVolumeReadsIt() {
        ListView list = openToc();
        // getChildAt counts laid-out rows from the top (第一卷 春, 第一章 开端, 第二章 相遇, 第二卷 秋), so child 3
        // is volume two only while the list is unscrolled.
        list.getChildAt(3).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("第二卷 秋", shadowOf(menu).getTitle().toString());
        assertEquals("收起", menu.getListView().getAdapter().getItem(0).toString());
        // Item 0 is 收起; item 1 is the one that moves the page to the volume.
        shadowOf(menu).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第二卷 秋", firstLineOfPage());
    }

    @Test
    public void underlineIsStoredAndDeleted() {
        tap("春风又绿江南岸");
        tap("黄线");
        // 7 is the ebookId extra and 3 the index of the tapped paragraph; 0 to 6 span its seven
        // characters.
        assertEquals(1, Library.Instance().getBookSelection(7, 3, 0, 6).size());
        // The 黄线 label's grandparent is the bar of selection actions, hidden once an action is
        // chosen.
        assertEquals(View.GONE, ((View) find(reader.getWindow().getDecorView(), "黄线").getParent().getParent()).getVisibility());
        tap("春风又绿江南岸");
        tap("删除划线");
        assertEquals(0, Library.Instance().getBookSelection(7, 3, 0, 6).size());
    }

    @Test
    public void searchOpensTheSearchScreenWithTheSelectedText() {
        tap("春风又绿江南岸");
        tap("搜索");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TextSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("春风又绿江南岸", next.getStringExtra("text"));
    }

    @Test
    public void encyclopediaLooksUpTheWholeSelectedText() {
        // The & inside the text would end a query parameter if it were not encoded, so the whole
        // text coming back as word shows it was.
        tap("甲&乙");
        tap("百科");
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("甲&乙", next.getData().getQueryParameter("word"));
    }

    @Test
    public void bookmarksButtonOpensTheBookmarksScreen() {
        tap("书签");
        assertEquals(BookmarksMoueeAcvtivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookInfoOpensTheBookDetails() {
        openToc();
        reader.findViewById(org.geometerplus.zlibrary.ui.android.R.id.rl_info).performClick();
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals("com.selvobex.shiyou.BookDetailsActivity", next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("ebookId", 0));
    }

    @Test
    @Config(application = FBReaderApplication.class)
    public void readerApplicationKeepsItsPackageStorageAndChosenLanguage() {
        assertEquals("com.selvobex.shiyou", FBReaderApplication.APP_PACKAGE);
        assertTrue(FBReaderApplication.APP_STORAGE.isDirectory());
        // Locale.getDefault is process-wide; the finally block restores it so later tests in the
        // same JVM do not run in Chinese.
        Locale before = Locale.getDefault();
        try {
            FBReaderApplication.setAppLocale("zh");
            assertEquals("zh", FBReaderApplication.context.getResources().getConfiguration().locale.getLanguage());
            assertEquals("zh", Locale.getDefault().getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }
}
