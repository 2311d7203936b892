/*
 * Describes a column's home page inside the shared answer type, whose entity is an EntityBean. The
 * bean holds the column list plus the viewer's own state: isFavor through a getter, and hasPay and
 * isFree as public ints read directly. Each ColumnListBean carries its own isFavor, kept apart
 * from the bean's, so the two values can differ. Any field the answer omits reads 0 or null.
 */
package com.selvobex.version2.model;

import com.selvobex.entity.PublicEntity2;

import java.util.List;

/**
 * The answer of a column's home page.
 */
public class ExpertMainEntity extends PublicEntity2<ExpertMainEntity.EntityBean> {

    public static class EntityBean {
        private List<ColumnListBean> columnList;
        private int isFavor;
        public int hasPay;
        public int isFree;

        public static class ColumnListBean {
            private String columnName;
            private String logo;
            private String introduction;
            private int clickCount;
            private int isFavor;

            public String getColumnName() {
                return columnName;
            }

            public String getLogo() {
                return logo;
            }

            public String getIntroduction() {
                return introduction;
            }

            public int getClickCount() {
                return clickCount;
            }

            public int getIsFavor() {
                return isFavor;
            }
        }

        public List<ColumnListBean> getColumnList() {
            return columnList;
        }

        public int getIsFavor() {
            return isFavor;
        }
    }
}
