/*
 * Response shape for the user's own book reviews. PublicEntity2 carries the common wrapper, and
 * EntityBean holds the payload: a review list and paging data.
 */
package com.selvobex.version2.model;

import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity2;

import java.util.List;

/**
 * The answer of the own book reviews.
 */
public class BookReviewEntity extends PublicEntity2<BookReviewEntity.EntityBean> {

    public static class EntityBean {
        private List<BookReviewDetailListBean> bookReviewDetailList;
        private PageBean page;

        /**
         * These empty subclasses give the list element and page their nested type names while
         * reusing the fields of BookReviewDetail and PageEntity.
         */
        public static class BookReviewDetailListBean extends BookReviewDetail {
        }

        public static class PageBean extends PageEntity {
        }

        public List<BookReviewDetailListBean> getBookReviewDetailList() {
            return bookReviewDetailList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
