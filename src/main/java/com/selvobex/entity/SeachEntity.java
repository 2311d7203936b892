/*
 * Holds the parsed search answer: an entity with four lists that share the DataList item shape,
 * plus a page object. DataList carries the fields of every list at once, so any field that an
 * item's JSON lacks stays 0 or null.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * The answer of the book and course search.
 */
public class SeachEntity extends PublicEntity2<SeachEntity.Entity> {

    public static class Entity {
        /**
         * A key missing from the answer leaves its list null rather than empty, so check each list
         * before iterating it.
         */
        private List<DataList> dataList;
        private List<DataList> courseList;
        private List<DataList> qqList;
        private List<DataList> zyList;
        private Page page;

        /**
         * Adds nothing to PageEntity; all of its paging fields come from PageData.
         */
        public static class Page extends PageEntity {
        }

        /**
         * One item shape shared by all four lists. price stays a string as received, and isFree
         * and ebookFrom are raw ints.
         */
        public static class DataList {
            private int id;
            private int ebookFrom;
            private int isFree;
            private String ebookName;
            private String author;
            private String price;
            private String ebookImg;
            private String ebookCode;
            private String name;
            private String mobileLogo;
            private String colTagNames;

            public int getId() {
                return id;
            }

            public int getEbookFrom() {
                return ebookFrom;
            }

            public int getIsFree() {
                return isFree;
            }

            public String getEbookName() {
                return ebookName;
            }

            public String getAuthor() {
                return author;
            }

            public String getPrice() {
                return price;
            }

            public String getEbookImg() {
                return ebookImg;
            }

            public String getEbookCode() {
                return ebookCode;
            }

            public String getName() {
                return name;
            }

            public String getMobileLogo() {
                return mobileLogo;
            }

            public String getColTagNames() {
                return colTagNames;
            }
        }

        public List<DataList> getDataList() {
            return dataList;
        }

        public List<DataList> getCourseList() {
            return courseList;
        }

        public List<DataList> getQqList() {
            return qqList;
        }

        public List<DataList> getZyList() {
            return zyList;
        }

        public Page getPage() {
            return page;
        }
    }
}
