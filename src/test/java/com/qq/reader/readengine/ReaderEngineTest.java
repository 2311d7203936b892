/*
 * Tests the reading engine on books written into the cache dir: txt files opened into lines and
 * windows, an epub archive built here and laid out page by page, and TextSearcher finding a phrase
 * in both formats. The txt helper writes UTF-8 text and wraps it in a TxtBookSource. The epub
 * helper writes a minimal zip with a mimetype entry, a container file, a package file and two
 * chapter pages. search starts the shared TextSearcher, waits for a callback code of 600 and
 * copies the static results. setUp resets the searcher before each test because the results live
 * in static state.
 */
package com.qq.reader.readengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.readengine.fileparse.TextLineList;
import com.qq.reader.readengine.fileparse.TxtBookSource;
import com.qq.reader.readengine.kernel.layout.EpubBookSource;
import com.qq.reader.readengine.kernel.layout.LayoutState;
import com.qq.reader.readengine.model.BookTxt;
import com.qq.reader.readengine.search.SearchResult;
import com.qq.reader.readengine.search.TextSearcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import format.epub.common.book.BookEPub;
import format.epub.common.text.model.PlainTextModel;
import format.epub.paint.ZLPaintContext;
import format.epub.view.LineRow;
import format.epub.view.PageCursor;
import format.epub.view.PageLayouter;
import format.epub.view.PaintContext;
import format.epub.view.TextElement2;
import testsupport.Wait;

/** Opening, laying out and searching text and epub books made here. */
@RunWith(RobolectricTestRunner.class)
public class ReaderEngineTest {
    /**
     * Chapter one's body, used both as file content and as the text expected back after line
     * joining, layout and search.
     */
    private static final String CHAPTER1 = "月光照在小河上，河水慢慢地流向远方。村口的老树下坐着一位老人，他每天都在这里等待归来的孩子。";
    private static final String CHAPTER2 = "第二天早上，太阳升起来了。";
    /**
     * Cache directory that every book file is written to; fixed names mean each test overwrites
     * the previous files.
     */
    private File dir;

    @Before
    public void setUp() {
        BaseApplication.init(RuntimeEnvironment.getApplication());
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        TextSearcher.reset();
    }

    /**
     * Writes text as UTF-8 into book.txt and opens it as a TxtBookSource with UTF-8 encoding.
     */
    private TxtBookSource txt(String text) throws Exception {
        File f = new File(dir, "book.txt");
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return new TxtBookSource(new BookTxt(f.getPath(), "book.txt", "作者", 4, "UTF-8", 0));
    }

    /**
     * Starts a search for word over source and blocks until the callback reports a non-zero code;
     * only 600 is accepted. The static results are copied into a new list, so a later search
     * cannot change what the caller holds.
     */
    private List<SearchResult> search(Object source, String word) throws Exception {
        final int[] code = {0};
        TextSearcher searcher = TextSearcher.getInstance();
        // Only the code argument is kept; the other two callback arguments are ignored.
        searcher.setCallback((s, c, r) -> code[0] = c);
        searcher.startSearch((com.qq.reader.readengine.fileparse.BookSource) source, word, true);
        Wait.until(() -> code[0] != 0);
        assertEquals(600, code[0]);
        return new ArrayList<>(TextSearcher.getResults());
    }

    @Test
    public void textBookOpensIntoLinesAndPages() throws Exception {
        TxtBookSource book = txt("第一章\n" + CHAPTER1 + "\n");
        assertTrue(book.loadFromStart());
        TextLineList lines = book.getLineList();
        assertEquals("第一章", lines.getLine(0));
        StringBuilder body = new StringBuilder();
        for (int i = 1; i < lines.getLineCount(); i++) {
            body.append(lines.getLine(i));
        }
        assertEquals(CHAPTER1, body.toString());
        assertTrue(lines.linesPerPage > 0);
        assertTrue(book.isAtChapterEnd(lines, 0));
    }

    @Test
    public void textWindowBeforeAPositionStartsOnAWholeLine() throws Exception {
        StringBuilder text = new StringBuilder();
        // 3000 lines make a file large enough that a window ending at the last byte starts past
        // offset 0, as the last assertion checks.
        for (int i = 0; i < 3000; i++) {
            text.append("行").append(i).append("，河水流向远方。\n");
        }
        TxtBookSource book = txt(text.toString());
        MarkPosition end = new MarkPosition();
        // The packed position is the file's full UTF-8 byte length, its very end, and false asks
        // for the text before it.
        end.setPackedPosition(text.toString().getBytes(StandardCharsets.UTF_8).length);
        assertTrue(book.loadFromPosition(end, false));
        // The window must begin at the start of a line, so its first character is 行, and must end
        // with the last line and its newline.
        assertTrue(book.getText().startsWith("行"));
        assertTrue(book.getText().endsWith("行2999，河水流向远方。\n"));
        assertTrue(book.getStartPosition().getCharOffset() > 0);
    }

    @Test
    public void searchFindsAPhraseInATextBook() throws Exception {
        String text = "第一章\n" + CHAPTER1 + "\n";
        List<SearchResult> results = search(txt(text), "老人");
        assertEquals(1, results.size());
        // The expected start is a byte offset. "第一章\n" is 10 bytes and the 28 characters before 老人
        // are 84 bytes, so the search result must start at 94.
        int at = text.substring(0, text.indexOf("老人")).getBytes(StandardCharsets.UTF_8).length;
        assertEquals(at, results.get(0).getStart());
        assertTrue(results.get(0).getSnippet().contains("老"));
    }

    @Test
    public void searchInAGbkTextBookShowsTheTextAroundTheMatch() throws Exception {
        File f = new File(dir, "gbk.txt");
        // Writes the same text in GBK bytes and opens the book with GBK encoding, so the snippet
        // must decode back into the characters around the match.
        Files.write(f.toPath(), ("第一章\n" + CHAPTER1 + "\n").getBytes("GBK"));
        List<SearchResult> results = search(new TxtBookSource(new BookTxt(f.getPath(), "gbk.txt", "作者", 2, "GBK", 0)), "老人");
        assertEquals(1, results.size());
        // Spaces are stripped before the check, so spacing inside the snippet does not matter.
        assertTrue(results.get(0).getSnippet().replace(" ", "").contains("坐着一位老人，他每天"));
    }

    /**
     * Builds a two-chapter epub. The mimetype entry goes first and is STORED with its size and CRC
     * set in advance, which ZipOutputStream requires for uncompressed entries. The container
     * points at OEBPS/content.opf, whose spine orders c1 before c2.
     */
    private File epub() throws Exception {
        File f = new File(dir, "book.epub");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            byte[] mime = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry m = new ZipEntry("mimetype");
            m.setMethod(ZipEntry.STORED);
            m.setSize(mime.length);
            CRC32 crc = new CRC32();
            crc.update(mime);
            m.setCrc(crc.getValue());
            zip.putNextEntry(m);
            zip.write(mime);
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container><rootfiles>"
                    + "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                    + "<metadata><dc:title>河边</dc:title><dc:creator>某人</dc:creator></metadata><manifest>"
                    + "<item id=\"c1\" href=\"text/c1.xhtml\"/><item id=\"c2\" href=\"text/c2.xhtml\"/></manifest>"
                    + "<spine><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
            put(zip, "OEBPS/text/c1.xhtml", "<html><head><title>一</title><style>p{}</style></head><body>"
                    + "<h1>第一章</h1><p>" + CHAPTER1 + "</p></body></html>");
            put(zip, "OEBPS/text/c2.xhtml", "<html><body><h1>第二章</h1><p>" + CHAPTER2 + "</p></body></html>");
        }
        return f;
    }

    /**
     * Adds an entry with the default DEFLATED method and the text as UTF-8; the caller's
     * try-with-resources closes the stream.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Lays out the page starting at start on a small page and returns it. */
    private static LayoutState page(PageCursor start) {
        // A fresh Paint, layouter and state on every call, so each call lays out one page starting
        // only from the given cursor.
        Paint paint = new Paint();
        paint.setTextSize(20);
        PageLayouter layouter = new PageLayouter();
        layouter.setPaintContext(new PaintContext(new ZLPaintContext(paint, 300, 180, 10, 10, 10, 10, 6)));
        LayoutState state = new LayoutState();
        state.startAt(start);
        layouter.layoutPage(state);
        return state;
    }

    /**
     * Joins every element of every line with no separators, so a page compares directly with the
     * source text.
     */
    private static String text(LayoutState page) {
        StringBuilder s = new StringBuilder();
        for (LineRow row : page.getLines()) {
            for (TextElement2 e : row.getElements()) {
                s.append(e.getText());
            }
        }
        return s.toString();
    }

    @Test
    public void epubBookOpensAndLaysOutPageByPage() throws Exception {
        BookEPub book = new BookEPub(epub().getPath(), "book.epub", "", 0);
        EpubBookSource source = new EpubBookSource(book);
        // The text model is cast to PlainTextModel so that a PageCursor can start at its
        // beginning.
        PlainTextModel model = (PlainTextModel) source.getTextModel();
        assertEquals("河边", book.getBookName());

        StringBuilder chapter = new StringBuilder();
        LayoutState page = page(new PageCursor(model));
        assertEquals(1, page.getState());
        // Lays out up to 20 pages, each starting at the previous page's end cursor, until a page
        // contains 第二章; the pages before that one must join to the heading plus chapter one
        // exactly.
        for (int n = 0; n < 20 && !text(page).contains("第二章"); n++) {
            assertTrue(page.getLines().size() > 0);
            chapter.append(text(page));
            page = page(page.getEndCursor());
        }
        assertEquals("第一章" + CHAPTER1, chapter.toString());
        // The second chapter starts a page of its own.
        assertEquals("第二章" + CHAPTER2, text(page));
        assertTrue(page.hasTrailingLines());
    }

    @Test
    public void searchFindsAPhraseInAnEpubBook() throws Exception {
        EpubBookSource source = new EpubBookSource(new BookEPub(epub().getPath(), "book.epub", "", 0));
        List<SearchResult> results = search(source, "太阳");
        assertEquals(1, results.size());
        MarkPosition at = new MarkPosition();
        // getChapterIndex must be 4, the entry holding chapter two's text in the list below.
        // getParagraphIndex must be the match's offset in that text, which is 6 for CHAPTER2.
        at.setPackedPosition(results.get(0).getStart());
        // Paragraphs: 0 第一章, 1 the first chapter, 2 its section end, 3 第二章, 4 the second chapter.
        assertEquals(4, at.getChapterIndex());
        assertEquals(CHAPTER2.indexOf("太阳"), at.getParagraphIndex());
    }
}
