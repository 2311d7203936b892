/*
 * Gathers into one Serializable type every field that any of these server answers may carry. A
 * single class can therefore be parsed from many different replies: only the keys present in a
 * reply are filled, and the rest stay null, 0 or false. Nested lists mostly hold EntityPublic
 * again, so one instance can act as wrapper, payload and item at once. Alongside them sit page,
 * dataOne and typed lists of ViewList, EntityCourse and GroupEntity. Most fields are private and
 * read through getters; a handful are public, and only a few have setters.
 */
package com.selvobex.entity;

import com.selvobex.version2.model.BookReviewDetail;
import com.selvobex.version2.model.JingpinList;
import com.selvobex.version2.model.ViewList;

import java.io.Serializable;
import java.util.List;

/**
 * The one item and payload class of the server answers: a book, audio, course, topic, group, user,
 * message or banner, and also the payload holding their lists and page. Used as a wrapper too
 * ({success, message, entity: [EntityPublic]}).
 */
public class EntityPublic implements Serializable {
    /**
     * Public, with no getter, so it is read and written directly. The same holds for hasPay,
     * allScore, columnImg, courseCode and the other public fields.
     */
    public int activityType;
    /**
     * The int fields default to 0 when a reply lacks the key, so a stored 0 cannot be told apart
     * from an absent value.
     */
    private int audioNum;
    private int bigNum;
    private int courseId;
    private int courseNum;
    private int cusId;
    private int ebookFrom;
    private int focused;
    private int fromId;
    public int hasPay;
    private int id;
    private int ifAudit;
    private int ifMember;
    private int isAttention;
    /**
     * isfree, isJoin, isPaid, isPraise and isTop are ints, not booleans, so readers compare them
     * with numbers.
     */
    private int isfree;
    private int isJoin;
    private int isPaid;
    private int isPraise;
    private int isTop;
    private int joined;
    private int liveId;
    private int liveNum;
    private int marksIndex;
    private int playcount;
    private int pollType;
    private int status;
    private int subjectId;
    private int subStatus;
    private int topicCount;
    private int userId;
    private boolean fav;
    private boolean ok;
    /**
     * success, together with message and the entity list, lets an instance stand for a whole
     * answer. When the key is absent, success stays false.
     */
    private boolean success;
    /**
     * Absent String fields stay null. Several counts and prices are Strings too, such as
     * commentCount, fansNum, praiseCount, price and readCount, so callers check for null and parse
     * them.
     */
    private String addTime;
    public String allScore;
    private String appid;
    private String areaName;
    private String author;
    private String authorType;
    /**
     * avatar is separate from userAvatar, ownerAvatar, fromAvatar and friendAvatar. Each is filled
     * only from the key of its own name, so a reader must use the one its reply carries.
     */
    private String avatar;
    private String bookReviewId;
    private String colTagNames;
    public String columnImg;
    private String columnName;
    private String commentCount;
    private String content;
    public String courseCode;
    private String createTime;
    private String cusShowName;
    private String description;
    private String downloadUrl;
    public String ebookCode;
    private String ebookImg;
    private String ebookInfo;
    private String ebookName;
    private String ebookPropList;
    private String ebookUrl;
    private String editor;
    private String fabuloued;
    private String fansNum;
    public String favNum;
    private String favorCount;
    private String friendAvatar;
    private String friendId;
    private String friendName;
    private String fromAvatar;
    private String fromName;
    public String functionType;
    private String guid;
    private String hasChoose;
    /**
     * image, imagesUrl, imageUrl, img and imgUrl are five distinct fields. Which one holds a value
     * depends on the keys in the reply.
     */
    private String image;
    private String imagesUrl;
    private String imageUrl;
    private String img;
    private String imgUrl;
    private String info;
    private String introduction;
    /**
     * isFabulous, isFavor and isPay are Strings, whereas the is-prefixed fields above are ints, so
     * each is read with its own type.
     */
    private String isFabulous;
    private String isFavor;
    private String isPay;
    public String kpointUnit;
    public String labelName;
    private String lessionnum;
    private String lingId;
    private String linkId;
    private String linkType;
    private String liveName;
    private String logo;
    private String marks;
    private String message;
    private String mobileLogo;
    private String modelStr;
    private String myReadTime;
    private String name;
    private String nickname;
    private String nowPrice;
    private String orderInfo;
    private String orderNum;
    private String ownerAvatar;
    private String ownerId;
    private String ownerLogo;
    private String ownerName;
    private String payTimeStr;
    private String performerName;
    private String picture;
    private String praiseCount;
    /**
     * praiseNumber and praiseCount are two separate String fields with two getters.
     */
    private String praiseNumber;
    private String price;
    public String priceStr;
    private String readCount;
    /**
     * Distinct from replycount below. The names differ only in case, so they are two fields with
     * two getters, getReplyCount and getReplycount.
     */
    private String replyCount;
    private String replycount;
    private String seriesName;
    public String shelfCount;
    private String showName;
    /**
     * A String here, unlike the float sourceprice of EntityCourse.
     */
    private String sourceprice;
    private String startTime;
    private String subjectName;
    private String tagName;
    private String targetContent;
    private String targetUserName;
    private String title;
    private String token;
    public String topicNum;
    private String type;
    private String updatetime;
    private String url;
    private String urlArray;
    private String userAvatar;
    private String userImg;
    private String userName;
    private String versionNo;
    private String videourl;
    private String viewUrl;
    private String wordNum;
    /**
     * Each element of these lists is another instance of this class, so nesting can go as deep as
     * the reply does. An absent list is null, not empty.
     */
    private List<EntityPublic> areaList;
    private List<EntityPublic> articles;
    private List<EntityPublic> assessList;
    private List<EntityPublic> audioList;
    private List<EntityPublic> bookReviewCommentList;
    private List<EntityPublic> bookReviewDetailList;
    private List<EntityPublic> bookReviewDetailsList;
    private List<EntityPublic> categoryList;
    private List<EntityPublic> courseKpoints;
    private List<EntityPublic> dataList;
    /**
     * ebookLabelList and channelList are public and have no getters.
     */
    public List<EntityPublic> ebookLabelList;
    private List<EntityPublic> ebookList;
    /**
     * Named entity and typed as a list, so it matches answers whose entity is an array of items.
     */
    private List<EntityPublic> entity;
    private List<EntityPublic> friendList;
    private List<EntityPublic> groupList;
    private List<EntityPublic> liveList;
    private List<EntityPublic> members;
    private List<EntityPublic> oneList;
    private List<EntityPublic> playBackList;
    private List<EntityPublic> replyList;
    private List<EntityPublic> subjectList;
    private List<EntityPublic> sugList;
    private List<EntityPublic> sugSuggests;
    private List<EntityPublic> threeList;
    private List<EntityPublic> tuiList;
    private List<EntityPublic> twoList;
    private List<EntityPublic> videoList;
    /**
     * These lists hold ViewList elements from com.selvobex.version2.model and are kept apart from
     * the EntityPublic lists above.
     */
    private List<ViewList> creamList;
    private List<ViewList> list;
    private List<ViewList> searchList;
    private List<ViewList> tieziCommentList;
    private List<ViewList> tieziList;
    private List<ViewList> topList;
    private List<ViewList> tuiJianList;
    private List<ViewList> viewList;
    /**
     * columnList and courseList hold EntityCourse, so their rows are read through EntityCourse's
     * getters, not this class's.
     */
    private List<EntityCourse> columnList;
    private List<EntityCourse> courseList;
    private List<GroupEntity> joinGroups;
    private List<GroupEntity> ownerGroups;
    public List<ChannelData> channelList;
    private List<EntityAccList> accList;
    /**
     * One PageEntity for the whole instance, whichever list the reply fills.
     */
    private PageEntity page;
    /**
     * dataOne, pri and userAccount are nested EntityPublic objects. Of these, pri is public and
     * has no getter.
     */
    private EntityPublic dataOne;
    public EntityPublic pri;
    private EntityPublic userAccount;
    private EntityCourse course;
    private MyJiGouEntity column;
    private ViewList adminMap;
    private ViewList userObj;
    private BookReviewDetail bookReviewDetail;
    private JingpinList jingpinList;
    private MyRead myRead;
    private GroupEntity companyGroupList;
    private GroupEntity homeGroupList;
    private int ebookCount;
    private String balance;

    /**
     * Nested and static, so it needs no outer instance, and Serializable, so it travels with
     * EntityPublic when serialized. All six fields are Strings, percent and rowNum included, with
     * getters only.
     */
    public static class MyRead implements Serializable {
        private String addNum;
        private String avatar;
        private String nickName;
        private String percent;
        private String rowNum;
        private String total;

        public String getAddNum() {
            return addNum;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPercent() {
            return percent;
        }

        public String getRowNum() {
            return rowNum;
        }

        public String getTotal() {
            return total;
        }
    }

    /**
     * The getters from here on return the field as stored, with no copy, default or conversion. A
     * list getter hands back the same list object, so changing that list changes this instance.
     */
    public int getAudioNum() {
        return audioNum;
    }

    public int getBigNum() {
        return bigNum;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public int getCusId() {
        return cusId;
    }

    public int getEbookFrom() {
        return ebookFrom;
    }

    public int getFocused() {
        return focused;
    }

    public int getFromId() {
        return fromId;
    }

    public int getId() {
        return id;
    }

    /**
     * Setters exist only for id, isfree, isPaid, img, isFabulous, name, nowPrice and ebookCount.
     * Every other field changes only through deserialization or the public fields.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getIfAudit() {
        return ifAudit;
    }

    public int getIfMember() {
        return ifMember;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public int getIsfree() {
        return isfree;
    }

    /**
     * isfree is an int, so any int is stored and no range is enforced.
     */
    public void setIsfree(int isfree) {
        this.isfree = isfree;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getIsPaid() {
        return isPaid;
    }

    /**
     * Like isfree, this stores any int without a check.
     */
    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getJoined() {
        return joined;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getLiveNum() {
        return liveNum;
    }

    public int getMarksIndex() {
        return marksIndex;
    }

    public int getPlaycount() {
        return playcount;
    }

    public int getPollType() {
        return pollType;
    }

    public int getStatus() {
        return status;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isFav() {
        return fav;
    }

    /**
     * Returns ok, which is false unless a reply set it.
     */
    public boolean isok() {
        return ok;
    }

    /**
     * Returns false both when a reply says so and when it has no success key, since false is the
     * default.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAppid() {
        return appid;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorType() {
        return authorType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBookReviewId() {
        return bookReviewId;
    }

    public String getColTagNames() {
        return colTagNames;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCusShowName() {
        return cusShowName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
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

    public String getEbookPropList() {
        return ebookPropList;
    }

    public String getEbookUrl() {
        return ebookUrl;
    }

    public String getEditor() {
        return editor;
    }

    public String getFabuloued() {
        return fabuloued;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getFavorCount() {
        return favorCount;
    }

    public String getFriendAvatar() {
        return friendAvatar;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromName() {
        return fromName;
    }

    public String getGuid() {
        return guid;
    }

    public String getHasChoose() {
        return hasChoose;
    }

    public String getImage() {
        return image;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImg() {
        return img;
    }

    /**
     * Replaces img only. The other image fields (image, imageUrl, imgUrl, imagesUrl) are left as
     * they are.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsFabulous() {
        return isFabulous;
    }

    /**
     * isFabulous is a String, so whatever String the caller passes is stored, null included.
     */
    public void setIsFabulous(String isFabulous) {
        this.isFabulous = isFabulous;
    }

    public String getIsFavor() {
        return isFavor;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getLessionnum() {
        return lessionnum;
    }

    public String getLingId() {
        return lingId;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getLogo() {
        return logo;
    }

    public String getMarks() {
        return marks;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileLogo() {
        return mobileLogo;
    }

    public String getModelStr() {
        return modelStr;
    }

    public String getMyReadTime() {
        return myReadTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    /**
     * Stored exactly as given, since nowPrice is a String and no rounding or formatting happens
     * here.
     */
    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerLogo() {
        return ownerLogo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPayTimeStr() {
        return payTimeStr;
    }

    public String getPerformerName() {
        return performerName;
    }

    public String getPicture() {
        return picture;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getPraiseNumber() {
        return praiseNumber;
    }

    public String getPrice() {
        return price;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    /**
     * Returns replycount, not replyCount. The two getters differ only in case.
     */
    public String getReplycount() {
        return replycount;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getShowName() {
        return showName;
    }

    /**
     * Returns a String, while EntityCourse.getSourceprice returns a float.
     */
    public String getSourceprice() {
        return sourceprice;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlArray() {
        return urlArray;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public String getWordNum() {
        return wordNum;
    }

    public List<EntityPublic> getAreaList() {
        return areaList;
    }

    public List<EntityPublic> getArticles() {
        return articles;
    }

    public List<EntityPublic> getAssessList() {
        return assessList;
    }

    public List<EntityPublic> getAudioList() {
        return audioList;
    }

    public List<EntityPublic> getBookReviewCommentList() {
        return bookReviewCommentList;
    }

    public List<EntityPublic> getBookReviewDetailList() {
        return bookReviewDetailList;
    }

    public List<EntityPublic> getBookReviewDetailsList() {
        return bookReviewDetailsList;
    }

    public List<EntityPublic> getCategoryList() {
        return categoryList;
    }

    public List<EntityPublic> getCourseKpoints() {
        return courseKpoints;
    }

    public List<EntityPublic> getDataList() {
        return dataList;
    }

    public List<EntityPublic> getEbookList() {
        return ebookList;
    }

    /**
     * Returns the list named entity, which is null when the reply's entity was absent.
     */
    public List<EntityPublic> getEntity() {
        return entity;
    }

    public List<EntityPublic> getFriendList() {
        return friendList;
    }

    public List<EntityPublic> getGroupList() {
        return groupList;
    }

    public List<EntityPublic> getLiveList() {
        return liveList;
    }

    public List<EntityPublic> getMembers() {
        return members;
    }

    public List<EntityPublic> getOneList() {
        return oneList;
    }

    public List<EntityPublic> getPlayBackList() {
        return playBackList;
    }

    public List<EntityPublic> getReplyList() {
        return replyList;
    }

    public List<EntityPublic> getSubjectList() {
        return subjectList;
    }

    public List<EntityPublic> getSugList() {
        return sugList;
    }

    public List<EntityPublic> getSugSuggests() {
        return sugSuggests;
    }

    public List<EntityPublic> getThreeList() {
        return threeList;
    }

    public List<EntityPublic> getTuiList() {
        return tuiList;
    }

    public List<EntityPublic> getTwoList() {
        return twoList;
    }

    public List<EntityPublic> getVideoList() {
        return videoList;
    }

    public List<ViewList> getCreamList() {
        return creamList;
    }

    /**
     * Returns the ViewList list named list, not any of the EntityPublic lists.
     */
    public List<ViewList> getList() {
        return list;
    }

    public List<ViewList> getSearchList() {
        return searchList;
    }

    public List<ViewList> getTieziCommentList() {
        return tieziCommentList;
    }

    public List<ViewList> getTieziList() {
        return tieziList;
    }

    public List<ViewList> getTopList() {
        return topList;
    }

    public List<ViewList> getTuiJianList() {
        return tuiJianList;
    }

    public List<ViewList> getViewList() {
        return viewList;
    }

    public List<EntityCourse> getColumnList() {
        return columnList;
    }

    public List<EntityCourse> getCourseList() {
        return courseList;
    }

    public List<GroupEntity> getJoinGroups() {
        return joinGroups;
    }

    public List<GroupEntity> getOwnerGroups() {
        return ownerGroups;
    }

    public List<EntityAccList> getAccList() {
        return accList;
    }

    public PageEntity getPage() {
        return page;
    }

    public EntityPublic getDataOne() {
        return dataOne;
    }

    public EntityPublic getUserAccount() {
        return userAccount;
    }

    /**
     * A single EntityCourse, separate from the courseList and columnList getters above.
     */
    public EntityCourse getCourse() {
        return course;
    }

    /**
     * column is a MyJiGouEntity, not an EntityCourse, unlike the elements of columnList.
     */
    public MyJiGouEntity getColumn() {
        return column;
    }

    /**
     * adminMap and userObj are single ViewList objects, not lists.
     */
    public ViewList getAdminMap() {
        return adminMap;
    }

    public ViewList getUserObj() {
        return userObj;
    }

    public BookReviewDetail getBookReviewDetail() {
        return bookReviewDetail;
    }

    /**
     * Returns a single JingpinList object.
     */
    public JingpinList getJingpinList() {
        return jingpinList;
    }

    /**
     * Returns the nested MyRead, which is null when the reply has none.
     */
    public MyRead getMyRead() {
        return myRead;
    }

    /**
     * companyGroupList and homeGroupList each return one GroupEntity, not a list.
     */
    public GroupEntity getCompanyGroupList() {
        return companyGroupList;
    }

    public GroupEntity getHomeGroupList() {
        return homeGroupList;
    }

    public int getEbookCount() {
        return ebookCount;
    }

    /**
     * No check is made, so a negative count is stored as it is.
     */
    public void setEbookCount(int ebookCount) {
        this.ebookCount = ebookCount;
    }

    /**
     * balance is a String, so a caller reading it as an amount must parse it first.
     */
    public String getBalance() {
        return balance;
    }
}
