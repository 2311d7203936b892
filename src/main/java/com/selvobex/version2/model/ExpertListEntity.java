/*
 * Wraps one page of column owners in the shared answer type, whose generic parameter makes the
 * answer's entity an EntityBean. That bean's list holds one ListBean per column (id, click count,
 * logo, name), and its page is a PageBean that adds nothing to PageEntity. Fields have getters
 * only and no setters, so code outside can only read them. A list or page the answer omits reads
 * null, and an omitted int reads 0.
 */
package com.selvobex.version2.model;

import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity2;

import java.util.List;

/**
 * The answer of the expert (column owner) lists.
 */
public class ExpertListEntity extends PublicEntity2<ExpertListEntity.EntityBean> {

    public static class EntityBean {
        private List<ListBean> list;
        private PageBean page;

        public static class ListBean {
            private int id;
            private int clickCount;
            private String logo;
            private String columnName;

            public int getId() {
                return id;
            }

            public int getClickCount() {
                return clickCount;
            }

            public String getLogo() {
                return logo;
            }

            public String getColumnName() {
                return columnName;
            }
        }

        public static class PageBean extends PageEntity {
        }

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
