/*
 * Reserves space on a reader page for a chapter comment area. It keeps the chapter the area
 * belongs to and a flag for whether the comments are shown.
 */
package com.qq.reader.readengine.kernel.layer;

import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.readengine.kernel.DrawContext;
import com.qq.reader.readsdk.R;

public class CommentLayer extends DrawContext {
    /**
     * This is a static final read from resources when the class is loaded, so the application
     * context must already be available the first time this class is used.
     */
    public static final int discussCountHeight = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.read_endpage_comment_layer_discusscount_height);
    /**
     * Sum of the two pixel sizes; for example, 40 and 120 give 160.
     */
    public static final int popupBottom = (discussCountHeight + BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.read_endpage_comment_layer_popup_height));
    private OnlineChapter chapter;
    private boolean commentShown;

    public CommentLayer(String pageId) {
        super(pageId);
        setType(105);
        setMarginTop(BaseApplication.getContext().getResources().getDimension(R.dimen.readerpage_chapter_comment_line_margintop));
    }

    public OnlineChapter getChapter() {
        return this.chapter;
    }

    public void setChapter(OnlineChapter chapter) {
        this.chapter = chapter;
    }

    public boolean isCommentShown() {
        return this.commentShown;
    }

    public void setCommentShown(boolean commentShown) {
        this.commentShown = commentShown;
    }
}
