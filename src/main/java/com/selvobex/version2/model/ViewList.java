/*
 * Every getter and setter returns or stores its field as it is; nothing is computed, checked or
 * copied. An answer is read from the top object down: isSuccess() and getMessage() first, then
 * getEntity(), whose list getters return more ViewList rows and whose getPage() returns the paging
 * data. A value the answer leaves out keeps the Java default, so an int reads 0, a boolean false
 * and any string, object or list null. Callers must therefore check each nested object and list
 * for null before using it, and read only the fields that the answer in hand fills.
 */
package com.selvobex.version2.model;

import com.selvobex.entity.PageEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The row of the forum, friend, rank and message lists, and also the answer that carries them
 * ({success, message, entity: ViewList}).
 */
public class ViewList implements Serializable {
    /**
     * activityType and the other public fields have no accessors; code reads and assigns them
     * directly, and they take the same defaults as the private fields when absent.
     */
    public int activityType;
    private int adminId;
    private int bookId;
    private int courseId;
    private int kpoint;
    private int creamStatus;
    private int date;
    private int delFlag;
    private int fansNum;
    private int focusUserId;
    public int focusUserType;
    public int fromUserType;
    private int isAttention;
    private int litId;
    private int notReadCount;
    private int replyCount;
    private int reviewNum;
    private int speak;
    private int topicNum;
    private int type;
    private int userId;
    private int userNum;
    /**
     * A boxed Long, unlike the int ids, so it is null when absent; unboxing that null into a long
     * throws NullPointerException.
     */
    public Long faimilyId;
    /**
     * Read through isSuccess(); when the answer omits it, it reads false, the same as an explicit
     * failure.
     */
    private boolean success;
    /**
     * A public boolean that is false until set, so an absent value and an explicit false look the
     * same.
     */
    public boolean isFav;
    private boolean y;
    /**
     * Times, dates and counts such as commentNum, likeNum, readCount and total are kept as text; a
     * caller that needs a number must parse it and handle null or non-numeric values itself.
     */
    private String addTime;
    private String adminName;
    public String assessNum;
    private String author;
    private String avatar;
    public String cataFavNum;
    /**
     * catagoryId and categoryId, like catagoryName and categoryName, nickName and nickname, and
     * content and context, are separate fields with separate getters; only the one the answer
     * fills has a value, and the other stays null.
     */
    private String catagoryId;
    private String catagoryLogo;
    private String catagoryName;
    private String categoryId;
    private String categoryName;
    private String commentCount;
    private String commentNum;
    private String content;
    private String context;
    public String courseCode;
    private String courseLogo;
    private String courseName;
    private String createDate;
    private String createTime;
    public String ebookCode;
    private String ebookFrom;
    private String ebookImg;
    private String ebookInfo;
    private String ebookName;
    public String faimilyAvatar;
    public String faimilyMobile;
    public String faimilyName;
    public String favNum;
    private String floor;
    private String focusNum;
    private String fromAvatar;
    private String fromId;
    private String fromName;
    private String groupId;
    private String groupName;
    private String hour;
    private String id;
    private String imgUrl;
    private String indexImg;
    private String kpointName;
    private String likeNum;
    private String linkContent;
    private String linkId;
    private String linkType;
    private String litName;
    private String liveName;
    private String logo;
    private String message;
    private String minutes;
    private String movedFlag;
    private String movedRow;
    private String name;
    private String nickName;
    private String nickname;
    private String overed;
    private String performerName;
    private String proportion;
    private String readCount;
    private String rowNum;
    private String rowToday;
    private String seconds;
    private String selfContent;
    private String selfCreateDate;
    private String startTime;
    private String status;
    private String targetContent;
    private String targetCreateDate;
    private String time;
    private String title;
    private String token;
    private String toContent;
    private String toCreateDate;
    private String toName;
    private String topicId;
    private String topicImgs;
    private String total;
    private String toUserName;
    private String updateTime;
    private String useFavorFlag;
    private String userAvatar;
    private String userName;
    private String userThumbImg;
    private String userType;
    private String viewUrl;
    /**
     * entity, dataOne, userInfo and child nest further ViewList objects, so one answer can form a
     * tree of any depth; each level may be null.
     */
    private ViewList entity;
    private ViewList dataOne;
    private ViewList userInfo;
    public ViewList child;
    /**
     * None of these lists is created here, so each is null until filled; the getters return the
     * list itself, and adding to or removing from it changes this object.
     */
    private List<ViewList> dataList;
    private List<ViewList> childList;
    private List<ViewList> view;
    private List<ViewList> list;
    /**
     * Because the class is Serializable, every non-null field must be serializable too, this
     * PageEntity and the list objects included, or serializing the whole object fails with
     * NotSerializableException.
     */
    private PageEntity page;

    public int getAdminId() {
        return adminId;
    }

    public int getBookId() {
        return bookId;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getKpoint() {
        return kpoint;
    }

    public int getCreamStatus() {
        return creamStatus;
    }

    /**
     * One of the few setters here, so a row already held can be changed in place without building
     * a new object; most other fields can only be read from outside.
     */
    public void setCreamStatus(int creamStatus) {
        this.creamStatus = creamStatus;
    }

    /**
     * date is an int, while createDate, createTime, addTime and updateTime are strings; the two
     * kinds are filled separately and neither is derived from the other.
     */
    public int getDate() {
        return date;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * fansNum is an int but focusNum is text, so the two counts need different handling when shown
     * or compared.
     */
    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFocusUserId() {
        return focusUserId;
    }

    /**
     * isAttention is an int, not a boolean, so callers compare it with a number; nothing here
     * limits it to 0 or 1.
     */
    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getLitId() {
        return litId;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public int getSpeak() {
        return speak;
    }

    public void setSpeak(int speak) {
        this.speak = speak;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserNum() {
        return userNum;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setY(boolean y) {
        this.y = y;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCatagoryId() {
        return catagoryId;
    }

    public String getCatagoryLogo() {
        return catagoryLogo;
    }

    public String getCatagoryName() {
        return catagoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContext() {
        return context;
    }

    public String getCourseLogo() {
        return courseLogo;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEbookFrom() {
        return ebookFrom;
    }

    public String getEbookImg() {
        return ebookImg;
    }

    public String getEbookInfo() {
        return ebookInfo;
    }

    public String getEbookName() {
        return ebookName;
    }

    public String getFloor() {
        return floor;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHour() {
        return hour;
    }

    /**
     * id is text here, while adminId, bookId, courseId, userId and the others are ints; comparing
     * this id with one of them needs a conversion first.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public String getKpointName() {
        return kpointName;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLitName() {
        return litName;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getLogo() {
        return logo;
    }

    public String getMessage() {
        return message;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getMovedFlag() {
        return movedFlag;
    }

    public String getMovedRow() {
        return movedRow;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOvered() {
        return overed;
    }

    public String getPerformerName() {
        return performerName;
    }

    public String getProportion() {
        return proportion;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getRowNum() {
        return rowNum;
    }

    public String getRowToday() {
        return rowToday;
    }

    public String getSeconds() {
        return seconds;
    }

    public String getSelfContent() {
        return selfContent;
    }

    public String getSelfCreateDate() {
        return selfCreateDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public String getTargetCreateDate() {
        return targetCreateDate;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getToContent() {
        return toContent;
    }

    public void setToContent(String toContent) {
        this.toContent = toContent;
    }

    public String getToCreateDate() {
        return toCreateDate;
    }

    public void setToCreateDate(String toCreateDate) {
        this.toCreateDate = toCreateDate;
    }

    public String getToName() {
        return toName;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicImgs() {
        return topicImgs;
    }

    public String getTotal() {
        return total;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUseFavorFlag() {
        return useFavorFlag;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserThumbImg() {
        return userThumbImg;
    }

    public String getUserType() {
        return userType;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    /**
     * Returns the nested payload object as stored, or null when the answer has none.
     */
    public ViewList getEntity() {
        return entity;
    }

    public ViewList getDataOne() {
        return dataOne;
    }

    /**
     * A nested object, separate from this row's own userName and userAvatar fields; the two are
     * filled separately and can differ.
     */
    public ViewList getUserInfo() {
        return userInfo;
    }

    public List<ViewList> getDataList() {
        return dataList;
    }

    /**
     * childList holds a list of rows while the public child field holds a single nested row; both
     * can be present and neither is built from the other.
     */
    public List<ViewList> getChildList() {
        return childList;
    }

    public List<ViewList> getView() {
        return view;
    }

    public List<ViewList> getList() {
        return list;
    }

    /**
     * The paging data of a list answer, or null when the answer has no page object.
     */
    public PageEntity getPage() {
        return page;
    }
}
