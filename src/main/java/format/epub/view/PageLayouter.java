/*
 * Breaks paragraph text into rows that fit one page, then gives every element of those rows its
 * page coordinates. layoutParagraphs walks a PageCursor forward and calls buildRow for each row
 * until the page height runs out. layoutPage then stacks the rows vertically and calls layoutLine
 * to turn each row into positioned TextElement2 objects. Style nesting is recorded in the page's
 * styleNodes list, and float blocks (rows with a nonzero blockKind) narrow the rows beside them.
 * findPageStart, measureHeight and skipLines call buildRow without a page to work out where a page
 * must begin when only its end is known. setPaintContext must be called before any of these,
 * because every method reads the shared paintContext.
 */
package format.epub.view;

import android.graphics.RectF;

import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.notify.TextLayoutUtil;
import com.qq.reader.readengine.kernel.layout.LayoutState;
import com.qq.reader.readengine.text.CharClassUtil;
import format.epub.common.text.model.BookContext;
import format.epub.common.text.model.StyleModel;
import format.epub.common.text.model.style.StyleStartModel;
import format.epub.paint.ZLPaintContext;
import format.epub.view.style.ModelStyleElement;
import format.epub.view.style.ResourceStyleElement;
import format.epub.view.style.StyleDefinition;
import format.epub.view.style.StyleElement;
import format.epub.view.style.StyleRegistry;

import java.util.List;

/**
 * 按行对段落内容进行排版，填充LayoutState中的行列表。
 * 排版前需要通过setPaintContext()和setAlignment()设置排版上下文。
 */
public class PageLayouter {

    /**
     * Supplies the text area, the measuring calls and the current style stack; every layout method
     * dereferences it, so it must be set before layoutPage or findPageStart.
     */
    private PaintContext paintContext;     // 排版上下文，包含字体、样式等排版参数
    /**
     * Stored by layoutPage so that buildRow can mark the page dirty when a centered image forces a
     * page break.
     */
    private LayoutState currentPage;      // 正在排版的页面

    // 浮动块开始时的样式
    StyleNode2 currentStyle = null;

    /**
     * Set only through setAlignment and 0 until then; layoutLine reads it when placing centered
     * PageBreakElement images.
     */
    private int alignment;              // 排版模式，为2时居中图片在垂直方向也居中
    /**
     * Kept between buildRow calls and across pages, so a float that began earlier still limits the
     * width of later rows; cleared when a float row closes, when an empty row ends a float, or
     * when a float row holds no text.
     */
    private byte styleId;              // 当前浮动块的编号，0表示没有浮动块
    /**
     * Computed in buildRow when a row is found to be a float and copied into row.extraSpace; reset
     * to 0 whenever styleId is cleared.
     */
    private float currentFloatWidth;   // 当前浮动块占用的宽度
    /**
     * Set by layoutParagraphs when a float takes more than 80% of the text area width; while set,
     * the float's height is charged to the page and following rows get the full width instead of
     * wrapping.
     */
    private boolean floatTooWide;      // 浮动块是否占满了大部分宽度

    /**
     * 设置排版上下文
     * @param paintContext 要设置的排版上下文
     */
    public void setPaintContext(PaintContext paintContext) {
        // Every other method reads the context through this field, so this call must come before
        // any layout or measurement.
        this.paintContext = paintContext;
    }

    /**
     * 对页面进行排版
     * @param page 需要进行排版的页面
     */
    public void layoutPage(LayoutState page) {
        // Saved so that buildRow, which has no page parameter when measuring, can still flag this
        // page dirty.
        currentPage = page;
        // Width and height come from the text area; a change against the values stored in the page
        // invalidates the rows already built.
        final float width = getPageWidth();
        final float height = getPageHeight();
        // 页面尺寸发生变化时清除已有的排版结果并调整游标
        if (width != page.getWidth() || height != page.getHeight()) {
            page.setWidth(width);
            page.setHeight(height);
            // A page in state 0 keeps its data. Any other state drops its rows: if the start
            // cursor is still open the page is rebuilt forward from it (state 2); otherwise, if
            // only the end cursor is open, the start is worked out backwards from the end (state
            // 3).
            if (page.getState() != 0) {
                page.getLines().clear();
                if (!page.getCursor().isClosed()) {
                    page.getEndCursor().reset();
                    page.setState(2);
                } else if (!page.getEndCursor().isClosed()) {
                    page.getCursor().reset();
                    page.setState(3);
                }
            }
        }
        // State 1 is set at the end of a full layout, so an already laid-out page with unchanged
        // size returns here without work.
        if (page.getState() == 0 || page.getState() == 1) {
            return;
        }
        // Cleared before the rows are built because buildRow sets it again when a centered image
        // forces a break on this page.
        page.setDirty(false);
        switch (page.getState()) {
            case 2:
                // 从起始游标向后排版
                layoutParagraphs(page, page.getCursor(), page.getEndCursor());
                break;
            case 3:
                // 由结束游标推算起始位置后再排版
                final PageCursor start = findPageStart(page.getEndCursor(), 0, height);
                // If the computed start sits at the end of its paragraph, advance moves it on, so
                // the page does not begin with an empty remainder.
                if (start.isExhausted()) {
                    start.advance();
                }
                // The page's own start cursor is overwritten with the computed start, and layout
                // then runs forward exactly as in state 2.
                page.getCursor().copyFrom(start);
                layoutParagraphs(page, page.getCursor(), page.getEndCursor());
                break;
            default:
                break;
        }
        // Second pass: the rows now exist, and this loop assigns each one its vertical offset and
        // builds its positioned elements.
        final List<LineRow> list = page.getLines();
        final int size = list.size();
        float offsetY = 0.0f;    // Y轴偏移量
        float extraOffset = 0.0f; // 浮动块底部的位置
        boolean isParagraphStart = true; // 是否为段落起始行标记

        // 遍历所有文本行计算纵向位置并生成元素
        for (int i = 0; i < size; ++i) {
            final LineRow row = list.get(i);
            final List<TextElement2> elements = row.getElements();
            // isParagraphStart is true for the first row and after each row that ends a paragraph,
            // so each paragraph's style is registered with the page once.
            if (isParagraphStart) {
                addStyleToPage(page, row.style);
            }
            // Elements are rebuilt from scratch on every call, so repeated layouts never pile up
            // stale entries.
            elements.clear();

            // A float row records where its bottom will be (offsetY + height + trailing); a later
            // row that must clear the float jumps down to this value.
            if (row.blockKind != 0) {
                extraOffset = row.height + row.trailing + offsetY;
            }
            // 浮动块旁边的行与浮动块顶部对齐
            if (row.overflow && row.alignMode != 0) {
                for (int j = i - 1; j >= 0; --j) {
                    final LineRow previous = list.get(j);
                    if (previous.overflow && previous.blockKind == 0) {
                        break;
                    }
                    offsetY -= previous.height + previous.trailing;
                }
            }
            // A non-float row with a break type must sit below the float. For example, with
            // extraOffset 150 and offsetY 90, the row moves to 150; if offsetY is already past
            // 150, nothing changes.
            if (row.breakType != 0 && row.blockKind == 0 && extraOffset > offsetY) {
                offsetY = extraOffset;
            }
            layoutLine(page, row, offsetY, elements);
            offsetY += row.height + row.trailing;
            // The next row registers its style only if this row closed its paragraph.
            isParagraphStart = row.isEndOfParagraph();
        }
        // State 1 marks the page as finished, so the next layoutPage call returns early unless the
        // page size changes.
        page.finishLayout();
        page.setState(1);
    }

    /**
     * The registry's definition for a style mark, or null. The font is set on the shared style
     * definition at every use, so the current reader font setting always wins over the registry's
     * stored value.
     */
    private static StyleDefinition definitionInCurrentFont(int kind) {
        // Returns null when no definition is registered for the kind; callers then keep the
        // enclosing style and push nothing.
        final StyleDefinition definition = StyleRegistry.getInstance().getDefinition(kind);
        if (definition != null) {
            // When the reader uses the default font, the registry's default family is taken;
            // otherwise the current font id itself becomes the font name.
            if (ReaderSettings.defaultFontId.equals(ReaderSettings.currentFontId)) {
                definition.textStyle.setFontName(StyleRegistry.getInstance().getDefaults().fontFamily.getValue());
            } else {
                definition.textStyle.setFontName(ReaderSettings.currentFontId);
            }
        }
        return definition;
    }

    /**
     * 将样式添加到指定页面的样式集合中
     * @param page 需要添加样式的页面
     * @param style 要添加的样式节点
     */
    private void addStyleToPage(LayoutState page, StyleNode2 style) {
        // Only StyleElement instances are recorded; any other style node is ignored.
        if (style instanceof StyleElement) {
            final StyleElement element = (StyleElement) style;
            // 避免重复添加
            if (!page.styleRefs.contains(style)) {
                // styleRefs serves as the membership check and styleElements gets the same
                // element, so the two lists grow in step.
                page.styleRefs.add(element);
                page.styleElements.add(element);
            }
        }
    }

    /**
     * 对指定的文本行进行布局，计算每个元素的坐标，结果存于elements中
     *
     * @param page 正在排版的页面
     * @param row 文本行数据
     * @param offsetY 相对于页面顶部的y坐标下移量
     * @param elements 用于存储布局结果的列表
     */
    private void layoutLine(final LayoutState page, final LineRow row, final float offsetY, final List<TextElement2> elements) {
        // 行底部的y坐标
        final float bottom = offsetY + row.height;
        // A row points into the TextLine it came from; element indexes and packed positions below
        // refer to that line.
        final TextLine line = row.line;
        // Layout starts from the style that was current at the row's start; style-start elements
        // met in the loop then update it, just as they did when the row was measured.
        paintContext.setStyle(row.style);
        // markCount is the number of spaces that buildRow counted in the row (a trailing space
        // already removed), so no more than that many space elements are emitted.
        int marksLeft = row.markCount;
        final boolean isLastLine = row.isEndOfParagraph();
        // lineLeft is the text area's left margin plus the row's inset. When a float sits on the
        // left (alignMode 1), startX instead adds the indent, the float width extraSpace and the
        // style's left, right and bottom values, so text begins to the right of the float.
        final float lineLeft = paintContext.textArea.getLeftMargin() + row.startInset;
        // 左侧有浮动块时从浮动块右侧开始
        final float startX = row.alignMode == 1
                ? lineLeft - row.startInset + row.indent + row.extraSpace
                + paintContext.getStyle().getLeft() + paintContext.getStyle().getRight()
                + paintContext.getStyle().getBottom()
                : lineLeft;
        // Beside a float the usable right edge shrinks by the float width; for example, a 600 wide
        // page with a 200 wide float gives maxX 400.
        final float pageWidth = getPageWidth();
        RectF lineRect = new RectF();
        lineRect.left = startX;
        final float maxX = row.alignMode != 0 ? pageWidth - row.extraSpace : pageWidth;
        // Only the justify case fills this in: it is the leftover width that is spread over the
        // gaps between elements.
        float justifyExtra = 0.0f;
        float x = startX;
        // Alignment values 0 and 1 keep x at startX. Value 2 aligns right: with maxX 600, right
        // inset 20, row width 400 and startX 30, x = 600 - 20 - 400 + 30 = 210. Value 3 centers:
        // (600 - 20 - 400) / 2 + 30 = 120.
        switch (paintContext.getStyle().getAlign()) {
            case 0:
            case 1:
                lineRect.right = maxX - paintContext.getStyle().getRightInset(getBookContext());
                break;
            case 2:
                x = maxX - paintContext.getStyle().getRightInset(getBookContext()) - row.width + startX;
                lineRect.right = x;
                break;
            case 3:
                x = (maxX - paintContext.getStyle().getRightInset(getBookContext()) - row.width) / 2.0f + startX;
                lineRect.right = maxX - paintContext.getStyle().getRightInset(getBookContext());
                break;
            case 4:
                // 两端对齐，段落最后一行不拉伸
                if (!isLastLine && line.getElement(row.endIndex) != TextElement.LINE_END || row.width > maxX) {
                    justifyExtra = maxX - paintContext.getStyle().getRightInset(getBookContext()) - row.width;
                }
                break;
            default:
                break;
        }
        // 浮动块本身的水平位置
        if (row.blockKind == 1) {
            // A left float (blockKind 1) is positioned by its own style's alignment, using
            // extraSpace, startInset and the indent value to place the block inside the space
            // reserved for it.
            switch (paintContext.getStyle().getAlign()) {
                case 2:
                    x = startX - row.startInset + row.extraSpace - paintContext.getStyle().getIndentValue()
                            - (row.width - row.startInset);
                    break;
                case 3:
                    x = startX - row.startInset + row.extraSpace
                            - (row.extraSpace - row.startInset - (row.width - row.startInset)) / 2.0f
                            - (row.width - row.startInset);
                    break;
                default:
                    x = startX;
                    break;
            }
        } else if (row.blockKind == 2) {
            // A right float (blockKind 2) is positioned from maxX back by the reserved space
            // extraSpace; by default the style's bottom value is then added as an offset.
            switch (paintContext.getStyle().getAlign()) {
                case 2:
                    x = startX - row.startInset + maxX - row.endInset - (row.width - row.startInset);
                    break;
                case 3:
                    x = startX - row.startInset + maxX - row.extraSpace
                            + (row.extraSpace - row.endInset - (row.width - row.startInset)) / 2.0f;
                    break;
                default:
                    x = startX - row.startInset + maxX - row.extraSpace
                            + paintContext.getStyle().getBottomValue();
                    break;
            }
        }

        // lineId and the element index are packed together by TextLayoutUtil into the position
        // stored in each emitted element and its MarkPosition.
        final int lineId = line.id;
        final int endIndex = row.endIndex;
        int charOffset = row.startOffset;
        // 两端对齐时每个间隔增加的宽度
        final int gaps = endIndex - row.startIndex - 1 - row.controlCount;
        // gaps counts the spaces between the row's elements, leaving out control elements. For
        // example, startIndex 0, endIndex 11 and controlCount 2 give 11 - 0 - 1 - 2 = 8 gaps, so a
        // justifyExtra of 24 adds 3 per gap; rows not marked justify get 0.
        final float gapExtra = gaps > 0 && row.justify ? justifyExtra / gaps : 0.0f;
        int index = row.startIndex;
        // The right edge of any emitted element is clamped to this limit, so wide glyphs never
        // report a box beyond the page.
        final float rightLimit = getPageWidth() + paintContext.textArea.getLeftMargin();
        // 等待加入列表的空格元素
        TextElement2 spaceElement = null;
        // Only a space that follows content gets an element, so a run of spaces produces at most
        // one space element.
        boolean afterContent = false;
        // True for the first element and again after any style start; passed to the next content
        // element and then cleared.
        boolean styleChanged = true;

        while (index != endIndex) {
            final TextElement element = line.getElement(index);
            // charOffset is nonzero only for the first element, when the row starts inside a word
            // split at the end of the previous row.
            float elementWidth = paintContext.measure(element, charOffset);

            if (element == TextElement.SPACE) {
                // A space element is built here but not added yet. It is added only when later
                // content follows, so a space at the end of the row is never emitted. x moves past
                // the context space width here and again by the measured width at the end of the
                // loop.
                if (afterContent && marksLeft > 0) {
                    final float spaceEnd = x + paintContext.textArea.getSpace();
                    final float right = spaceEnd + elementWidth - 1.0f;
                    final float clippedRight = right >= rightLimit ? rightLimit : right;
                    final MarkPosition mark = new MarkPosition();
                    mark.setPackedPosition(TextLayoutUtil.packPosition(lineId, index, 0));
                    spaceElement = new TextElement2(mark, 0, false, false, paintContext.getStyle(),
                            element, x, clippedRight, bottom - row.height + row.topPad, bottom,
                            TextLayoutUtil.packPosition(lineId, index, 0));
                    spaceElement.setKind(1);
                    --marksLeft;
                    x = spaceEnd;
                    afterContent = false;
                }
            } else {
                final boolean isChar = element instanceof CharElement;
                // Elements that are neither characters nor images are controls. Style starts among
                // them are applied to the paint context, and those that start a StyleElement are
                // registered with the page; they produce no element of their own.
                if (!isChar && !(element instanceof PageBreakElement)) {
                    if (paintContext.isStyleStart(element)) {
                        paintContext.applyStyle(element);
                        if (element instanceof StyleStartElement) {
                            final StyleNode2 style = paintContext.getStyle();
                            if (style instanceof StyleElement) {
                                addStyleToPage(page, style);
                            }
                        }
                        styleChanged = true;
                    }
                } else {
                    // Characters and images both become positioned elements; wordOffset is the
                    // character's offset inside its word, or 0 for an image.
                    final float elementHeight = paintContext.getElementHeight(element);
                    final int wordOffset = isChar ? ((CharElement) element).offset : 0;
                    // 先把之前的空格元素加入列表
                    if (spaceElement != null) {
                        if (row.highlighted) {
                            spaceElement.setHighlight(1);
                        }
                        elements.add(spaceElement);

                        // The page's style tree is searched at the space's position; the
                        // StyleElement found gets the space's box as its rect. When the current
                        // element is a character, the bottom is rebuilt from its ascent and
                        // descent.
                        final PageCursor spaceCursor = new PageCursor();
                        spaceCursor.copyLine(line);
                        spaceCursor.setPosition(spaceElement.getElementIndex(), spaceElement.getCharOffset());
                        final StyleNode node = page.getNodeTree().searchNode(spaceCursor);
                        if (node != null && node.style != null && node.style instanceof StyleElement) {
                            final float rectLeft = spaceElement.left;
                            final float rectTop = spaceElement.top;
                            final float rectRight = spaceElement.right;
                            float rectBottom = spaceElement.bottom;
                            if (isChar) {
                                rectBottom = rectTop - paintContext.getDescent(element) + paintContext.getAscent(element);
                            }
                            final RectF rect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
                            ((StyleElement) node.style).setRect(rect);
                        }
                        spaceElement = null;
                    }

                    // PageBreakElement is handled as an image: its alignKind first moves x to
                    // startX or flush right, and its own centered, left or right flags then
                    // override that.
                    final boolean isImage = element instanceof PageBreakElement;
                    if (isImage) {
                        final PageBreakElement image = (PageBreakElement) element;
                        switch (image.alignKind) {
                            case 1:
                                x = startX;
                                break;
                            case 2:
                                x = maxX - paintContext.getStyle().getRightInset(getBookContext()) - row.width;
                                break;
                            default:
                                break;
                        }
                        // These placements use the full text area width and ignore the margins.
                        // For example, area width 600 and image width 200 give a centered x of 200
                        // and a right x of 400.
                        if (image.centered) {
                            x = (paintContext.textArea.getWidth() - elementWidth) / 2.0f;
                        } else if (image.isLeft()) {
                            x = 0.0f;
                        } else if (image.isRight()) {
                            x = paintContext.textArea.getWidth() - elementWidth;
                        }
                    }
                    // topPad is the top spacing that buildRow added to the row height, so content
                    // starts below it.
                    float top = bottom - row.height + row.topPad;
                    if (isImage) {
                        final PageBreakElement image = (PageBreakElement) element;
                        // An image takes the page style (from the style's bottom margin) only
                        // once, the first time it is laid out without one.
                        if (!image.styled) {
                            image.setPageStyle(paintContext.getStyle().getBottomMargin());
                        }
                    }
                    float elementBottom;
                    // Vertical centering applies only when alignment is 2. For example, area
                    // height 800 and image height 300 give top 250 and bottom 550.
                    if (isImage && ((PageBreakElement) element).centered && alignment == 2) {
                        top = (paintContext.textArea.getHeight() - elementHeight) / 2.0f;
                        elementBottom = top + elementHeight;
                    } else {
                        elementBottom = bottom;
                    }
                    // An image marked as the last page is pinned to the top, spanning 0 to its own
                    // height.
                    if (isImage && ((PageBreakElement) element).isLastPage()) {
                        elementBottom = elementHeight + 0.0f;
                        top = 0.0f;
                    }
                    // The element box is computed from the full measured width before squeezing,
                    // so the glyph keeps its box while the squeezed width only shortens the
                    // advance to the next element.
                    final float right = x + elementWidth - 1.0f;
                    final float clippedRight = right >= rightLimit ? rightLimit : right;
                    // 压缩标点的宽度
                    if (isChar) {
                        final CharElement word = (CharElement) element;
                        if (word.isCompressible()) {
                            final char ch = word.getChar();
                            if (CharClassUtil.isQuarterSqueezable(ch)) {
                                // A quarter-squeezable mark advances by three quarters of its
                                // width, for example 20 to 15; a half-squeezable one advances by
                                // half, 20 to 10.
                                elementWidth = elementWidth / 4.0f * 3.0f;
                            } else if (CharClassUtil.isHalfSqueezable(ch)) {
                                elementWidth /= 2.0f;
                            }
                        }
                    }
                    final MarkPosition mark = new MarkPosition();
                    mark.setPackedPosition(TextLayoutUtil.packPosition(lineId, index, 0));
                    // The second argument is the character's word offset minus the row's starting
                    // offset, so a word split across rows is drawn from the right character.
                    final TextElement2 textElement = new TextElement2(mark, wordOffset - charOffset, false, styleChanged,
                            paintContext.getStyle(), element, x, clippedRight, top, elementBottom,
                            TextLayoutUtil.packPosition(lineId, index, charOffset));
                    textElement.setKind(1);
                    if (row.highlighted) {
                        textElement.setHighlight(1);
                    }
                    elements.add(textElement);

                    // 按元素位置更新所属样式块的区域
                    final PageCursor elementCursor = new PageCursor();
                    elementCursor.copyLine(line);
                    elementCursor.setPosition(textElement.getElementIndex(), textElement.getCharOffset());
                    final StyleNode node = page.getNodeTree().searchNode(elementCursor);
                    if (node != null && node.style != null && node.style instanceof StyleElement) {
                        final float rectLeft = textElement.left;
                        final float rectTop = textElement.top;
                        final float rectRight = textElement.right;
                        float rectBottom = textElement.bottom;
                        if (isChar) {
                            rectBottom = rectTop - paintContext.getDescent(element) + paintContext.getAscent(element);
                        }
                        final RectF rect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
                        ((StyleElement) node.style).setRect(rect);
                    }
                    // Content has now been emitted, so the next space gets an element and
                    // style-change marking is reset until another style start.
                    afterContent = true;
                    styleChanged = false;
                }
            }
            // gapExtra is added after every element, controls included, and x moves by the
            // squeezed width for compressible punctuation.
            x = x + elementWidth + gapExtra;
            index++;
            // Only the first element of the row can start partway through its text.
            charOffset = 0;
        }

        // 行尾被拆开的单词的前半部分
        if (!isLastLine) {
            // A positive endOffset means the row ends inside the word at endIndex. Its first
            // endOffset characters are drawn here, with a hyphen added unless the last of them is
            // already '-'; for example, endOffset 4 in a six-letter word draws four letters and a
            // hyphen.
            final int endOffset = row.endOffset;
            if (endOffset > 0) {
                final int wordIndex = row.endIndex;
                final CharElement word = (CharElement) line.getElement(wordIndex);
                boolean addHyphen = false;
                if (word.text[word.start + endOffset - 1] != '-') {
                    addHyphen = true;
                }
                final float width = paintContext.measure(word, 0, endOffset, addHyphen);
                final float height = row.height;
                final MarkPosition mark = new MarkPosition();
                mark.setPackedPosition(TextLayoutUtil.packPosition(lineId, wordIndex, 0));
                // The top of the split-word element is raised by dropHeight above the row's top.
                final TextElement2 textElement = new TextElement2(mark, endOffset, addHyphen, styleChanged,
                        paintContext.getStyle(), word, x, x + width - 1.0f, bottom - height - row.dropHeight, bottom,
                        TextLayoutUtil.packPosition(lineId, wordIndex, 0));
                textElement.setKind(1);
                if (row.highlighted) {
                    textElement.setHighlight(1);
                }
                elements.add(textElement);
            }
        }

        // Marks the final element of the row, whatever its kind.
        if (elements != null && elements.size() > 0) {
            elements.get(elements.size() - 1).last = true;
        }
    }

    /**
     * 从游标位置开始逐行排版，把结果加入页面的行列表中
     *
     * @param page 正在排版的页面
     * @param startCursor 排版的开始游标
     * @param cursor 排版的结束游标，排版过程中向后移动
     */
    private void layoutParagraphs(final LayoutState page, final PageCursor startCursor, final PageCursor cursor) {
        // cursor starts at startCursor and moves forward as rows are accepted; when this returns
        // it marks where the page ends.
        cursor.copyFrom(startCursor);
        // height is the space left on the page; each accepted row's height and trailing are
        // subtracted from it.
        float height = getPageHeight();
        page.getLines().clear();

        LineRow row = null;
        // floatSide, blockHeight and blockWidth describe the float being wrapped: the side it is
        // on, how much of its height still needs rows beside it, and the width it takes. lineCount
        // counts accepted rows.
        byte floatSide = 0;
        float blockHeight = 0.0f;
        float blockWidth = 0.0f;
        int lineCount = 0;
        while (true) {
            // The style stack is rebuilt from the start of each paragraph, because the cursor may
            // stand partway through one.
            paintContext.clearStyles();
            final TextLine line = cursor.getCurrentLine();
            final int cursorIndex = cursor.getElementIndex();
            // nodeStyle mirrors the style nesting while the elements before the cursor are
            // replayed, so new StyleNode entries get the right style objects.
            StyleNode2 nodeStyle = paintContext.getStyle();
            // 处理游标之前的样式元素，恢复样式节点
            for (int i = 0; i < cursorIndex; ++i) {
                final TextElement element = line.getElement(i);
                // A closing element pops nodeStyle and closes the innermost node that is still
                // open: the scan goes from the end of styleNodes, follows each chain's next links
                // to its tail, and closes the first tail found open, ending it at element i.
                if (element == TextElement.STYLE_CLOSE) {
                    nodeStyle = nodeStyle.parent;
                    for (int j = page.styleNodes.size() - 1; j >= 0; --j) {
                        StyleNode node = page.styleNodes.get(j);
                        while (node.next != null) {
                            node = node.next;
                        }
                        if (!node.isClosed()) {
                            node.close();
                            node.end.copyLine(line);
                            node.end.setPosition(i, 0);
                            break;
                        }
                    }
                } else {
                    // A model style start creates a StyleNode beginning at element i. It is placed
                    // in styleNodes by model.order: with an equal order it is chained after a
                    // closed tail, or an open tail takes its style and model; with a greater order
                    // it is inserted after that entry and parented to its open tail. If the scan
                    // runs past the front, k ends at -1 and the node is not inserted.
                    if (element instanceof StyleStartElement) {
                        final StyleStartElement styleStart = (StyleStartElement) element;
                        if (styleStart.model instanceof StyleStartModel) {
                            final StyleNode newNode = new StyleNode();
                            newNode.start.copyLine(line);
                            newNode.start.setPosition(i, 0);
                            final StyleModel model = styleStart.model;
                            nodeStyle = new ModelStyleElement(nodeStyle, model);
                            ((ModelStyleElement) nodeStyle).prepare(getBookContext());
                            // Left edge = paint left margin + style left margin; right edge =
                            // paint width - paint right margin - style right margin. For example,
                            // width 600 with margins 20 and 20 and style margins 10 and 10 gives
                            // edges 30 and 570.
                            nodeStyle.setLeftEdge((float) (paintContext.getPaint().getLeftMargin() + nodeStyle.getLeftMargin(getBookContext())));
                            nodeStyle.setRightEdge(paintContext.getPaint().getWidth() - paintContext.getPaint().getRightMargin() - nodeStyle.getRightMargin(getBookContext()));
                            newNode.style = nodeStyle;
                            newNode.model = model;
                            final int size = page.styleNodes.size();
                            if (size != 0) {
                                boolean placed = false;
                                int k = size - 1;
                                for (; k >= 0; --k) {
                                    StyleNode node = page.styleNodes.get(k);
                                    if (model.order == node.getModel().order) {
                                        while (node.next != null) {
                                            node = node.next;
                                        }
                                        if (node.isClosed()) {
                                            final StyleNode parent = node.parent;
                                            node.next = newNode;
                                            newNode.prev = node;
                                            if (parent != null && k > 0) {
                                                StyleNode outer = page.styleNodes.get(k - 1);
                                                while (outer.next != null) {
                                                    outer = outer.next;
                                                }
                                                if (outer != null && !outer.isClosed()) {
                                                    newNode.parent = outer;
                                                }
                                            }
                                        } else {
                                            node.style = nodeStyle;
                                            node.model = model;
                                        }
                                        placed = true;
                                        break;
                                    }
                                    if (model.order > node.getModel().order) {
                                        while (node.next != null) {
                                            node = node.next;
                                        }
                                        if (node != null && !node.isClosed()) {
                                            newNode.parent = node;
                                        }
                                        page.styleNodes.add(k + 1, newNode);
                                        placed = true;
                                        break;
                                    }
                                }
                                if (!placed && k >= 0) {
                                    page.styleNodes.add(k, newNode);
                                }
                            } else {
                                page.styleNodes.add(newNode);
                            }
                            // The element was fully handled as a model style, so the mark check
                            // below is skipped.
                            continue;
                        }
                    }
                    // A mark start pushes a ResourceStyleElement when the registry has a
                    // definition for its kind; a mark end pops one level.
                    if (element instanceof StyleMarkElement) {
                        final StyleMarkElement mark = (StyleMarkElement) element;
                        if (mark.isStart) {
                            final StyleDefinition definition = definitionInCurrentFont(mark.kind);
                            StyleRef refStyle = null;
                            if (mark instanceof RefStyleMarkElement) {
                                refStyle = ((RefStyleMarkElement) mark).styleRef;
                            }
                            if (definition != null) {
                                nodeStyle = new ResourceStyleElement(nodeStyle, definition, refStyle);
                            }
                        } else {
                            nodeStyle = nodeStyle.parent;
                        }
                    }
                }
            }
            // lastRow carries the previous row across paragraphs, so float and top-margin checks
            // can look back past a paragraph boundary.
            LineRow lastRow = row;
            // pushLine replays the elements before the cursor into the paint context, so its
            // current style matches the cursor position; popLine restores the line state
            // afterwards.
            paintContext.pushLine(line, 0, cursorIndex);
            // The last nonzero model id before the cursor becomes styleId, so a float that began
            // earlier in the paragraph is still in force when the page starts partway through it.
            for (int l = 0; l < cursorIndex; ++l) {
                if (line.getElement(l) instanceof StyleStartElement && ((StyleStartElement) line.getElement(l)).model instanceof StyleStartModel) {
                    final StyleModel model = ((StyleStartElement) line.getElement(l)).model;
                    if (model.getId() != 0 && model.getId() != styleId) {
                        styleId = model.getId();
                    }
                }
            }
            paintContext.popLine();
            // Each buildRow call starts at the previous row's endIndex and endOffset; this seed
            // row supplies the first start from the cursor.
            row = new LineRow(line, cursorIndex, cursor.getCharOffset(), paintContext.getStyle());
            final int rowEnd = row.lineEnd;
            while (true) {
                fill:
                {
                    // Rows are built until the paragraph's end element (rowEnd) is reached or the
                    // page is full.
                    if (row.endIndex != rowEnd) {
                        final boolean paragraphStart = row.endIndex == 0 && row.endOffset == 0;
                        row = buildRow(page, line, row.endIndex, row.endOffset, rowEnd, lastRow, true, blockWidth);
                        // A float row narrows the rows after it rather than taking height in line;
                        // styleId is cleared when the float row holds no text.
                        if (row.blockKind != 0) {
                            if (styleId != 0 && !row.hasText) {
                                styleId = 0;
                                currentFloatWidth = 0.0f;
                            }
                            // 相邻浮动块取最大宽度
                            float floatWidth = row.extraSpace;
                            // The scan walks back over earlier float rows as far as the last plain
                            // overflow row and makes every adjacent float as wide as the widest.
                            // For example, a 150 wide float after a 200 wide one takes 200.
                            for (int n = page.getLines().size() - 1; n >= 0; --n) {
                                final LineRow other = page.getLines().get(n);
                                if (other.overflow) {
                                    if (other.blockKind == 0) {
                                        break;
                                    }
                                    if (floatWidth > other.extraSpace) {
                                        other.extraSpace = floatWidth;
                                    } else {
                                        floatWidth = other.extraSpace;
                                        row.extraSpace = other.extraSpace;
                                    }
                                }
                            }
                            blockWidth = floatWidth + 0.0f;
                            floatSide = row.blockKind;
                            // blockHeight grows by each float row's height and trailing; text rows
                            // beside the float later use it up.
                            blockHeight += row.height + row.trailing;
                            // 浮动块过宽时不再让文字环绕
                            if (blockWidth / paintContext.textArea.getWidth() > 0.8) {
                                floatTooWide = true;
                                height -= blockHeight;
                            }
                            if (floatTooWide) {
                                blockWidth = 0.0f;
                                blockHeight = 0.0f;
                            }
                            // A float that no longer fits ends the paragraph loop, and the row is
                            // not added.
                            if (height - blockHeight < 0.0f) {
                                floatTooWide = false;
                                break fill;
                            }
                        } else {
                            // A plain row clears the too-wide flag and always subtracts its own
                            // height from the page.
                            if (floatTooWide) {
                                floatTooWide = false;
                            }
                            height -= row.height;
                            // While float height remains, the row records the float's side so that
                            // layoutLine can offset it.
                            if (blockHeight > 0.0f) {
                                row.alignMode = floatSide;
                            }
                            // Only flushed rows use up the float's height; their trailing counts
                            // only when the row has text.
                            if (row.isFlushed()) {
                                blockHeight -= row.height + (row.hasText ? row.trailing : 0.0f);
                            }
                            // Break type 3, or one matching the float's side, moves the row below
                            // the float: the float's remaining height is charged to the page and
                            // the row stops wrapping.
                            if (row.breakType != 0 && (row.breakType == 3 || row.breakType == floatSide)) {
                                if (blockHeight > 0.0f) {
                                    height -= blockHeight;
                                }
                                row.alignMode = 0;
                                blockWidth = 0.0f;
                                blockHeight = 0.0f;
                            }
                            if (blockHeight <= 0.0f) {
                                floatSide = 0;
                                blockWidth = 0.0f;
                                blockHeight = 0.0f;
                            }
                        }
                        // 浮动块之后的段首行补上样式的上边距
                        if (lastRow != null && lastRow.blockKind != 0 && paragraphStart && row.blockKind == 0) {
                            StyleNode2 style = row.style;
                            while (true) {
                                // The walk stops at the first section root up the style chain; its
                                // inset is added to both topPad and height, so the paragraph after
                                // a float still gets its top margin.
                                if (style instanceof ModelStyleElement && ((ModelStyleElement) style).isSectionRoot()) {
                                    final int inset = ((StyleElement) style).getInset(getBookContext());
                                    row.topPad += inset;
                                    row.height += (float) inset;
                                    break;
                                }
                                final StyleNode2 parent = style.parent;
                                if (style == parent || parent == null) {
                                    break;
                                }
                                style = parent;
                            }
                        }
                        // Once the page overflows, the row is dropped and the loop falls through
                        // to the end. This needs at least one accepted row, so a first row taller
                        // than the page is still placed.
                        if (height < 0.0f && lineCount > 0) {
                            int visibleCount;
                            final int total = visibleCount = page.getLines().size();
                            for (int n = 0; n < total; ++n) {
                                if (!page.getLines().get(n).overflow) {
                                    --visibleCount;
                                }
                            }
                            if (visibleCount > 1) {
                                final float rowHeight = row.height;
                            }
                            final int mode = alignment;
                        } else {
                            // Trailing space is charged only for plain rows, matching how float
                            // heights are tracked.
                            if (row.blockKind == 0) {
                                height -= row.trailing;
                            }
                            // The cursor moves to the row's end and a copy is stored in the row,
                            // so each row knows where the text after it begins.
                            cursor.setPosition(row.endIndex, row.endOffset);
                            row.cursorSnapshot.copyFrom(cursor);
                            page.getLines().add(row);
                            // 强制换页的行之后不再排版
                            if (row.forcedBreak) {
                                height = -1.0f;
                            }
                            // While height remains, the next row is built; otherwise control falls
                            // through to the exit check below.
                            if (!(height < 0.0f)) {
                                ++lineCount;
                                lastRow = row;
                                continue;
                            }
                        }
                    }
                }
                // When the paragraph is used up and the cursor moves onto a non-empty next
                // paragraph with height remaining, the inner loop breaks and the outer loop starts
                // that paragraph; in every other case layout ends here.
                if (cursor.isExhausted() && cursor.advance() && !cursor.getCurrentLine().isEmpty() && height >= 0.0f) {
                    break;
                }
                // Empty paragraphs are skipped, so the end cursor rests on real content or at the
                // end of the text.
                while (cursor.getCurrentLine().isEmpty() && cursor.advance()) {
                }
                paintContext.clearStyles();
                // When the page reports trailing lines, its last row is flagged isLast.
                if (page.hasTrailingLines()) {
                    final int size = page.getLines().size();
                    if (size > 0) {
                        page.getLines().get(size - 1).isLast = true;
                    }
                }
                return;
            }
        }
    }

    /**
     * 从指定位置开始构建一行
     *
     * @param page 正在排版的页面，只测量高度时为null
     * @param line 文本段落
     * @param startIndex 起始元素的下标
     * @param charOffset 起始元素内的字符偏移
     * @param endLimit 结束元素的下标
     * @param previousRow 上一行
     * @param trackStyles 是否记录样式节点
     * @param floatWidth 当前浮动块占用的宽度
     * @return 新建的行
     */
    private LineRow buildRow(final LayoutState page, final TextLine line, final int startIndex, int charOffset,
                             final int endLimit, final LineRow previousRow, final boolean trackStyles, float floatWidth) {
        // Measuring uses the paint context's ZLPaintContext for the space width and the line
        // spacing.
        final ZLPaintContext context = paintContext.getPaint();
        final LineRow row = new LineRow(line, startIndex, charOffset, paintContext.getStyle());
        // 是否为段落的开头
        final boolean paragraphStart = startIndex == 0 && charOffset == 0;
        StyleNode2 nodeStyle = paintContext.getStyle();
        // 是否为页面的第一行
        boolean atPageStart;
        if (trackStyles) {
            // With trackStyles the row is at the page top when its key equals the page's start
            // cursor; beside a float the previous row's key is checked as well. Without
            // trackStyles page may be null and this is never true.
            atPageStart = page.getCursor().compareWith(row.getKey()) == 0;
            if (floatWidth > 0.0f && previousRow != null && !atPageStart) {
                atPageStart = page.getCursor().compareWith(previousRow.getKey()) == 0;
            }
        } else {
            atPageStart = false;
        }
        boolean floatClosed;
        boolean highlight;
        boolean floatOpened;
        int index;
        // At a paragraph start, leading style elements, spaces and the listed indent characters
        // are skipped and applied first, so the row begins at its first real content.
        if (paragraphStart) {
            TextElement element = line.getElement(startIndex);
            highlight = false;
            floatOpened = false;
            floatClosed = false;
            index = startIndex;
            // 跳过段首的样式元素、空格和缩进字符
            while (true) {
                // The loop stops at the first element that is not a style start, not a space and
                // not one of the three listed characters.
                if (!paintContext.isStyleStart(element) && element != TextElement.SPACE) {
                    if (!(element instanceof CharElement)) {
                        break;
                    }
                    final CharElement word = (CharElement) element;
                    if (word.getChar() != '\ue5e5' && word.getChar() != '\ue5f1' && word.getChar() != '\u3000') {
                        break;
                    }
                }
                // Style elements skipped at the paragraph start update the paint context, and with
                // trackStyles also update page.styleNodes, using the same closing and insertion
                // rules as layoutParagraphs.
                if (paintContext.isStyleStart(element)) {
                    final boolean wasModelStyle = paintContext.getStyle() instanceof ModelStyleElement;
                    paintContext.applyStyle(element);
                    if (trackStyles && page != null) {
                        // With a float open, a close checks whether the float's model id is still
                        // in the style chain; if the walk reaches the root without it, floatClosed
                        // ends the row at this element. When the style before the close was not a
                        // model style, the search starts one level up.
                        if (element == TextElement.STYLE_CLOSE) {
                            if (styleId != 0) {
                                StyleNode2 style = paintContext.getStyle();
                                if (!wasModelStyle) {
                                    style = style.parent;
                                }
                                while (true) {
                                    if (style instanceof ModelStyleElement
                                            && ((ModelStyleElement) style).getModel().getId() == styleId) {
                                        floatClosed = false;
                                        break;
                                    }
                                    final StyleNode2 parent = style.parent;
                                    if (style == parent || parent == null) {
                                        floatClosed = true;
                                        break;
                                    }
                                    style = parent;
                                }
                            }
                            nodeStyle = nodeStyle.parent;
                            for (int n = page.styleNodes.size() - 1; n >= 0; --n) {
                                StyleNode node = page.styleNodes.get(n);
                                while (node.next != null) {
                                    node = node.next;
                                }
                                if (!node.isClosed()) {
                                    node.close();
                                    node.end.copyLine(line);
                                    node.end.setPosition(index, 0);
                                    break;
                                }
                            }
                        } else if (element instanceof StyleStartElement && ((StyleStartElement) element).model instanceof StyleStartModel) {
                            final StyleStartElement styleStart = (StyleStartElement) element;
                            final StyleModel model = styleStart.model;
                            // A new nonzero model id opens a float and records it in styleId; a
                            // nonzero model type becomes the row's break type.
                            if (model.getId() != 0 && model.getId() != styleId) {
                                styleId = model.getId();
                                floatOpened = true;
                            }
                            if (model.getType() != 0) {
                                row.breakType = model.getType();
                            }
                            final StyleNode newNode = new StyleNode();
                            newNode.start.copyLine(line);
                            newNode.start.setPosition(index, 0);
                            final StyleModel nodeModel = styleStart.model;
                            nodeStyle = new ModelStyleElement(nodeStyle, nodeModel);
                            ((ModelStyleElement) nodeStyle).prepare(getBookContext());
                            nodeStyle.setLeftEdge((float) (paintContext.getPaint().getLeftMargin() + nodeStyle.getLeftMargin(getBookContext())));
                            nodeStyle.setRightEdge(paintContext.getPaint().getWidth() - paintContext.getPaint().getRightMargin() - nodeStyle.getRightMargin(getBookContext()));
                            newNode.style = nodeStyle;
                            newNode.model = nodeModel;
                            final int size = page.styleNodes.size();
                            if (size != 0) {
                                boolean placed = false;
                                int k = size - 1;
                                for (; k >= 0; --k) {
                                    StyleNode node = page.styleNodes.get(k);
                                    if (nodeModel.order == node.getModel().order) {
                                        while (node.next != null) {
                                            node = node.next;
                                        }
                                        if (node.isClosed()) {
                                            final StyleNode parent = node.parent;
                                            node.next = newNode;
                                            newNode.prev = node;
                                            if (parent != null && k > 0) {
                                                StyleNode outer = page.styleNodes.get(k - 1);
                                                while (outer.next != null) {
                                                    outer = outer.next;
                                                }
                                                if (outer != null && !outer.isClosed()) {
                                                    newNode.parent = outer;
                                                }
                                            }
                                        } else {
                                            node.style = nodeStyle;
                                            node.model = nodeModel;
                                        }
                                        placed = true;
                                        break;
                                    }
                                    if (nodeModel.order > node.getModel().order) {
                                        while (node.next != null) {
                                            node = node.next;
                                        }
                                        if (node != null && !node.isClosed()) {
                                            newNode.parent = node;
                                        }
                                        page.styleNodes.add(k + 1, newNode);
                                        placed = true;
                                        break;
                                    }
                                }
                                if (!placed && k >= 0) {
                                    page.styleNodes.add(k, newNode);
                                }
                            } else {
                                page.styleNodes.add(newNode);
                            }
                        } else if (element instanceof StyleMarkElement) {
                            final StyleMarkElement mark = (StyleMarkElement) element;
                            if (mark.isStart) {
                                // A start mark of kind 9 makes the row highlighted, which also
                                // stops width-based breaking further down.
                                if (mark.kind == 9) {
                                    highlight = true;
                                }
                                final StyleDefinition definition = definitionInCurrentFont(mark.kind);
                                StyleRef refStyle = null;
                                if (mark instanceof RefStyleMarkElement) {
                                    refStyle = ((RefStyleMarkElement) mark).styleRef;
                                }
                                if (definition != null) {
                                    nodeStyle = new ResourceStyleElement(nodeStyle, definition, refStyle);
                                }
                            } else {
                                nodeStyle = nodeStyle.parent;
                            }
                        }
                    }
                }
                // If only skippable elements remain before endLimit, the row ends up empty with
                // its start at endLimit.
                if (++index == endLimit) {
                    charOffset = 0;
                    break;
                }
                element = line.getElement(index);
                charOffset = 0;
            }
            // The row's style and start are moved past the skipped elements, so layoutLine starts
            // from the first content element.
            row.style = paintContext.getStyle();
            row.startIndex = index;
            row.startOffset = charOffset;
        } else {
            highlight = false;
            floatOpened = false;
            floatClosed = false;
            index = startIndex;
        }
        // 累加样式的上边距
        if (atPageStart) {
            // At the page top, the inset of every StyleElement up the chain is added to topPad.
            StyleNode2 style = row.style;
            while (true) {
                if (style instanceof StyleElement) {
                    row.topPad += ((StyleElement) style).getInset(getBookContext());
                }
                final StyleNode2 parent = style.parent;
                if (style == parent || parent == null) {
                    break;
                }
                style = parent;
            }
        } else if (paragraphStart) {
            // Away from the page top, a paragraph start adds insets of model styles below the
            // section root; groupId ends up as that of the outermost one counted.
            StyleNode2 style = row.style;
            int groupId = 0;
            while (true) {
                if (style instanceof ModelStyleElement) {
                    final ModelStyleElement modelStyle = (ModelStyleElement) style;
                    if (modelStyle.isSectionRoot()) {
                        break;
                    }
                    row.topPad += ((StyleElement) style).getInset(getBookContext());
                    groupId = modelStyle.getGroupId();
                }
                final StyleNode2 parent = style.parent;
                if (style == parent || parent == null) {
                    break;
                }
                style = parent;
            }
            // 与前一个同级块的下边距折叠
            if (row.topPad > 0 && page != null && groupId > 0) {
                StyleNode rightNode = page.getNodeTree().getRightNode(groupId);
                int collapse;
                while (true) {
                    if (rightNode != null) {
                        StyleNode previous = rightNode.prev;
                        if (previous != null && previous.model != null && previous.model.getId() != 0) {
                            previous = previous.prev;
                        }
                        if (previous != null && previous.parent == rightNode.parent) {
                            final int bottomMargin = previous.style.getBottomMargin();
                            final int topMargin = rightNode.style.getTopMargin();
                            collapse = bottomMargin < 0
                                    ? -(topMargin < 0 ? bottomMargin + topMargin : bottomMargin)
                                    : -(topMargin >= 0 ? Math.min(bottomMargin, topMargin) : topMargin);
                            break;
                        }
                        final StyleNode parentNode = rightNode.parent;
                        if (parentNode != rightNode && (parentNode == null || parentNode.getModel() == null || parentNode.getModel().getKind() != 1)) {
                            rightNode = parentNode;
                            continue;
                        }
                    }
                    collapse = 0;
                    break;
                }
                row.topPad += collapse;
            }
        }
        // rowStyle is the style after the skipped elements; it decides the width and insets of
        // this row.
        StyleNode2 rowStyle = paintContext.getStyle();
        // 本行可用的最大宽度
        float maxWidth;
        // Inside a float (styleId nonzero) the row gets the style's fixed width, or the page width
        // minus the right inset. Otherwise the float width is taken off: a 600 wide page with
        // inset 20 gives 580, or 600 - 200 = 400 beside a 200 wide float when there is no fixed
        // width.
        if (styleId != 0) {
            maxWidth = rowStyle.getFixedWidth() > 0 ? rowStyle.getFixedWidth() : getPageWidth() - rowStyle.getRightInset(getBookContext());
        } else {
            // A row with a break type is placed below the float, so it gets no float width.
            if (row.breakType != 0) {
                floatWidth = 0.0f;
            }
            row.extraSpace = floatWidth;
            int limit;
            if (floatWidth > 0.0f) {
                if (rowStyle.getFixedWidth() <= 0) {
                    limit = getPageWidth();
                } else {
                    limit = rowStyle.getFixedWidth() + rowStyle.parent.getLeftIndent(getBookContext());
                }
            } else if (rowStyle.getFixedWidth() <= 0) {
                limit = getPageWidth() - rowStyle.getRightInset(getBookContext());
            } else {
                limit = rowStyle.getFixedWidth() + rowStyle.getLeftIndent(getBookContext());
            }
            maxWidth = limit - floatWidth;
        }
        if (highlight) {
            row.highlighted = true;
        }
        row.startInset = rowStyle.getLeftIndent(getBookContext());
        row.endInset = rowStyle.getRightInset(getBookContext());
        // The first row of a normal paragraph gets its first-line indent, except inside a float; a
        // leading image does not.
        if (paragraphStart) {
            final TextElement first = line.getElement(row.startIndex);
            if (!(first instanceof PageBreakElement)) {
                if (styleId == 0) {
                    row.indent = rowStyle.getIndentStart(getBookContext());
                    row.startInset += row.indent;
                }
            } else {
                // 段首的图片决定是否为浮动块
                styleId = ((PageBreakElement) first).getBreakType();
                row.blockKind = styleId;
                if (row.blockKind != 0) {
                    if (row.blockKind == 1) {
                        currentFloatWidth = (rowStyle.getFixedWidth() > 0 ? rowStyle.getFixedWidth() + row.startInset : paintContext.measure(first, 0) + row.startInset) + rowStyle.getIndentValue();
                    } else {
                        currentFloatWidth = (rowStyle.getFixedWidth() > 0 ? rowStyle.getFixedWidth() + row.endInset : paintContext.measure(first, 0) + row.endInset) + rowStyle.getBottomValue();
                    }
                    row.extraSpace = currentFloatWidth;
                }
            }
        }
        // An inset that leaves under 20 units is reduced to three quarters of the width; for
        // example, maxWidth 100 and inset 90 give 75.
        if (row.startInset > maxWidth - 20.0f) {
            row.startInset = (int) maxWidth * 3 / 4;
        }
        // The row's width starts at its inset; the elements are added on top of it.
        row.width = row.startInset;
        // An empty row ends where it starts; if it does not overflow, it also ends any float
        // state.
        if (row.startIndex == endLimit) {
            row.endIndex = row.startIndex;
            row.endOffset = row.startOffset;
            if (!row.overflow) {
                row.blockKind = 0;
                styleId = 0;
                currentFloatWidth = 0.0f;
            }
            return row;
        }
        // lineWidth, maxHeight, maxAscent and maxDescent grow as elements are added and are copied
        // into the row only at break points, so an element that does not fit leaves the row as it
        // was at the last break.
        float lineWidth = row.width;
        float maxHeight = row.height;
        float maxAscent = row.maxAscent;
        float maxDescent = row.maxDescent;
        int spaceCount = 0;
        boolean hasContent = false;
        float spaceWidth = 0.0f;
        boolean trimLastSpace = false;
        boolean afterContent = false;
        while (true) {
            TextElement element = line.getElement(index);
            float elementWidth = paintContext.measure(element, charOffset);
            lineWidth += elementWidth;
            final float elementHeight = paintContext.getElementHeight(element);
            final boolean isChar = element instanceof CharElement;
            if (isChar) {
                // A character's descent below the baseline is its height minus the context's
                // descent value; the largest one is kept.
                final float descent = elementHeight - paintContext.getDescentValue(element);
                if (maxDescent < descent) {
                    maxDescent = descent;
                }
            }
            if (maxHeight < elementHeight) {
                // 居中的图片独占一页
                if (element instanceof PageBreakElement && ((PageBreakElement) element).centered) {
                    // A centered image fills the row's full width and forces a page break after
                    // it, and the page is marked dirty so it is laid out again.
                    row.overflow = true;
                    row.width = paintContext.textArea.getWidth();
                    if (row.height < maxHeight) {
                        row.height = maxHeight;
                    }
                    if (row.maxAscent < maxAscent) {
                        row.maxAscent = maxAscent;
                    }
                    row.forcedBreak = true;
                    currentPage.setDirty(true);
                }
                maxHeight = elementHeight;
            }
            final float ascent = paintContext.getAscent(element);
            if (maxAscent < ascent) {
                maxAscent = ascent;
            }
            if (element == TextElement.SPACE) {
                // 连续空格只计一次
                if (afterContent) {
                    ++spaceCount;
                    spaceWidth = context.getSpace();
                    lineWidth += spaceWidth;
                    afterContent = false;
                }
            } else if (isChar) {
                row.hasText = true;
                hasContent = true;
                afterContent = true;
            } else if (paintContext.isStyleStart(element)) {
                final boolean wasModelStyle = paintContext.getStyle() instanceof ModelStyleElement;
                paintContext.applyStyle(element);
                if (trackStyles && page != null) {
                    if (element == TextElement.STYLE_CLOSE) {
                        if (styleId != 0) {
                            StyleNode2 style = paintContext.getStyle();
                            if (!wasModelStyle) {
                                style = style.parent;
                            }
                            while (true) {
                                if (style instanceof ModelStyleElement
                                        && ((ModelStyleElement) style).getModel().getId() == styleId) {
                                    floatClosed = false;
                                    break;
                                }
                                final StyleNode2 parent = style.parent;
                                if (style == parent || parent == null) {
                                    floatClosed = true;
                                    break;
                                }
                                style = parent;
                            }
                        }
                        nodeStyle = nodeStyle.parent;
                        for (int n = page.styleNodes.size() - 1; n >= 0; --n) {
                            StyleNode node = page.styleNodes.get(n);
                            while (node.next != null) {
                                node = node.next;
                            }
                            if (!node.isClosed()) {
                                node.close();
                                node.end.copyLine(line);
                                node.end.setPosition(index, 0);
                                break;
                            }
                        }
                    } else if (element instanceof StyleStartElement && ((StyleStartElement) element).model instanceof StyleStartModel) {
                        final StyleStartElement styleStart = (StyleStartElement) element;
                        if (nodeStyle instanceof ModelStyleElement) {
                            final StyleModel currentModel = ((ModelStyleElement) nodeStyle).getModel();
                            if (currentModel.getId() != 0 && currentModel.getId() != styleId) {
                                styleId = currentModel.getId();
                                floatOpened = true;
                            }
                        }
                        final StyleNode newNode = new StyleNode();
                        newNode.start.copyLine(line);
                        newNode.start.setPosition(index, 0);
                        final StyleModel nodeModel = styleStart.model;
                        nodeStyle = new ModelStyleElement(nodeStyle, nodeModel);
                        ((ModelStyleElement) nodeStyle).prepare(getBookContext());
                        newNode.style = nodeStyle;
                        newNode.model = nodeModel;
                        final int size = page.styleNodes.size();
                        if (size != 0) {
                            boolean placed = false;
                            int k = size - 1;
                            for (; k >= 0; --k) {
                                StyleNode node = page.styleNodes.get(k);
                                if (nodeModel.order == node.getModel().order) {
                                    while (node.next != null) {
                                        node = node.next;
                                    }
                                    if (node.isClosed()) {
                                        final StyleNode parent = node.parent;
                                        node.next = newNode;
                                        newNode.prev = node;
                                        if (parent != null && k > 0) {
                                            StyleNode outer = page.styleNodes.get(k - 1);
                                            while (outer.next != null) {
                                                outer = outer.next;
                                            }
                                            if (outer != null && !outer.isClosed()) {
                                                newNode.parent = outer;
                                            }
                                        }
                                    }
                                    placed = true;
                                    break;
                                }
                                if (nodeModel.order > node.getModel().order) {
                                    while (node.next != null) {
                                        node = node.next;
                                    }
                                    if (node != null && !node.isClosed()) {
                                        newNode.parent = node;
                                    }
                                    page.styleNodes.add(k + 1, newNode);
                                    placed = true;
                                    break;
                                }
                            }
                            if (!placed && k >= 0) {
                                page.styleNodes.add(k, newNode);
                            }
                        } else {
                            page.styleNodes.add(newNode);
                        }
                    } else if (element instanceof StyleMarkElement) {
                        final StyleMarkElement mark = (StyleMarkElement) element;
                        if (mark.isStart) {
                            final StyleDefinition definition = definitionInCurrentFont(mark.kind);
                            StyleRef refStyle = null;
                            if (mark instanceof RefStyleMarkElement) {
                                refStyle = ((RefStyleMarkElement) mark).styleRef;
                            }
                            if (definition != null) {
                                nodeStyle = new ResourceStyleElement(nodeStyle, definition, refStyle);
                            }
                        } else {
                            nodeStyle = nodeStyle.parent;
                        }
                    }
                }
                // Every style element is counted, so layoutLine can leave these elements out of
                // the justify gaps.
                ++row.controlCount;
            } else if (element instanceof PageBreakElement) {
                final PageBreakElement image = (PageBreakElement) element;
                // An image marked both left and right resets lineWidth to 0, so it never pushes
                // the row over maxWidth.
                if (image.isLeft() && image.isRight()) {
                    hasContent = true;
                    afterContent = true;
                    lineWidth = 0.0f;
                } else {
                    hasContent = true;
                    afterContent = true;
                }
            }
            // On the row's first element the current style is remembered for the float width, and
            // floatOpened is cleared, so a float starting the row does not end the row at once.
            if (row.startIndex == index) {
                currentStyle = paintContext.getStyle();
                floatOpened = false;
            }
            line.getElement(row.startIndex);
            // 新的浮动块开始，本行到此结束
            if (floatOpened) {
                // The element that opened a new float is the last one in this row.
                row.endIndex = index + 1;
                rowStyle = paintContext.getStyle();
                currentStyle = paintContext.getStyle();
                break;
            }
            // 浮动块结束，本行到此结束
            if (floatClosed) {
                row.endIndex = index + 1;
                rowStyle = paintContext.getStyle();
                row.blockKind = styleId;
                if (row.blockKind == 1) {
                    // A left float's width is the fixed width plus startInset, or the row width,
                    // plus the indent value; a right float uses endInset and the bottom value. The
                    // float state is then cleared for the rows that follow.
                    currentFloatWidth = (currentStyle.getFixedWidth() > 0 ? currentStyle.getFixedWidth() + row.startInset : row.width) + currentStyle.getIndentValue();
                } else {
                    currentFloatWidth = (currentStyle.getFixedWidth() > 0 ? currentStyle.getFixedWidth() + row.endInset : row.width - row.startInset + row.endInset) + currentStyle.getBottomValue();
                }
                row.extraSpace = currentFloatWidth;
                row.justify = false;
                styleId = 0;
                currentFloatWidth = 0.0f;
                currentStyle = null;
                break;
            }
            nextElement:
            {
                // 超出宽度，需要断行
                if (lineWidth > maxWidth && row.endIndex != startIndex && !row.forcedBreak && !row.highlighted) {
                    row.blockKind = styleId;
                    if (row.blockKind != 0) {
                        if (row.blockKind == 1) {
                            currentFloatWidth = row.width + currentStyle.getIndentValue();
                        } else {
                            currentFloatWidth = row.width - row.startInset + row.endInset + currentStyle.getBottomValue();
                        }
                        row.extraSpace = currentFloatWidth;
                        row.justify = false;
                    }
                    // cursorFlag is set unless the style has a fixed width or the row starts with
                    // an image.
                    if (paintContext.getStyle().getFixedWidth() <= 0 && !(line.getElement(row.startIndex) instanceof PageBreakElement)) {
                        row.cursorFlag = true;
                    }
                    if (isChar) {
                        char ch = ((CharElement) element).getChar();
                        boolean movedBack;
                        // 西文单词不拆开，回退到单词开头
                        if (ch > ' ' && ch < '\u007f') {
                            // From the element before the overflow, the scan moves back over
                            // printable ASCII characters, taking each one's width off. It ends the
                            // row just after the first element that is not such a character; if it
                            // reaches the row start, the saved width is restored and the word
                            // stays.
                            final float savedWidth = row.width;
                            int back = index - 1;
                            TextElement previous = null;
                            while (true) {
                                if (back <= startIndex) {
                                    movedBack = false;
                                    break;
                                }
                                previous = line.getElement(back);
                                if (previous instanceof CharElement) {
                                    ch = ((CharElement) previous).getChar();
                                    if (ch > ' ' && ch < '\u007f') {
                                        row.width -= paintContext.measure(previous, charOffset);
                                        lineWidth = row.width;
                                        --back;
                                        continue;
                                    }
                                    ++back;
                                    row.endIndex = back;
                                    index = back;
                                } else {
                                    ++back;
                                    row.endIndex = back;
                                    index = back;
                                }
                                movedBack = true;
                                break;
                            }
                            if (!movedBack) {
                                row.width = savedWidth;
                                lineWidth = row.width;
                            } else if (previous == TextElement.SPACE) {
                                row.justify = false;
                            }
                        } else {
                            movedBack = false;
                        }
                        if (movedBack) {
                            element = line.getElement(index);
                            lineWidth += paintContext.measure(element, charOffset);
                            if (element instanceof CharElement) {
                                ch = ((CharElement) element).getChar();
                            } else {
                                ch = '\uffff';
                            }
                        }
                        // 行尾标点压缩后挤进本行
                        if (CharClassUtil.isSqueezable(ch) && lineWidth > maxWidth) {
                            final CharElement word = (CharElement) element;
                            word.setBreakAfter(true);
                            row.hasAutoBreak = true;
                            // Overflowing punctuation stays on the row if squeezing makes room: a
                            // quarter-squeezable mark 20 wide frees 5, a half-squeezable one frees
                            // 10.
                            final float punctWidth = paintContext.measure(element, charOffset);
                            float squeeze;
                            if (CharClassUtil.isQuarterSqueezable(ch)) {
                                squeeze = punctWidth / 4.0f;
                            } else if (CharClassUtil.isHalfSqueezable(ch)) {
                                squeeze = punctWidth / 2.0f;
                            } else {
                                squeeze = 0.0f;
                            }
                            // index now points past the punctuation; breakHere is true when that
                            // is a valid break point.
                            boolean breakHere = ++index == endLimit;
                            TextElement next;
                            if (!breakHere) {
                                next = line.getElement(index);
                                breakHere = !(next instanceof CharElement && !(element instanceof CharElement)
                                        || next instanceof PageBreakElement && ((PageBreakElement) next).styled);
                            } else {
                                next = element;
                            }
                            boolean backtracked;
                            if (breakHere) {
                                row.overflow = hasContent;
                                if (element != next && next instanceof CharElement
                                        && (CharClassUtil.isSqueezable(((CharElement) next).getChar()) || lineWidth - maxWidth > elementWidth / 2.0f)) {
                                    // 下一个字符也是标点或超出过多，向前回退断行
                                    int back = index - 1;
                                    word.setBreakAfter(false);
                                    boolean passedWord = false;
                                    // The scan walks back clearing the break-after flags and
                                    // adding up widths. It stops at the first element that is not
                                    // squeezable punctuation, not a style control and not
                                    // printable ASCII. If it reaches startIndex + 5 without
                                    // finding one, the main loop ends with the row as last
                                    // recorded.
                                    while (true) {
                                        --back;
                                        final TextElement before = line.getElement(back);
                                        final boolean beforeIsChar = before instanceof CharElement;
                                        if (beforeIsChar) {
                                            ((CharElement) before).setBreakAfter(false);
                                        }
                                        elementWidth += paintContext.measure(before, 0);
                                        if (!beforeIsChar || !CharClassUtil.isSqueezable(((CharElement) before).getChar())) {
                                            if (!paintContext.isStyleStart(before)) {
                                                char beforeChar;
                                                if (!beforeIsChar || (beforeChar = ((CharElement) before).getChar()) <= ' ' || beforeChar >= '\u007f') {
                                                    if (passedWord && before == TextElement.SPACE) {
                                                        row.justify = false;
                                                    }
                                                    index = back;
                                                    // When backtracking succeeds, the whole width of the
                                                    // elements moved to the next row is removed instead
                                                    // of the squeeze amount.
                                                    squeeze = elementWidth;
                                                    backtracked = true;
                                                    break;
                                                }
                                                passedWord = true;
                                            } else {
                                                --row.controlCount;
                                            }
                                        }
                                        if (back <= startIndex + 5) {
                                            backtracked = false;
                                            break;
                                        }
                                    }
                                    if (!backtracked) {
                                        break;
                                    }
                                } else {
                                    backtracked = false;
                                }
                                // Width, height and metrics are stored with the row ending at
                                // index; a trailing space is marked for removal.
                                row.width = lineWidth - squeeze;
                                lineWidth = row.width;
                                if (row.height < maxHeight) {
                                    row.height = maxHeight;
                                }
                                if (row.maxAscent < maxAscent) {
                                    row.maxAscent = maxAscent;
                                }
                                if (row.maxDescent < maxDescent) {
                                    row.maxDescent = maxDescent;
                                }
                                row.endIndex = index;
                                row.endOffset = 0;
                                row.markCount = spaceCount;
                                rowStyle = paintContext.getStyle();
                                trimLastSpace = !afterContent && spaceCount > 0;
                            } else {
                                backtracked = false;
                            }
                            // Without backtracking, the element-skip below is bypassed; index
                            // already points past the punctuation.
                            if (!backtracked) {
                                break nextElement;
                            }
                            element = next;
                        }
                    }
                    // 去掉行尾不能出现的字符
                    if (index > startIndex) {
                        final int lastIndex = index - 1;
                        TextElement last = line.getElement(lastIndex);
                        boolean skipControl;
                        // A single style control at the row's end is looked past, so the character
                        // before it is checked.
                        if (paintContext.isStyleStart(last) && lastIndex > startIndex) {
                            last = line.getElement(index - 2);
                            skipControl = true;
                        } else {
                            skipControl = false;
                        }
                        if (last instanceof CharElement) {
                            // Characters that may not end a line are pushed back to the next row
                            // one at a time, with their widths removed from the row, until an
                            // allowed character, a non-character or the row start is reached.
                            for (char ch = ((CharElement) last).getChar(); CharClassUtil.isLineEndForbidden(ch); ch = ((CharElement) last).getChar()) {
                                if (skipControl) {
                                    --row.controlCount;
                                    --index;
                                    skipControl = false;
                                }
                                --index;
                                row.width -= paintContext.measure(last, 0);
                                row.endIndex = index;
                                if (index <= startIndex) {
                                    break;
                                }
                                last = line.getElement(index - 1);
                                if (!(last instanceof CharElement)) {
                                    break;
                                }
                            }
                        }
                    }
                    // After a width break a content element ends the row; a style control lets the
                    // loop go on.
                    if (!paintContext.isStyleStart(element)) {
                        break;
                    }
                }
                ++index;
                // A position is a break point at the paragraph end, or unless a character follows
                // a non-character or a styled image follows. So two adjacent characters may be
                // split, but a character right after a space or control may not.
                boolean lineDone = index == endLimit;
                if (!lineDone) {
                    final TextElement next = line.getElement(index);
                    lineDone = !(next instanceof CharElement && !(element instanceof CharElement)
                            || next instanceof PageBreakElement && ((PageBreakElement) next).styled);
                }
                // 可以在此处断开，记录当前的行信息
                if (lineDone) {
                    // At each break point the row's state is saved; a later overflow falls back to
                    // this saved end.
                    row.blockKind = styleId;
                    if (row.blockKind != 0) {
                        if (row.blockKind == 1) {
                            currentFloatWidth = (currentStyle.getFixedWidth() > 0 ? currentStyle.getFixedWidth() + row.startInset : row.width) + currentStyle.getIndentValue();
                        } else {
                            currentFloatWidth = (currentStyle.getFixedWidth() > 0 ? currentStyle.getFixedWidth() + row.endInset : row.width - row.startInset + row.endInset) + currentStyle.getBottomValue();
                        }
                        row.extraSpace = currentFloatWidth;
                        row.justify = false;
                    }
                    row.overflow = hasContent;
                    row.width = lineWidth;
                    if (row.height < maxHeight) {
                        row.height = maxHeight;
                    }
                    if (row.maxAscent < maxAscent) {
                        row.maxAscent = maxAscent;
                    }
                    if (row.maxDescent < maxDescent) {
                        row.maxDescent = maxDescent;
                    }
                    row.endIndex = index;
                    row.endOffset = 0;
                    row.markCount = spaceCount;
                    rowStyle = paintContext.getStyle();
                    trimLastSpace = !afterContent && spaceCount > 0;
                }
            }
            // Reaching endLimit finishes the row with the last break point that was recorded.
            if (index == endLimit) {
                break;
            }
            charOffset = 0;
        }
        // 行尾的空格不计入宽度
        if (trimLastSpace) {
            // The space counted after the last content is taken off the width and the mark count,
            // so layoutLine emits no element for it.
            row.width -= spaceWidth;
            --row.markCount;
        }
        // The paint context keeps the style from the row's end, so the next buildRow call
        // continues with it.
        paintContext.setStyle(rowStyle);
        // The top padding is added to the height of a first row, and the result is capped at the
        // page height.
        if (paragraphStart || atPageStart) {
            row.height += (float) row.topPad;
            row.height = Math.min(row.height, getPageHeight());
        }
        // 段落末行加上段后间距
        if (row.isEndOfParagraph()) {
            boolean hasSpacing;
            if (page != null) {
                StyleNode2 style;
                StyleNode2 parent;
                // The nearest model style up the chain gives the group id; a chain with none gives
                // 0 and only the default spacing.
                for (style = row.style; !(style instanceof ModelStyleElement); style = parent) {
                    parent = style.parent;
                    if (style == parent || parent == null) {
                        style = parent;
                        break;
                    }
                }
                int groupId;
                if (style instanceof ModelStyleElement) {
                    groupId = ((ModelStyleElement) style).getGroupId();
                } else {
                    groupId = 0;
                }
                // The group's closed node gives its margin as trailing, and every closed ancestor
                // adds its own. Flag 6 on any of them suppresses the default spacing below.
                if (groupId != 0) {
                    StyleNode rightNode = page.getNodeTree().getRightNode(groupId);
                    if (rightNode != null && rightNode.isClosed()) {
                        row.trailing = rightNode.style.getMarginAt(paintContext.getBookContext());
                        hasSpacing = rightNode.style.hasFlag(6);
                    } else {
                        hasSpacing = false;
                    }
                    StyleNode parentNode;
                    for (; rightNode != null && rightNode.parent != null && rightNode.parent.isClosed(); rightNode = parentNode) {
                        row.trailing += (float) rightNode.parent.style.getMarginAt(getBookContext());
                        if (rightNode.parent.style.hasFlag(6)) {
                            hasSpacing = true;
                        }
                        parentNode = rightNode.parent;
                        if (rightNode == parentNode) {
                            break;
                        }
                    }
                } else {
                    hasSpacing = false;
                }
            } else {
                hasSpacing = false;
            }
            // The default spacing after a paragraph is 0.3 of the line space, for example 9 for a
            // line space of 30.
            if (!hasSpacing) {
                row.trailing += paintContext.getPaint().getLineSpace() * 0.3f;
            }
        }
        return row;
    }

    /**
     * 从游标位置向后跳过指定高度的行
     */
    private void skipLines(final PageCursor cursor, final int mode, float remaining) {
        final TextLine line = cursor.getCurrentLine();
        if (line == null) {
            return;
        }
        final int length = line.getLength();
        // Styles are rebuilt up to the cursor, so rows built from here measure as they did during
        // layout.
        paintContext.clearStyles();
        paintContext.pushLine(line, 0, cursor.getElementIndex());
        LineRow row = null;
        float floatWidth = 0.0f;
        float blockHeight = 0.0f;
        // Rows are skipped until the height is used up or the paragraph ends, so the cursor can go
        // past the requested height by up to one row.
        while (!cursor.isExhausted() && remaining > 0.0f) {
            row = this.buildRow(null, line, cursor.getElementIndex(), cursor.getCharOffset(), length, row, false, floatWidth);
            cursor.setPosition(row.endIndex, row.endOffset);
            // Float rows take no height but narrow the rows after them until their height is used
            // up, the same rule measureHeight applies, so skipping and measuring agree.
            if (row.blockKind != 0) {
                floatWidth = row.width;
                blockHeight = row.height;
            } else {
                remaining -= this.lineHeight(row, mode);
                blockHeight -= row.height;
                // 越过浮动块后恢复全宽
                if (blockHeight <= 0.0f) {
                    floatWidth = 0.0f;
                    blockHeight = 0.0f;
                }
            }
        }
    }

    /**
     * 由给定游标向前推算，找到能容纳指定高度内容的页面起始位置
     *
     * @param cursor 原始游标
     * @param mode 为0时按高度计算，否则按行数计算
     * @param height 可用的高度或行数
     * @return 推算出的游标
     */
    public PageCursor findPageStart(final PageCursor cursor, final int mode, final float height) {
        // The caller's cursor is copied and never moved.
        final PageCursor result = new PageCursor(cursor);
        // First the part of the cursor's paragraph before the cursor is taken from the available
        // height.
        float remaining = height - this.measureHeight(result, true, mode);
        boolean started = !result.isAtParagraphStart();
        result.moveToParagraphStart();
        // Earlier paragraphs are taken one by one until the height runs out or there are none
        // left; empty paragraphs are passed without ending the walk before content has been found.
        while (remaining >= 0.0f && (!started || !result.getCurrentLine().isEmpty()) && result.moveToPreviousParagraph()) {
            if (!result.getCurrentLine().isEmpty()) {
                started = true;
            }
            final float paragraphHeight = this.measureHeight(result, false, mode);
            // An exact fit stops here: the cursor moves forward onto the paragraph after the one
            // that filled the page.
            if (remaining == 0.0f && paragraphHeight != 0.0f) {
                result.advance();
                break;
            }
            remaining -= paragraphHeight;
        }
        // A negative remaining is the amount by which the last paragraph overshoots, and that much
        // is skipped from its start. For example, height 800 with 200 before the cursor leaves
        // 600; a previous paragraph of 700 leaves -100, so the page starts 100 into that
        // paragraph.
        this.skipLines(result, mode, -remaining);
        if (mode == 0) {
            boolean samePosition = result.isSamePosition(cursor);
            // An exhausted result is advanced once when the original cursor began a paragraph,
            // before testing for progress again.
            if (!samePosition && result.isExhausted() && cursor.isAtParagraphStart()) {
                result.advance();
                samePosition = result.isSamePosition(cursor);
            }
            // 没有移动时至少退回一行
            if (samePosition) {
                // If the start has not moved, the search is repeated in line mode for one line, so
                // backwards paging always moves by at least one row.
                result.copyFrom(this.findPageStart(cursor, 1, 1.0f));
            }
        }
        return result;
    }

    /**
     * 计算段落（或游标之前部分）的高度，mode不为0时计算行数
     */
    private float measureHeight(final PageCursor cursor, final boolean beforeCursor, final int mode) {
        final TextLine line = cursor.getCurrentLine();
        if (line == null) {
            return 0.0f;
        }
        int lineEnd;
        // With beforeCursor only the elements before the cursor are measured; otherwise the whole
        // paragraph is.
        if (beforeCursor) {
            lineEnd = cursor.getElementIndex();
        } else {
            lineEnd = line.getLength();
        }
        // Measuring always starts at element 0 with a cleared style stack, so no replay is needed.
        paintContext.clearStyles();
        LineRow row = null;
        float totalHeight = 0.0f;
        float blockHeight = 0.0f;
        float floatWidth = 0.0f;
        int startIndex = 0;
        int startOffset = 0;

        while (startIndex != lineEnd) {
            row = this.buildRow(null, line, startIndex, startOffset, lineEnd, row, false, floatWidth);
            startIndex = row.endIndex;
            startOffset = row.endOffset;
            // A float row adds no height itself; following rows are measured at the reduced width
            // until the float's height is used up.
            if (row.blockKind != 0) {
                floatWidth = row.width;
                blockHeight = row.height;
            } else {
                totalHeight += this.lineHeight(row, mode);
                blockHeight -= row.height;
                // 越过浮动块后恢复全宽
                if (blockHeight <= 0.0f) {
                    floatWidth = 0.0f;
                    blockHeight = 0.0f;
                }
            }
        }
        return totalHeight;
    }

    /**
     * Mode 0 gives the row's height plus trailing; any other mode counts 1 for each overflow row,
     * so findPageStart can work in lines. For example, a row 40 high with 9 trailing gives 49 or
     * 1.
     */
    private float lineHeight(final LineRow row, final int mode) {
        float height;
        if (mode == 0) {
            height = row.height + row.trailing;
        } else {
            height = (row.overflow ? 1 : 0);
        }
        return height;
    }

    /**
     * 返回页面的高度
     */
    private int getPageHeight() {
        return paintContext.textArea.getAreaHeight();
    }

    /**
     * 返回页面的宽度
     */
    private int getPageWidth() {
        return paintContext.textArea.getAreaWidth();
    }

    /**
     * 设置排版模式
     *
     * @param alignment 排版模式
     */
    public void setAlignment(final int alignment) {
        // Only value 2 is checked, when layoutLine centers a centered image vertically.
        this.alignment = alignment;
    }

    /**
     * Needed for style inset, margin and width lookups, so the paint context must be set before
     * calling this.
     */
    public BookContext getBookContext() {
        return this.paintContext.getBookContext();
    }
}
