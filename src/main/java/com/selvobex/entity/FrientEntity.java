/*
 * Holds the parsed answer for another user's page, whose entity says whether that user is a friend
 * and carries the user's public profile. Fields are private and have only getters, so they are
 * filled by reflective parsing and stay read-only afterwards.
 */
package com.selvobex.entity;

/**
 * The answer of a friend's home page.
 */
public class FrientEntity extends PublicEntity2<FrientEntity.Entity> {

    public static class Entity {
        private boolean isFriend;
        private ToUser toUser;

        public static class ToUser {
            private int id;
            private String avatar;
            private String nickname;
            private String gender;
            private String signature;

            public int getId() {
                return id;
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

            public String getSignature() {
                return signature;
            }
        }

        /**
         * Getter for isFriend; the doubled prefix in its name is kept exactly as written.
         */
        public boolean isIsFriend() {
            return isFriend;
        }

        public ToUser getToUser() {
            return toUser;
        }
    }
}
