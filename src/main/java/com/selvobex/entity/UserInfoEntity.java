/*
 * Holds the parsed answer for the user's own page: a ListBean with the user's profile and
 * counters, and a list of BoardListBean entries. EntityBean ties the two together under the
 * answer's entity; callers use getList for the profile and getBoardList for the boards. Counters
 * such as fansNum, focusNum and ebookNum arrive as strings, so numeric use needs parsing.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * The answer of the own page: the user and the boards they lead.
 */
public class UserInfoEntity extends PublicEntity2<UserInfoEntity.EntityBean> {

    public static class EntityBean {
        /**
         * The profile sits under the key list even though it is one object and not a list;
         * renaming this field would stop it from being filled.
         */
        private ListBean list;
        private List<BoardListBean> boardList;

        public static class ListBean {
            /**
             * isBoard is the only int here; every other counter is a string.
             */
            private int isBoard;
            private String avatar;
            private String nickname;
            private String gender;
            private String mobile;
            private String ebookNum;
            private String ebookTime;
            private String regisTime;
            private String account;
            private String bookReview;
            private String fansNum;
            private String focusNum;
            private String integral;
            /**
             * groupId and topicNum are public and have no getters, so callers read them as fields.
             */
            public String groupId;
            public String topicNum;

            public int getIsBoard() {
                return isBoard;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getGender() {
                return gender;
            }

            public String getMobile() {
                return mobile;
            }

            public String getEbookNum() {
                return ebookNum;
            }

            public String getEbookTime() {
                return ebookTime;
            }

            public String getRegisTime() {
                return regisTime;
            }

            public String getAccount() {
                return account;
            }

            public String getBookReview() {
                return bookReview;
            }

            public String getFansNum() {
                return fansNum;
            }

            public String getFocusNum() {
                return focusNum;
            }

            public String getIntegral() {
                return integral;
            }
        }

        /**
         * One board entry. Even id, type and the counts are strings, so compare ids with equals
         * and not with ==.
         */
        public static class BoardListBean {
            private String id;
            private String img;
            private String name;
            private String type;
            private String topicNum;
            private String userNum;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getTopicNum() {
                return topicNum;
            }

            public String getUserNum() {
                return userNum;
            }
        }

        public ListBean getList() {
            return list;
        }

        public List<BoardListBean> getBoardList() {
            return boardList;
        }
    }
}
