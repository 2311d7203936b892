/*
 * Wraps the server's JSON answer about reading an online chapter, plus a small holder for a
 * fetched chapter file. ReadOnlineResult copies the balance and coupon values into public fields
 * when built, while every other getter reads the JSON afresh, using the org.json defaults of 0, an
 * empty text or false for missing keys.
 */
package com.qq.reader.common.protocol;

import org.json.JSONObject;

/** The answer of an online chapter read: the chapter's file and the reading or paying state. */
public class ReadOnline {

    /** A chapter file fetched for an online book. */
    public static class ReadOnlineFile {
        private final String chapterId;
        private final String path;

        public ReadOnlineFile(String chapterId, String path) {
            this.chapterId = chapterId;
            this.path = path;
        }

        public String getChapterId() {
            return chapterId;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * What the server said about reading a chapter: code 0 readable; otherwise its price, the
     * user's balance, coupons and the pay page.
     */
    public static class ReadOnlineResult {
        /**
         * Public and editable after construction; hasEnoughBalance compares against this field,
         * not the JSON.
         */
        public long balance;
        public long couponId;
        public String couponName;
        public int couponType;
        private final JSONObject json;
        private String tip = "";
        private String tipText = "";

        /**
         * json must not be null, since the constructor reads from it at once.
         */
        public ReadOnlineResult(JSONObject json) {
            this.json = json;
            balance = json.optLong("balance");
            couponId = json.optLong("couponId");
            couponName = json.optString("couponName");
            couponType = json.optInt("couponType");
        }

        public int getCode() {
            // A missing code reads as 0.
            return json.optInt("code");
        }

        public int getResultCode() {
            // Gives the same value as getCode.
            return getCode();
        }

        public int getErrorCode() {
            return json.optInt("errorCode");
        }

        public String getMessage() {
            return json.optString("msg");
        }

        public String getChapterId() {
            return json.optString("cid");
        }

        public String getChapterTag() {
            return json.optString("tag");
        }

        public int getPrice() {
            return json.optInt("price");
        }

        public String getPayUrl() {
            return json.optString("payUrl");
        }

        /** 0 read the chapter, 1 pay page, 2 VIP page. */
        public int getReadMode() {
            return json.optInt("readMode");
        }

        public int getCouponAmount() {
            return json.optInt("couponAmount");
        }

        public int getCouponCount() {
            return json.optInt("couponCount");
        }

        public String getCouponText() {
            return json.optString("couponText");
        }

        public int getUnlockCount() {
            return json.optInt("unlockCount");
        }

        public String getUnlockText() {
            return json.optString("unlockText");
        }

        public boolean hasBuyInfo() {
            // Tells a price of 0 apart from no price at all, which getPrice cannot do, since both
            // return 0.
            return json.has("price");
        }

        public boolean hasEnoughBalance() {
            // E.g. balance 50 and price 30 give true; with no price in the JSON getPrice is 0, so
            // any balance of 0 or more passes.
            return balance >= getPrice();
        }

        public boolean isBought() {
            return json.optBoolean("bought");
        }

        public boolean isChapterPay() {
            return json.optBoolean("chapterPay");
        }

        public boolean isBuyByChapter() {
            // Gives the same value as isChapterPay.
            return isChapterPay();
        }

        public boolean isFree() {
            return json.optBoolean("free");
        }

        public boolean isFreeLimit() {
            return json.optBoolean("freeLimit");
        }

        public boolean isLimited() {
            return json.optBoolean("limited");
        }

        public boolean isVip() {
            return json.optBoolean("vip");
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setTipText(String text) {
            this.tipText = text;
        }
    }
}
