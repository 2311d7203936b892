/*
 * Holds the client's server addresses as public static strings. A few independent bases cover the
 * API, payments, static files, image uploads and storage, and a long list of endpoint URLs are
 * each formed by appending a relative path to one of those bases. Every endpoint field is computed
 * once, when the class is first initialised, by concatenation in declaration order, so it keeps
 * whatever base value existed at that moment. Two helper methods append query parameters to the
 * topic-publishing endpoints to produce complete request strings. Callers read the fields
 * directly; nothing here opens a connection or sends a request.
 */
package com.selvobex.utils;

/**
 * Has only static members and declares no constructor. Every field is public and non-final, so any
 * code can overwrite a value at run time and all later readers see the new one. Endpoint fields
 * are not recomputed when a base changes, though: a value assigned to HOST after class
 * initialisation leaves every HOST-derived field pointing at the old base.
 */
public class Address {

    /*资产包名*/
    public static String BUCKETNAME = "app-assets-ossfs";


    /*域名*/
    public static String HOST = "http://reader-api.example/app/";

    /**
     * Payment base, kept as a separate field from HOST and ending in a slash like it. Only
     * PAY_MONEY is built from it; every other endpoint, including the wallet and pay/ paths
     * further down, uses HOST. Reassigning one base therefore never moves endpoints that belong to
     * the other.
     */
    public static String HOST_PAY = "http://reader-api.example/";

    /**
     * Static file root written with no trailing slash. PICCACHE on the next line begins with a
     * slash, so appending it to IMAGE_NET in that order yields exactly one separator between them.
     */
    public static String IMAGE_NET = "http://reader-static.example";
    /**
     * A bare path with no host of its own and not derived from HOST; it only becomes a full
     * address once something prefixes it with a root such as IMAGE_NET.
     */
    public static String PICCACHE = "/shiyoupic/image";

    /**
     * Image upload base, independent of HOST, so it stays where it is when the API base changes
     * and must be edited on its own.
     */
    public static String UP_IMAGE_NET = "http://reader-image.example/goswf";

    /*用户登入*/
    public static String LOGIN = HOST + "login";

    /**
     * From here on most endpoints are HOST plus a relative path. HOST already ends with a slash,
     * so these paths are written without a leading one: HOST + "website/banner/list" gives the
     * base followed directly by website/banner/list. Paths must match the server character for
     * character, so spellings in them are part of the address and cannot be tidied without
     * changing the URL.
     */
    public static String BANNER_LIST = HOST + "website/banner/list";
    /**
     * Already carries a fixed query string, so any further parameter a caller adds has to start
     * with & rather than ?, or the URL would contain a second ?.
     */
    public static String UPDATAINFO = HOST + "apk/updateInfo?type=android";
    public static String GET_SGIN = HOST + "getMobileKey";
    public static String GET_PHONE_CODE = HOST + "sendMobileMessage";

    public static String REGISTER = HOST + "register";

    public static String LOGOUT = HOST + "logout";

    /*书类别*/
    public static String BOOKTYPE = HOST + "ebook/getEbookTypes";

    /*书列表*/
    public static String BOOKSYLIST = HOST + "ebook/getEbookList";

    public static String EBOOKDESC = HOST + "ebook/getEbookDesc";
    /*添加书架*/
    public static String ADDBOOKLIST = HOST + "ebook/addToEbookShelf";
    /*我的书架*/
    public static String MYBOOKLIST = HOST + "ebook/getMyEbookShelf";

    /**
     * Holds exactly the same URL as GETEBOOKPAGE below. The two are separate fields, so
     * reassigning one leaves the other untouched and code reading the other field keeps the old
     * address.
     */
    public static String BOOKPAGE = HOST + "ebook/getEbookPage";

    public static String COURSE_LIST = HOST + "course/list";

    public static String COURSE_INFO = HOST + "course/info";

    public static String COURSE_PLAYVIDEO = HOST + "course/playVideo";

    public static String USERINFO = HOST + "user/info";

    public static String ADDTOCOLLECTION = HOST + "course/collectCourse";

    public static String CANCELCOLLECTION = HOST + "course/unCollectCourse";

    public static String UPDATEINFO = HOST + "user/updateInfo";

    public static String COURSE_MYFAVLIST = HOST + "course/myfavList";

    /**
     * Equal in value to BOOKPAGE; both are built from the same path at initialisation.
     */
    public static String GETEBOOKPAGE = HOST + "ebook/getEbookPage";

    /**
     * Storage endpoint, the only lowercase-named address field besides noticList. It is not
     * derived from HOST or any other base, so it must be changed by itself when servers move.
     */
    public static String endpoint = "http://storage-test.example";

    public static String COURSE_ASSESST_LIST = HOST + "courseAssess/list";

    public static String COURSE_ASSESST_ADD = HOST + "courseAssess/add";

    public static String COURSE_SEACH = HOST + "ebook/getEbookSearchPage";

    /**
     * Same path as BOOK_QQEBOOKTYPES further down; the two strings are equal but independent
     * fields.
     */
    public static String TENCENTBOOK = HOST + "ebook/getQqEbookTypes";

    public static String ADDREADTIME = HOST + "ebook/addReadtime";

    public static String MY_PURCHASED_LIST = HOST + "perchased/list";

    public static String MY_COLUMN_MYPAYED = HOST + "column/myPayedList";

    public static String MY_COLUMN_ORGLIST = HOST + "column/myfocusOrgList";

    /**
     * The column/list path is shared by COLUMN_LIST, GETCOMMON_DATA, GETCOMMON_LIST_DATA and
     * EXPERTSEARCH, which all hold equal strings computed separately from HOST.
     */
    public static String COLUMN_LIST = HOST + "column/list";

    /**
     * Same value as GETCOMMON_DETAILS_DATA; both end in column/info.
     */
    public static String COLUMN_INFO = HOST + "column/info";

    public static String COLUMN_USG_LIST = HOST + "column/sug/list";

    public static String FING_GROUP_OFMINE = HOST + "group/listByUserId";

    public static String FIND_RECONMENED_GROUP = HOST + "group/recommend/list";

    public static String COLUMN_USG_REPLYLIST = HOST + "column/sug/replyList";

    public static String COLUMN_SUG_FOCUS = HOST + "column/sug/focus";

    public static String COLUMN_USG_CANCELFOCUS = HOST + "column/sug/cancelFocus";

    public static String COLUMN_USG_POLLTOREPLY = HOST + "column/sug/pollToReply";

    public static String COLUMN_USG_ADDREPLY = HOST + "column/sug/addReply";

    public static String COLUMN_USG_ADDSug = HOST + "column/sug/addSug";

    public static String COLUM_COURSELIST = HOST + "course/columnCourseList";

    public static String GROUP_LIST = HOST + "group/list";

    public static String LIVESHOW_LIST = HOST + "liveShow/list";

    public static String LIVESHOW_INFO = HOST + "liveShow/info";

    public static String LIVESHOW_PLAYBACK_LIST = HOST + "liveShow/playBack/list";

    public static String LIVESHOW_SUBSCRIBE_ADD = HOST + "liveShow/subscribe/add";

    public static String LIVESHOW_SUBSCRIBE_DEL = HOST + "liveShow/subscribe/del";

    public static String BOOK_QQEBOOKTYPES = HOST + "ebook/getQqEbookTypes";

    public static String BOOK_QQEBOOKPAGE = HOST + "ebook/getQqEbookPage";

    public static String COMM_FRIEND_LIST = HOST + "friend/getFriendListPage";
    public static String COMM_VISITOR_LIST = HOST + "visitor/getVisitorListPage";
    /**
     * Equal to DELEFRIEND further down; either field gives the same friend deletion URL.
     */
    public static String COMM_DEL_FRIEND = HOST + "friend/deleteFriend";
    public static String COMM_SEARCH_FRIEND = HOST + "friend/searchUserListPage";

    public static String GROUP_CREATE = HOST + "group/create";

    /**
     * Equal in value to COLUMN_LIST.
     */
    public static String GETCOMMON_DATA = HOST + "column/list";

    public static String GROUP_INFO = HOST + "group/info";

    public static String GROUP_NOTICE_LIST = HOST + "group/notice/list";

    public static String GROUP_MEMBER_INIT = HOST + "group/member/init";

    public static String GROUP_MEMBER_LIST = HOST + "group/member/list";

    public static String USER_GETTENCETGUID = HOST + "user/getTencentGuid";

    public static String DELFROMEBOOKSHELF = HOST + "ebook/delFromEbookShelf";

    public static String HASADDTOEBOOKSHELF = HOST + "ebook/hasAddToEbookShelf";

    /**
     * Same value as GETCOMMON_ARTICLE_DATA, both ending in article/getArticlePage.
     */
    public static String ARTICLEPAGE = HOST + "article/getArticlePage";

    public static String ARTICLEONE = HOST + "article/getArticleOne";

    public static String GETCOMMON_LIST_DATA = HOST + "column/list";

    public static String GETCOMMON_DETAILS_DATA = HOST + "column/info";

    public static String GETCOMMON_ARTICLE_DATA = HOST + "article/getArticlePage";

    public static String GROUP_UPDATE = HOST + "group/update";

    public static String GROUP_DELETE = HOST + "group/delete";

    public static String GROUP_FRIENDLIST = HOST + "group/member/friendList";

    public static String GROUP_POLLFRIEND = HOST + "group/member/pollFriend";

    public static String GROUP_NOTICE_ADD = HOST + "group/notice/add";

    public static String GROUP_NOTICE_UPDATE = HOST + "group/notice/update";

    public static String GROUP_NOTICE_DELETE = HOST + "group/notice/delete";

    /**
     * Base for GET_SENDTOPIC, which appends the query string; reading this field directly gives
     * the URL with no parameters at all.
     */
    public static String TOPIC_SENDTOPIC = HOST + "topic/sendTopic";

    public static String TOPIC_TOPICLIST = HOST + "topic/getTopicListPage";

    public static String TOPIC_UPDATETOTOP = HOST + "topic/updateToTop";

    public static String ARTICLE_HOTARTICLE = HOST + "article/getHotArticlePage";

    public static String ARTICLE_ZIXUNARTICLE = HOST + "article/getZixunHuodongPage";

    /* 热门推荐 */
    public static String ARTICLE_RECOMMEND = HOST + "ebook/getEbookRecommendPage";

    public static String LIVESHOW_RECOMMEND = HOST + "liveShow/recommend/list";

    public static String COLUMU_RECOMMEND = HOST + "column/recommend/list";

    public static String TOPIC_DELETETOPIC = HOST + "topic/deleteTopic";

    public static String TOPIC_TOPICDESC = HOST + "topic/getTopicDesc";

    public static String TOPIC_COMMENTLIST = HOST + "topic/getTopicCommentListPage";

    public static String TOPIC_SAVECOMMENT = HOST + "topic/saveComment";

    public static String JOINARTICLE = HOST + "article/joinArticle";

    /* 好友推荐 */
    public static String RECOMMENDFROM_FRIEND = HOST + "ebook/getRecommendFromFriend";

    public static String DELETECOMMENT = HOST + "topic/deleteComment";

    public static String TOPIC_SAVEPRAISE = HOST + "topic/savePraise";

    /* 我的好友 */
    public static String FRIENDS_EBOOK = HOST + "ebook/getFriends4Ebook";

    public static String LIVESHOW_SUBSCRIBE = HOST + "liveShow/subscribe/list";

    public static String MY_PAYEDARTICLE_LIST = HOST + "column/myPayedArticle/list";

    public static String ARTICLEFREE = HOST + "article/getArticleFree";

    public static String GET_COMM_PINGLUN = HOST + "article/getArticleCommentPage";

    public static String ADDORCANCELZAN = HOST + "/article/savePraise";

    public static String ADDCOMMENT = HOST + "/article/saveComment";

    public static String LEAVEMESSAGE = HOST + "/column/leaveWords/add";

    public static String GETFRIENDHOMEPAGE = HOST + "/friend/getFriendHome";

    /**
     * Builds the full topic-publishing request by appending userId, groupId, content and urlArray
     * as query parameters in that fixed order. Values are inserted exactly as given: the ints
     * print in decimal and a null String becomes the text null. For example GET_SENDTOPIC(5, 7,
     * "hi", "a") returns TOPIC_SENDTOPIC followed by ?userId=5&groupId=7&content=hi&urlArray=a.
     * The field is read at call time, so a reassigned TOPIC_SENDTOPIC is picked up.
     */
    public static String GET_SENDTOPIC(int userId, int groupId, String content, String urlArray) {
        return Address.TOPIC_SENDTOPIC + "?userId=" + userId + "&groupId=" + groupId + "&content=" + content + "&urlArray=" + urlArray;
    }

    /**
     * Same shape as GET_SENDTOPIC with bookId in place of groupId, but built on
     * TOPIC_SENDTOPIC_BOOK, a bookreview path declared further down. Referring to a later field
     * works because a method body only runs after class initialisation has assigned every static
     * field. A static initializer reading Address.TOPIC_SENDTOPIC_BOOK above its declaration would
     * see null instead. Example: GET_SENDTOPIC_BOOK(5, 12, "ok", "u") ends in
     * ?userId=5&bookId=12&content=ok&urlArray=u.
     */
    public static String GET_SENDTOPIC_BOOK(int userId, int bookId, String content, String urlArray) {
        return Address.TOPIC_SENDTOPIC_BOOK + "?userId=" + userId + "&bookId=" + bookId + "&content=" + content + "&urlArray=" + urlArray;
    }

    public static String SERVICE_FOLLOW_USER = HOST + "column/subscribe";

    public static String SENDMESSAGEFORADDFRIEND = HOST + "friend/applyFriend";

    public static String MESSAGELIST = HOST + "message/getMessageListPage";

    public static String FEIEND_ACCEPT = HOST + "friend/acceptFriend";

    public static String MY_FOCUSED_SUGLIST = HOST + "column/sug/myFocusedSugList";

    public static String MEMBER_DOJIN = HOST + "group/member/doJoin";

    /**
     * Same value as ADDCHATMESSAGE; both end in message/sendMessage.
     */
    public static String SENDMESSAGE = HOST + "message/sendMessage";

    public static String GETCHATMESSAGE = HOST + "message/getSixinListPage";

    /**
     * Duplicates SENDMESSAGE's URL, so either field reaches the same server path.
     */
    public static String ADDCHATMESSAGE = HOST + "message/sendMessage";

    /**
     * Equal to COMM_DEL_FRIEND.
     */
    public static String DELEFRIEND = HOST + "friend/deleteFriend";

    public static String ORDER_CREATE = HOST + "order/create";

    public static String ORDER_DOPAY = HOST + "order/doPay";

    public static String USER_ACCOUNT_INFO = HOST + "user/account/info";

    /**
     * The only endpoint built on HOST_PAY, so it follows that base and not HOST, and it has no app
     * segment before its path.
     */
    public static String PAY_MONEY = HOST_PAY + "apple/product/list";

    public static String ORDER_CREATE_ACCOUNT = HOST + "accountOrder/create";

    public static String EBOOK_COMMENT = HOST + "ebookComment/getEbookCommentPage";

    public static String ARTICLE_INFO = HOST + "article/getArticleInfo";

    public static String RECOMMEND_TO_FRIEND = HOST + "ebook/recommendToFriend";

    public static String MESSAGE_READ = HOST + "message/readMessage";

    /**
     * Holds the same path as EBOOK_YOUSHENG_TYPE below.
     */
    public static String LEVEL_TWO_LIST = HOST + "audioCourse/subject/levelTwoList";
    public static String RECOMMEND_LIST = HOST + "audioCourse/recommend/list";
    /**
     * Despite the name's likeness to LEVEL_TWO_LIST, this holds the audioCourse/hotList path, not
     * the levelTwoList one.
     */
    public static String LEVEL_TWOLIST = HOST + "audioCourse/hotList";
    public static String AUDIO_COURSE_LIST = HOST + "audioCourse/list";
    public static String EBOOK_SEARCH_PAGE = HOST + "ebook/getEbookSearchPage4Qq";
    public static String EBOOK_BOOK_TYPE = HOST + "ebook/getAllEbookTypes";
    /**
     * Equal in value to LEVEL_TWO_LIST.
     */
    public static String EBOOK_YOUSHENG_TYPE = HOST + "audioCourse/subject/levelTwoList";
    public static String MYBOOKLISTAUDIO = HOST + "ebook/getMyEbookShelfNew";
    public static String MYBOOKLISTSEARCH = HOST + "ebook/getSearchPage";
    public static String EBOOKMAIN_COMMENT = HOST + "bookreview/hotBookReview";
    public static String EBOOK_COMMENT_LIKE = HOST + "bookreview/createBRF";
    public static String EBOOK_COMMENT_NOLIKE = HOST + "bookreview/deleteBRF";
    public static String EBOOK_COMMENT_ALL = HOST + "bookreview/queryOneBookReviewList";
    public static String EBOOK_COMMENT_DETAIL = HOST + "bookreview/queryBookReviewDetailsById";
    public static String EBOOK_COMMENT_ISLIKE = HOST + "bookreview/isFabulous";
    public static String EBOOK_COMMENT_HUIFU = HOST + "bookreview/getReplyListPage";
    public static String EBOOK_COMMENT_HUIFUED = HOST + "bookreview/createBrc";
    /**
     * Read by GET_SENDTOPIC_BOOK only at call time, so its late position in the class has no
     * effect on that method.
     */
    public static String TOPIC_SENDTOPIC_BOOK = HOST + "bookreview/createBookReviewImg";

    public static String SQMAIN_ZJLL_ZD = HOST + "community/home/index";
    public static String RECOMMENDPOST = HOST + "community/getCreamTopic";
    /**
     * The catagory spelling is part of the path and is shared with ISLIKEBK, LIKEBK and NOLIKEBK
     * below; changing it here alone would split these endpoints across two different paths.
     */
    public static String POSTTYPE = HOST + "catagory/getCatagoryList";
    public static String POSTSEARCH = HOST + "community/searchTopic";

    public static String NEWHUIFU = HOST + "community/getNewReplyTopic";
    public static String NEWFATIE = HOST + "community/getNewTopic";
    public static String HYQLIST = HOST + "community/friend/list";
    public static String RECOMMENDHYQ = HOST + "community/friend/recommend";
    public static String SEARCHHY = HOST + "community/friend/search";
    public static String ATTENTION = HOST + "community/friend/add";
    public static String NOATTENTION = HOST + "community/friend/cancel";
    public static String ZHUTIELIST = HOST + "community/friend/topicList";
    public static String HUITIELIST = HOST + "friendComment/getRepliesPage";
    public static String PINGLUNLIST = HOST + "friendComment/getCommentPage";
    public static String XIHUANLIST = HOST + "community/friend/likeList";
    public static String MODELNUM = HOST + "community/friend/statistics";
    public static String USERMSG = HOST + "community/friend/index";
    public static String SENDPOST = HOST + "community/topic/publish";
    public static String POSTMSG = HOST + "community/topicDetail";
    public static String POSTCOMMENTLIST = HOST + "community/topicCommentList";
    public static String LIKEPOST = HOST + "community/topic/favorAdd";
    public static String NOLIKEPOST = HOST + "community/topic/favorCancel";
    public static String HUIFUPOST = HOST + "community/commentTopic";
    public static String AREALIST = HOST + "community/getAreaList";
    public static String SQFWGGJY = HOST + "community/getCategoryTopic";
    public static String ISLIKEBK = HOST + "catagory/isFavorCatagory";
    public static String LIKEBK = HOST + "catagory/createFavorCatagory";
    public static String NOLIKEBK = HOST + "catagory/deleteFavorCatagory";
    public static String ONLYLOUZHU = HOST + "friendComment/getOwnersCommentForApp";
    public static String SELFMSG = HOST + "message/getSixinUsers";
    public static String TONGZHILIST = HOST + "message/getAllMessageListPage";
    public static String MINESELF = HOST + "message/sendSixin";
    /**
     * Same value as COLUMN_LIST despite the search-style name.
     */
    public static String EXPERTSEARCH = HOST + "column/list";

    //个人中心
    public static String USER_MAIN_BG = HOST + "community/friend/addIndexImg"; //首页背景
    public static String USER_MY_SELF = HOST + "myself/showInfo"; // 个人信息
    public static String USER_UPDATE_INFO = HOST + "myself/updateInfo"; // 信息修改
    public static String USER_MY_USER_SELF = HOST + "myself/headList"; // 个人空间
    public static String USER_MY_FANS = HOST + "community/friend/fansList"; // 我的粉丝
    public static String USER_MY_BOOK_REVIEW = HOST + "bookreview/queryMyBookReviewList"; // 查询我的书评
    public static String USER_MY_ATTENTION_CATAGORY = HOST + "myself/getAttentionCatagory"; // 我的关注板块
    public static String USER_MY_UPDATE_PWD = HOST + "user/update/pwd"; // 修改密码
    public static String USER_MY_BOOK_INFO = HOST + "myself/showBookInfo"; // 我的书架
    public static String USER_MY_AUDIO_LIST = HOST + "myself/getAudioListHistory"; // 所听课程
    public static String USER_MY_VIDEO_LIST = HOST + "myself/getVideoListHistory"; // 所学专栏或课程
    public static String USER_MY_LIVE_LIST = HOST + "myself/getLiveShowListHistory"; // 所学直播
    /**
     * Despite the name, this points at the moderator status-update path, not a listing path.
     */
    public static String USER_MY_TOPIC_LIST = HOST + "moderator/updateTopicStatus"; // 修改帖子状态（删除、精华帖管理）
    public static String USER_MODERATOR_TOPIC_LIST = HOST + "moderator/getTopicList";// 板块版主管理
    public static String USER_ADDCOURSE_LIST = HOST + "myself/addCourseListHistory"; // 记录历史课程列表
    public static String USER_AUDIO_COURSE = HOST + "audioCourse/studyHistory/add"; // 添加音频课程历史记录
    public static String USER_EBOOK_HISTORY = HOST + "ebook/addEbookHistory"; // 添加我读数据历史记录
    public static String USER_EBOOK_SEARCHTYPE = HOST + "ebook/searchTypePage"; // 图书分类查询（正版、我读、本地）
    public static String USER_EBOOK_SEARCHTYPEQQ = HOST + "ebook/searchTypeQQPage"; // 图书分类查询（QQ阅读）
    /**
     * Same value as COURSE_LIST.
     */
    public static String USER_EBOOK_SEARCHTYPEAUDIO = HOST + "course/list"; // 图书分类查询（听书）
    public static String USER_EBOOK_SELECTDATA = HOST + "myself/selectData"; // 判断当前书本是否阅读过
    public static String USER_READ_TIME = HOST + "myself/readTime"; // 阅读进度
    public static String USER_HOME_TOP_LIST = HOST+"home/topList"; // 获取首页星推荐客或人气榜
    public static String USER_OWNER_RECOMMEND_LIST = HOST+"column/owner/recommendList";//新推荐客查询
    public static String USER_COLUMN_HOME = HOST+"column/getColumnHome";//专家主页默认展示的课程和帖子内容
    public static String USER_CREATE_COLUMN_FOLLOW = HOST+"column/owner/createColumnFollow";//关注专家
    public static String USER_DETELE_COLUMN_FOLLOW = HOST+"column/owner/deleteColumnFollow";//取消关注专家
    public static String USER_GET_TOPIC_LIST = HOST+"column/getTopicList";//查看帖子列表
    public static String USER_GET_COURSE_LIST = HOST+"column/getCourseList";//查看课程列表接口
    public static String USER_GET_LIVE_LIST = HOST+"column/getLiveList";//查看直播列表
    public static String USER_OWNER_LISR = HOST+"column/owner/list";//推荐客列表
    public static String USER_OWNER_HOT_LISR = HOST+"column/owner/hotList";//获取热门用户列表
    public static String USER_STATISTICS = HOST+"column/statistics";//查看专家关注与粉丝数量
    /**
     * The nine ranking endpoints form three families by path prefix (readSumCompany, readSum and
     * readBookSum), each with day, week and month variants that differ only in the final segment.
     * A period is chosen by picking the matching field, since no helper here builds them from a
     * parameter.
     */
    public static String RANKLISTBUSFDAY = HOST+"readSumCompany/day"; // 机构阅读排行榜(日)
    public static String RANKLISTBUSFWEEK = HOST+"readSumCompany/week"; // 机构阅读排行榜(周)
    public static String RANKLISTBUSFMONTH = HOST+"readSumCompany/month"; // 机构阅读排行榜(月)
    public static String USER_ATTENTION_COLUMNLIST = HOST+"myself/queryAttentionColumnList";//我关注的专家列表
    public static String RANKLISTOWNDAY = HOST+"readSum/day"; // 个人阅读排行榜(日)
    public static String RANKLISTOWNWEEK = HOST+"readSum/week"; // 个人阅读排行榜(周)
    public static String RANKLISTOWNMONTH = HOST+"readSum/month"; // 个人阅读排行榜(月)
    public static String RANKLISTPRODAY = HOST+"readBookSum/day"; // 推荐阅读排行榜(日)
    public static String RANKLISTPROWEEK = HOST+"readBookSum/week"; // 推荐阅读排行榜(周)
    public static String RANKLISTPROMONTH = HOST+"readBookSum/month"; // 推荐阅读排行榜(月)
    public static String READSUM_ADDCOUNT = HOST+"readSum/addCount"; // 统计打开详细书籍的用户

    public static String FORGETPASSWORD = HOST+"user/update/forgetPwd"; // 忘记密码
    /**
     * Family-group endpoints mix prefixes: community/homeGroup for membership operations, sheGroup
     * for queries across groups, and message/ for the per-group chat calls. All of them still sit
     * under HOST.
     */
    public static String HOME_GROUP_SELECT_FOR_MOBILE = HOST+"community/homeGroup/selectForMobile";
    public static String HOME_GROUP_ADD = HOST+"community/homeGroup/add";// 加入家庭接口
    public static String HOME_GROUP_DELETE = HOST+"community/homeGroup/delete";// 家庭组操作——删除家庭
    public static String HOME_GROUP_BANNED = HOST+"community/homeGroup/banned";// 家庭组操作——加拉黑
    public static String HOME_GROUP_UPDATE_HOME_INFO = HOST+"community/homeGroup/updateHomeInfo";// 家庭组成员接口——主页设置
    public static String HOME_GROUP_HOME_HEAD = HOST+"community/homeGroup/homeHead";// 家庭头像查询接口
    public static String HOME_GROUP_HOME_MEMBER = HOST+"community/homeGroup/homeMember";// 查询家庭成员
    public static String HOME_GROUP_HOME_AND_COMPANY = HOST+"sheGroup/getHomeAndCompany";// 查询个人加入了那家家庭和公司
    public static String HOME_GROUP_SIXIN_LIST_COMPANY = HOST+"message/getSixinListPage4Company";// 公司聊天查询
    public static String HOME_GROUP_SIXIN_LIST_HOME = HOST+"message/getSixinListPage4Home";// 家庭聊天查询
    public static String HOME_GROUP_SEND_SIXIN_LIST_COMPANY = HOST+"message/sendSixin4Company";// 公司聊天发送
    public static String HOME_GROUP_SEND_SIXIN_LIST_HOME = HOST+"message/sendSixin4Home";// 家庭聊天发送
    public static String HOME_GROUP_SHE_GROUP_NOTICE = HOST+"sheGroup/getGroupNotice";// 查询公司&家庭公告
    public static String HOME_GROUP_DROP_GROUP = HOST+"community/homeGroup/dropGroup";// 删除家庭或者公司
    public static String HOME_GROUP_SOURCE_ISDEL = HOST+"sheGroup/isDel";// 判断家庭或者公司是否存在

    public static String VERSION_INFO = HOST+"app/list"; //版本信息
    public static String READLIST = HOST+"channel/list"; //频道列表


    public static String TABLIST = HOST+"ebook/ebookLabelList"; //标签列表


    public static String GETTAGLIST = HOST+"column/getLiveTagList"; //所有直播标签
    public static String GETLIVECOLUMNLIST = HOST+"column/getLiveColumnList"; //直播专栏列表
    public static String GETLIVECOLUMNDETAIL = HOST+"column/getLiveColumnDetail"; //直播专栏列表明细

    public static String GETSEARCHSELF = HOST+"ebook/getSearchSelf"; //自建数据搜索接口


    public static String EXPERTLIST = HOST+"expert/getPage"; //专家列表
    public static String EXPERTDETAIL = HOST+"expert/detail"; //专家详情
    public static String AUDIOCOURSELIST = HOST+"audioCourse/subject/list"; //听书列表
    public static String SMALLVIDEOLIST = HOST+"smallVideo/getPage"; //小视频列表
    public static String ADDVIDEO = HOST+"smallVideo/addVideo"; //添加小视频
    public static String DELETEVIDEO = HOST+"smallVideo/delete"; //删除小视频
    public static String GETNOTIFYURL = HOST+"smallVideo/getNotifyUrl"; //获取通知地址


    public static String SMALLVIDEODETAIL = HOST+"smallVideo/detail"; //小视频明细
    /**
     * The colloct and uncolloct spellings are part of the paths and must stay as written to reach
     * the same URLs.
     */
    public static String SMALLVIDEOUNCOLLOCT = HOST+"smallVideo/uncolloct"; //取消点赞
    public static String SMALLVIDEOCOLLOCT = HOST+"smallVideo/colloct"; //点赞
    public static String SMALLVIDEOADDVIEWNUM = HOST+"smallVideo/addViewNum"; //小视频查看数量加1
    public static String COURSEDETAIL = HOST+"course/detail"; //课程明细
    public static String SMALLVIDEOCOLLOCTLIST = HOST+"smallVideo/colloctList"; //小视频点赞列表
    public static String EBOOKCOURSELIST = HOST+"ebook/ebookCourseList"; //电子书关联的课程列表

    public static String ANNOUNCEMENT = HOST+"pub/announcement"; //启用公告
    public static String DELETEREADED = HOST+"myself/deleteReaded";
    public static String DELETEVIDEOLISTHISTORY = HOST+"myself/deleteVideoListHistory";
    public static String DELEYTEAUDIOLISTHISTORY = HOST+"myself/deleteAudioListHistory";
    public static String SAVEEBOOKMARK = HOST+"myself/saveEbookMark";
    public static String GETEBOOKMARK = HOST+"myself/getEbookMark";
    /**
     * Same value as WEBSITECM further down.
     */
    public static String WEBSITE = HOST+"website/cm";
    public static String PRIVSTEINFO = HOST+"private"; //隐私信息


    public static String ACTIVITYLIST = HOST+"activity/list"; //活动列表
    public static String VOTETOPICLIST = HOST+"activity/voteTopicList"; //投票列表题目
    public static String ACTIVITYDETAIL = HOST+"activity/detail"; //活动明细
    public static String ROWLIST = HOST+"activity/rowlist"; //投票选项列表
    public static String VOTE = HOST+"activity/vote"; //投票
    public static String TOPICPUBLISH = HOST+"activity/topic/publish";
    public static String QUESTIONLIST = HOST+"activity/questionList"; //答题活动题目
    public static String ANSWER = HOST+"activity/answer"; //答题
    public static String TOPICFRONTLIST = HOST+"activity/topicfrontList"; //发帖列表
    public static String TOPICBACKLIST = HOST+"activity/topicbackList"; //发帖列表
    /**
     * Start of the integral/ endpoints, which continue through PAYCOURSE; MYVOTEDLIST and the
     * lines after it switch back to other prefixes.
     */
    public static String TEMPLIST = HOST+"integral/tempList";


    public static String SIGNINFO = HOST+"integral/signInfo";
    public static String SIGN = HOST+"integral/sign";
    public static String SIGNDAYS = HOST+"integral/signDays";
    public static String INTEGRALRECORD = HOST+"integral/integralRecord";
    public static String INTEGRALCOURSELIST = HOST+"integral/integralCourseList";
    public static String PAYEDCOURSELIST = HOST+"integral/payedCourseList";
    public static String PAYCOURSE = HOST+"integral/payCourse";
    public static String MYVOTEDLIST = HOST+"activity/myVotedList";
    public static String GETVIDEOLIST = HOST+"column/getVideoList";
    public static String TOPICLIST = HOST+"expert/topicList";
    public static String PROP = HOST+"prop";


    /**
     * Wallet and payment endpoints are built on HOST, not HOST_PAY, so moving HOST_PAY leaves all
     * of them unchanged.
     */
    public static String GETCHARGETEMPLATE = HOST+"pay/getChargeTemplate";
    public static String MYWALLET = HOST+"pay/myWallet";
    public static String MYWALLETDETAILPAGE = HOST+"pay/myWalletDetailPage";
    public static String MYWALLETDETAIL = HOST+"pay/myWalletDetail";
    public static String SETPASSWORD = HOST+"pay/setPassword";
    public static String CHANGEPASSWORD = HOST+"pay/changePassword";
    public static String RESETPASSWORD = HOST+"pay/resetPassword";
    public static String MYORDERSPAGE = HOST+"pay/myOrdersPage";
    public static String MYORDERDETAIL = HOST+"pay/myOrderDetail";
    public static String RECHARGE = HOST+"pay/recharge";
    public static String MEMBERPAGE = HOST+"viva/memberPage";
    public static String PRICELIST = HOST+"pay/priceList";
    public static String PAY_BUY = HOST+"pay/buy";
    public static String CHECKPAYPASSWORD = HOST+"pay/checkPayPassword";
    public static String MYSUBLIST = HOST+"pay/mySubList";
    public static String CANCEL = HOST+"pay/cancel";
    public static String GETMYEBOOKSHELFZYID = HOST+"ebook/getMyEbookShelfZyId";
    public static String COMMUNITY_RECOMMENDLIST = HOST+"community/recommendList";
    public static String ACTIVITYMYLIST = HOST+"activity/myList";

    public static String GETCATEGORYPAGE = HOST+"expert/getCategoryPage";
    public static String RECOMMONDCOURSEPAGE = HOST+"expert/recommondCoursePage";
    public static String RECOMMONDLIVEPAGE = HOST+"expert/recommondLivePage";


    public static String GOSHOP = HOST+"pay/goShop";
    /**
     * One of the two lowercase-named address fields; the name has no effect, since callers refer
     * to it exactly as written.
     */
    public static String noticList = HOST+"notic/list";
    public static String SENDSHOPUSER = HOST+"sendShopUser";
    public static String GETGAMETOKEN = HOST+"getGameToken";
    public static String TICKETUSE = HOST+"ticket/use";
    public static String TICKETLIST = HOST+"ticket/list";
    public static String GIFTPAGE = HOST+"viva/giftPage";
    public static String GETGIFT = HOST+"viva/getGift";
    public static String GIFTMEMBERPAGE = HOST+"viva/giftMemberPage";
    public static String FAIMILYREGISTER = HOST+"faimilyRegister";//登记家庭成员
    public static String FAIMILYLIST = HOST+"myself/faimilyList";//查看我的家庭成员
    public static String FAIMILYSTATUS = HOST+"myself/faimilyStatus";//查看是否登记家庭成员


    /**
     * Built on HOST, unlike endpoint and UP_IMAGE_NET, so requests through this field follow the
     * API base rather than the storage or upload bases.
     */
    public static String UPLOADOSS = HOST+"uploadOss";//OSS公共上传方法


    /**
     * The community/new endpoints cover a second set of community calls alongside the earlier
     * community/ paths; both sets coexist and resolve to different URLs.
     */
    public static String COMMUNITYNEWHOME = HOST+"community/new/home";
    public static String FAVCATA = HOST+"community/new/favCata";
    public static String UNFAVCATA = HOST+"community/new/unfavCata";
    public static String CATAGORYPAGE = HOST+"community/new/catagoryPage";
    public static String USERFAVCATAPAGE = HOST+"community/new/userFavCataPage";
    public static String ISINBLACK = HOST+"community/new/isInBlack";
    public static String CATAGORY = HOST+"community/new/catagory";
    public static String VIVAINFO = HOST+"viva/info";
    public static String GOOUT = HOST+"viva/goOut";
    public static String VIVAGETPAGE = HOST+"viva/getPage";
    public static String GIFTMEMBERTYPES = HOST+"viva/giftMemberTypes";
    public static String ADDTIPS = HOST+"addTips";


    /**
     * Picture endpoints, all derived from HOST like the rest and unrelated to IMAGE_NET or
     * PICCACHE.
     */
    public static String PICCATEGORYLIST = HOST+"pic/categoryList";
    public static String PICCASEPAGE = HOST+"pic/casePage";
    public static String PICPAGE = HOST+"pic/picPage";
    public static String ZYDJ = HOST+"sys/config/zydj";
    /**
     * Equal to WEBSITE; both hold the website/cm path.
     */
    public static String WEBSITECM = HOST+"website/cm";
    public static String GETZXEBOOKTYPES = HOST+"ebook/getZxEbookTypes";
    public static String ZYSTORECARDLIST = HOST+"zyStoreCard/list";
    public static String ZYSTORECARDMYLIST = HOST+"zyStoreCard/mylist";
    public static String GETCARDCASHURL = HOST+"zyStoreCard/getCardCashUrl";
    /**
     * Last field; like every HOST-based field above, its value is fixed when the class is
     * initialised and ignores any later change to HOST.
     */
    public static String GETZYSTOREURL = HOST+"zyStoreCard/getZystoreUrl";

}
