/*
 * Holds the parsed user-information answer, whose entity is the profile of one user. Every value,
 * including balance and currentIntegral, is kept as a string, so any arithmetic on them needs
 * parsing by the caller, and a missing key gives null.
 */
package com.selvobex.entity;

/**
 * The answer of the user information.
 */
public class UserEntity extends PublicEntity2<UserEntity.Entity> {

    /**
     * Entity fields have only getters; reflective parsing sets them, and they stay fixed
     * afterwards.
     */
    public static class Entity {
        private String avatar;
        private String nickname;
        private String gender;
        private String signature;
        private String birthDay;
        private String indexImg;
        private String qrCode;
        private String balance;
        private String currentIntegral;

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

        public String getBirthDay() {
            return birthDay;
        }

        public String getIndexImg() {
            return indexImg;
        }

        public String getQrCode() {
            return qrCode;
        }

        public String getBalance() {
            return balance;
        }

        public String getCurrentIntegral() {
            return currentIntegral;
        }
    }
}
