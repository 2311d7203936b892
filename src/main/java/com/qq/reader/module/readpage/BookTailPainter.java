package com.qq.reader.module.readpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.qq.reader.activity.ReaderBaseActivity;
import com.qq.reader.common.utils.NumberFormatUtil;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.module.bookchapter.online.BookTailInfo;
import com.qq.reader.notify.TextLayoutUtil;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readsdk.R;

import java.util.List;

/**
 * 全书尾页的绘制逻辑
 *
 */
public class BookTailPainter {
    private Context context;

    /**
     * Shared by every section; drawPage changes its text size per section and leaves the last size
     * set on return, while its color is restored only around the title.
     */
    private TextPaint paint;

    private IBook book;

    private BookTailInfo bookTailInfo;

    private String bookName, author;

    private float scale;

    private float titleSize, authorSize;

    private float topOffset;
    private float altTopOffset;

    private float contentX;
    private float contentY;

    private float firstStartY;
    private float altContentX;

    private float paddingSmall;
    private float paddingTiny;
    private float paddingMedium;
    private float lineGap;
    private float spacingLarge;
    private float leftMarginPx;
    private float sectionGap;

    /**
     * Static, so one value set through setBottomMargin applies to every painter; it is subtracted,
     * along with bottomPadding, from the margin argument to find where the rights line ends.
     */
    private static int bottomMargin;
    private float bottomPadding;
    private float infoTextSize;
    private float copyrightTextSize;
    private String rightsInfo;

    // 按横竖屏选定的顶部偏移量
    private float headerOffset;

    /**
     * Title color; an int field starts at 0, which Android reads as fully transparent, so
     * setMainColor needs to run before the first drawPage for the title to show.
     */
    private int mainColor;

    /**
     * Vertical space added after the title block before the author line starts.
     */
    private float titleGap;

    private float firstTopOffset;




    /**
     * Every dimension is read with getDimensionPixelOffset, which converts to whole pixels for the
     * current display; the starting paint is anti-aliased, sans-serif, black and left aligned, and
     * drawPage replaces its 17dp size for each section.
     */
    public BookTailPainter(Context context, float scale) {
        this.context = context;
        this.scale = scale;
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setDither(false);
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setTextSize(context.getResources().getDimensionPixelOffset(
                        R.dimen.common_dp_17));
        paint.setColor(0xff000000);
        paint.setTextAlign(Paint.Align.LEFT);
        titleSize = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_31);
        authorSize = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_15);
        topOffset = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_110);
        firstTopOffset = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_37);
        bottomPadding = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_38);

        lineGap = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_2);

        paddingSmall = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_5);
        paddingTiny = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_6);
        paddingMedium = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_9);
        titleGap = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_16);

        firstStartY = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_55);
        altContentX = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_80);
        altTopOffset = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_30);
        spacingLarge = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_38);

        leftMarginPx = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_40);
        sectionGap = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_20);
        infoTextSize = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_18);
        copyrightTextSize = context.getResources().getDimensionPixelOffset(
                R.dimen.common_dp_14);
        rightsInfo = context.getResources().getString(R.string.rights_info);

    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setMainColor(int color) {
		mainColor = color;
    }

    public void setTypeface(Typeface t) {
        paint.setTypeface(t);
    }

    public void drawPage(int margin, int maxWidth, Canvas canvas,IBook book) {
        boolean isPortrait = maxWidth <= margin;
        if (isPortrait) {
            contentX = leftMarginPx;
            contentY = topOffset;
            headerOffset = firstTopOffset;
        } else {
            contentX = altContentX;
            contentY = firstStartY;
            headerOffset = altTopOffset;
        }

        // Refreshes bookName, author and bookTailInfo from the passed book before anything is
        // measured.
        updateBook(book);

        // 绘制书名
        float fontSize = titleSize;
        float screenWidth = maxWidth;
        float totalWidth = maxWidth;
        float drawX = contentX;

        paint.setTextSize(fontSize);

        // ascent() is negative, so drawY - top turns the top edge of a line box into its baseline.
        float top = paint.ascent();

        // Wraps at maxWidth minus the left offset on both sides, yet each line is later centered
        // on the full width, not on that narrower column.
        List<char[]> titleLines = TextLayoutUtil.splitLines(bookName, paint, screenWidth
                - drawX * 2);

        float drawY = contentY;
        final float LINE_SPACING_MULTIPLIER = 1.4f;
        float baseLineHeight = (paint.descent() - top);
        // With ascent -29 and descent 8 the box is 37px and the spaced step is 51.8px; the last
        // title line advances only the bare 37px, so titleGap alone separates it from the author
        // line.
        float calculatedLineHeight = baseLineHeight* LINE_SPACING_MULTIPLIER;
        int oldColor = paint.getColor();
        paint.setColor(mainColor);
        for (int i = 0; i < titleLines.size(); i++) {
            // Centers each line: a 400px line on a 1080px page starts at x 340.
            float titleX = (screenWidth - paint.measureText(
                    titleLines.get(i), 0, titleLines.get(i).length)) / 2.0f;

            canvas.drawText(titleLines.get(i), 0, titleLines.get(i).length,
                    titleX, drawY - top, paint);

            if (i == titleLines.size() - 1) {
                drawY = drawY + (paint.descent() - top);
            } else {
                drawY = drawY + calculatedLineHeight;
            }

        }

        paint.setColor(oldColor);
        drawY += titleGap;

        // 绘制作者信息
        drawX = contentX;
        fontSize = authorSize;
        screenWidth = maxWidth;
        totalWidth = maxWidth;
        paint.setTextSize(fontSize);

        top = paint.ascent();
        // Appends two spaces and the author mark; updateBook guarantees author is non-empty.
        String authorLine = author + "  著";

        List<char[]> authorLines = TextLayoutUtil.splitLines(authorLine, paint,
                screenWidth - drawX * 2);

        // Unlike the title, every author line, the last included, advances by the full 1.4
        // spacing.
        float authorLineHeight = (paint.descent() - top)* LINE_SPACING_MULTIPLIER;

        for (int i = 0; i < authorLines.size(); i++) {
            float authorX = (screenWidth - paint.measureText(
                    authorLines.get(i), 0, authorLines.get(i).length)) / 2.0f;

            canvas.drawText(authorLines.get(i), 0, authorLines.get(i).length,
                    authorX, drawY - top, paint);

            drawY = drawY + authorLineHeight;
        }

        if(book.getReadType() != 0 || book.getBookNetId() > 0)
        {//只有正版书有版权
            if(!((ReaderBaseActivity)context).isInMultiWindow()){
                // The block is built bottom-up from this y. Example: rightsBottom 1800 and a 19px
                // line box put the rights line at 1781-1800, and the publisher lines then end at
                // 1779 after a 2px lineGap.
                float rightsBottom = margin - bottomPadding- bottomMargin;
                paint.setTextSize(copyrightTextSize);
                float rightsTop = paint.ascent();
                float rightsLineHeight = paint.descent() - rightsTop;
                canvas.drawText(rightsInfo, contentX, rightsBottom - rightsLineHeight - rightsTop, paint);

                float publisherCopyrightBottom = rightsBottom - rightsLineHeight - lineGap;
                drawX = contentX;
                String publisherCopyright = BaseApplication.getContext().getString(R.string.default_publish_copyright_info,BaseApplication.getContext().getString(R.string.company_name));
                // Publisher text wraps to the same column width as the title, but its lines are
                // left aligned at contentX.
                List<char[]> copyrightLines = TextLayoutUtil.splitLines(publisherCopyright, paint, totalWidth
                        - contentX * 2);

                final float publisherInfoLineHeight = rightsLineHeight + lineGap;
                float copyrightY ;
                // Places the top of the wrapped block so its last line ends at
                // publisherCopyrightBottom. With two lines, 1779 - (21 + 19) = 1739, so the lines
                // are drawn at 1739 and 1760. The single-line branch gives what the formula would
                // give for one line.
                if (copyrightLines.size() > 1) {
                    copyrightY = publisherCopyrightBottom- (publisherInfoLineHeight * (copyrightLines.size() - 1) + rightsLineHeight);
                } else {
                    copyrightY = publisherCopyrightBottom - rightsLineHeight;
                }
                float copyrightStartY = copyrightY;
                for (int i = 0; i < copyrightLines.size(); i++) {
                    canvas.drawText(copyrightLines.get(i), 0, copyrightLines.get(i).length, drawX,
                            copyrightY - rightsTop, paint);
                    copyrightY = copyrightY + publisherInfoLineHeight;// 进入下一行
                }
                copyrightY = copyrightStartY - sectionGap;
                if(bookTailInfo != null){
                    // Moves from the top of the publisher block to the top of the first info row.
                    copyrightY = copyrightY - rightsLineHeight;

                    // 出版信息
                    String publishAbout = bookTailInfo.getPublishInfo();
                    // Publish info is drawn only in portrait, and is also skipped when empty or
                    // the literal string 0.
                    if (isPortrait && !TextUtils.isEmpty(publishAbout)&&!publishAbout.equals("0")) {
                        canvas.drawText("出版：" + publishAbout, contentX, copyrightY - rightsTop, paint);

                        copyrightY = copyrightY - publisherInfoLineHeight;
                    }

                    // 版权信息
                    String copyrightAbout = bookTailInfo.getCopyrightInfo();
                    if (isPortrait && !TextUtils.isEmpty(copyrightAbout)) {
                        canvas.drawText("版权：" + copyrightAbout, contentX, copyrightY - rightsTop, paint);

                        copyrightY = copyrightY - publisherInfoLineHeight;
                    }

                    // 上架信息
                    String publishDateAbout = bookTailInfo.getPublishDate();
                    if (isPortrait && !TextUtils.isEmpty(publishDateAbout)) {
                        canvas.drawText("上架：" + publishDateAbout, contentX, copyrightY - rightsTop, paint);
                        copyrightY = copyrightY - publisherInfoLineHeight;
                    }
                    // 字数
                    int wordCount = bookTailInfo.getWordCount();
                    // A zero or negative count hides the row; NumberFormatUtil formats the number
                    // for display.
                    if (wordCount > 0) {
                        String wordCountStr = NumberFormatUtil.formatCount(wordCount);
                        canvas.drawText("字数：" + wordCountStr, contentX, copyrightY - rightsTop, paint);

                        copyrightY = copyrightY - publisherInfoLineHeight;
                    }
                    // 分类
                    String catagoryAbout = bookTailInfo.getCategory();
                    if (!TextUtils.isEmpty(catagoryAbout)) {
                        canvas.drawText("分类：" + catagoryAbout, contentX, copyrightY - rightsTop, paint);

                        copyrightY = copyrightY - publisherInfoLineHeight;
                    }
                    // The heading uses the larger info size, so its ascent is read again before
                    // placing it.
                    paint.setTextSize(infoTextSize);

                    top = paint.ascent();
                    paint.descent();

                    copyrightY = copyrightY - sectionGap;
                    // The heading's top edge sits one sectionGap above the top of the slot after
                    // the last drawn row.
                    canvas.drawText("版权信息", contentX, copyrightY - top, paint);
                }

            }
        }
    }

    /**
     * A null short name becomes an empty string, and a null or whitespace-only author becomes 匿名,
     * so drawPage can wrap and measure both without null checks.
     */
    private void updateBook(IBook book) {
        this.book = book;
        bookTailInfo = book.getBookTailInfo();
        bookName = book.getBookShortName();
        if (bookName == null) {
            bookName = "";
        }
        author = book.getAuthor();
        if (null == author || author.trim().length() == 0)
            author = "匿名";
    }


    /**
     * Writes the static field, so the new value reaches every painter on its next drawPage.
     */
    public static void setBottomMargin(int bottomMargin1) {
        bottomMargin = bottomMargin1;
    }

}
