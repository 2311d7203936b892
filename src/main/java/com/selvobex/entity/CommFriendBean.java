/*
 * Response shape for a friend-list request: message, code and a success flag wrap an entity that
 * holds one page of friends and the total page count. Only code has a setter, and the rest are
 * private with getters only. They are filled by deserialization, such as the Gson parsing in
 * CommFriendEntityCallback.
 */
package com.selvobex.entity;

import java.util.List;

public class CommFriendBean {

    private String message;
    private String code;
    private boolean success;
    private EntityBean entity;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Gson leaves a field at null or zero when its JSON key is absent, so getPage and getDataList
     * can return null.
     */
    public static class EntityBean {
        private PageBean page;
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        /**
         * Each friend has both friend-prefixed fields and plain nickname, avatar and signature
         * fields. They are filled independently, and no getter falls back from one set to the
         * other.
         */
        public static class DataListBean {
            private String friendSignature;
            private String nickname;
            private String friendName;
            private String friendAvatar;

            public String getFriendName() {
                return friendName;
            }

            public String getFriendAvatar() {
                return friendAvatar;
            }

            public String getFriendSignature() {
                return friendSignature;
            }

            private String signature;
            private String avatar;
            private int friendId;

            public int getFriendId() {
                return friendId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getSignature() {
                return signature;
            }

            public int getId() {
                return id;
            }

            private int id;
        }
    }
}
