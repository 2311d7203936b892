/*
 * Plain data holder for one book review: the review text and image, the reviewing user, the book
 * it concerns, and its counters. Every field is private and reached only through a matching getter
 * and setter pair. There is no validation and there are no derived values, so whatever a setter
 * stores is returned unchanged.
 */
package com.selvobex.version2.model;

public class BookReviewDetail {

    private String imgUrl;
    private String content;
    private String userName;
    /**
     * The int fields default to 0 until set, so a zero id or count may mean the value was never
     * assigned.
     */
    private int bookReviewId;
    /**
     * Kept as a string; no parsing or format check happens here.
     */
    private String createTime;
    private String bookName;
    private int commentCount;
    private String bookImg;
    /**
     * Stored as given; the setter does not keep it in step with isFabulous.
     */
    private int fabulousCount;
    private String bookAuthor;
    /**
     * Typed as Object, so any value type is accepted; callers must check its runtime type before
     * using it.
     */
    private Object isFabulous;
    private String userImg;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getBookReviewId() {
        return bookReviewId;
    }

    public void setBookReviewId(int bookReviewId) {
        this.bookReviewId = bookReviewId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getBookImg() {
        return bookImg;
    }

    public void setBookImg(String bookImg) {
        this.bookImg = bookImg;
    }

    public int getFabulousCount() {
        return fabulousCount;
    }

    public void setFabulousCount(int fabulousCount) {
        this.fabulousCount = fabulousCount;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public Object getIsFabulous() {
        return isFabulous;
    }

    public void setIsFabulous(Object isFabulous) {
        this.isFabulous = isFabulous;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
}
