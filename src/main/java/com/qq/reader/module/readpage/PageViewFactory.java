/*
 * Picks the page view for a book: an EpubBook gets an EpubPageView, and every other Book2, null
 * included, gets a DefaultPageView.
 */
package com.qq.reader.module.readpage;

import android.content.Context;

import com.qq.reader.readengine.kernel.Book2;
import com.qq.reader.readengine.kernel.layout.EpubBook;
import format.epub.view.EpubPageView;

public class PageViewFactory
{

    /**
     * 根据图书生成对应的PageView
     */
    public static PageListener createPageView(Context context, Book2 book)
    {
        if (book instanceof EpubBook)
        {
            return new EpubPageView(context, book);
        }
        return new DefaultPageView(context, book);
    }
}
