/*
 * Page view for epub books that keeps one laid-out page, current, and lays out its neighbours on
 * demand. relayout rebuilds the paint context from the page metrics and lays current out again
 * from its start cursor. neighbour lays out the next page forward from current's end, or the
 * previous page backward from its start. getPageLines renders any of the three pages as strings,
 * turnPage makes a neighbour current, and showAt and getPosition map between pages and packed
 * positions. Neighbours are never cached, so each call lays them out again.
 */
package format.epub.view;

import android.content.Context;

import com.qq.reader.module.readpage.PageListener;
import com.qq.reader.readengine.kernel.Book2;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readengine.kernel.layout.EpubBookSource;
import com.qq.reader.readengine.kernel.layout.LayoutState;

import format.epub.common.text.model.TextModel;
import format.epub.paint.ZLPaintContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The page paint of epub books: the layouter lays the shown page out from its start cursor, the
 * next one from its end and the previous one back from its start.
 */
public class EpubPageView extends PageListener {
    private final PageLayouter layouter = new PageLayouter();
    /**
     * Null until a successful relayout or showAt, and set back to null when there is no model or
     * page size; every public method handles the null case.
     */
    private LayoutState current;

    public EpubPageView(Context context, Book2 book) {
        super(context, book);
    }

    private TextModel model() {
        // Only an EpubBookSource yields a model; any other source, or no book, gives null.
        return book != null && book.getSource() instanceof EpubBookSource ? ((EpubBookSource) book.getSource()).getTextModel() : null;
    }

    @Override
    protected void relayout() {
        TextModel model = model();
        // With no model or a zero-size page there is nothing to lay out, so the current page is
        // dropped.
        if (model == null || pageWidth <= 0 || pageHeight <= 0) {
            current = null;
            return;
        }
        // Edges are truncated to int. The line space is the line height minus the text size, so
        // for example a line height of 48 with a text size of 36 gives 12.
        layouter.setPaintContext(new PaintContext(new ZLPaintContext(textPaint, pageWidth, pageHeight,
                (int) getLeftEdge(), (int) (pageWidth - getRightEdge()), (int) getPageTopMargin(), (int) getBottomMargin(),
                getLineHeight() - textPaint.getTextSize())));
        // The first layout starts at the beginning of the model. Later layouts restart from
        // current's start cursor, so a change of font or size keeps the same starting point.
        current = layout(current == null ? new PageCursor(model) : new PageCursor(current.getCursor()), true);
    }

    /**
     * Forward layout fills a page that starts at the cursor; backward layout fills a page that
     * ends at it.
     */
    private LayoutState layout(PageCursor at, boolean forward) {
        LayoutState state = new LayoutState();
        if (forward) {
            state.startAt(at);
        } else {
            state.endAt(at);
        }
        layouter.layoutPage(state);
        return state;
    }

    private LayoutState neighbour(boolean forward) {
        if (current == null) {
            return null;
        }
        if (forward) {
            PageCursor end = current.getEndCursor();
            // There is no next page once the end cursor is closed or at the end of the text.
            if (end.isClosed() || end.isAtTextEnd()) {
                return null;
            }
            LayoutState next = layout(new PageCursor(end), true);
            // A page with no lines counts as no page, so turnPage refuses it.
            return next.getLines().isEmpty() ? null : next;
        }
        PageCursor start = current.getCursor();
        // There is no previous page when the start cursor is closed or sits at the start of
        // paragraph 0 or earlier.
        if (start.isClosed() || start.getParagraphIndex() <= 0 && start.isAtParagraphStart()) {
            return null;
        }
        LayoutState previous = layout(new PageCursor(start), false);
        return previous.getLines().isEmpty() ? null : previous;
    }

    @Override
    public List<String> getPageLines(PageIndex index) {
        // Any index other than next or previous means the shown page.
        LayoutState page = index == PageIndex.next ? neighbour(true) : index == PageIndex.previous ? neighbour(false) : current;
        if (page == null) {
            // Null when that page does not exist or nothing has been laid out.
            return null;
        }
        List<String> lines = new ArrayList<String>();
        for (LineRow row : page.getLines()) {
            StringBuilder line = new StringBuilder();
            for (TextElement2 e : row.getElements()) {
                // A row's text is its elements' texts joined with nothing added between them.
                line.append(e.getText());
            }
            lines.add(line.toString());
        }
        return lines;
    }

    @Override
    public boolean turnPage(boolean forward) {
        // Lays the neighbour out again instead of reusing one that getPageLines built.
        LayoutState page = neighbour(forward);
        if (page == null) {
            return false;
        }
        // The old page is dropped, so turning back lays out the previous page anew from the new
        // start.
        current = page;
        return true;
    }

    /** The packed position (paragraph, element, char) where the shown page starts. */
    @Override
    public long getPosition() {
        // 0 when nothing has been laid out.
        return current == null ? 0 : current.getCursor().getPackedPosition();
    }

    /** Shows the page that starts at the paragraph of the packed position. */
    @Override
    public void showAt(long position) {
        TextModel model = model();
        // With no model or page width the request is ignored, and the current page stays.
        if (model == null || pageWidth <= 0) {
            return;
        }
        PageCursor at = new PageCursor(model);
        // Only the high 32 bits, the paragraph index, are used, and the element and character
        // parts are dropped; for example, (5 << 32) | 17 opens at paragraph 5.
        at.moveToParagraph((int) (position >> 32));
        current = layout(at, true);
    }

    @Override
    public double getProgress() {
        TextModel model = model();
        if (current == null || model == null || model.getParagraphCount() == 0) {
            return 0;
        }
        // The fraction of paragraphs before the page start, from 0 up to below 1, with a negative
        // index counted as 0; for example, paragraph 30 of 120 gives 0.25.
        return Math.max(0, current.getCursor().getParagraphIndex()) / (double) model.getParagraphCount();
    }
}
