// Replacement of the app's server (reader-api.example): the table of endpoints (paths after /app/) and their rules.
package stubserver;

import static stubserver.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

final class Api {
    static final Random RND = new SecureRandom();

    private Api() {
    }

    static void on(String path, Function<Req, Object> f) {
        StubServer.ROUTES.put(path, f);
    }

    static void register() {
        views();
        accounts();
        social();
        messages();
        forum();
        groups();
        books();
        courses();
        columns();
        activities();
        pay();
        misc();
        ReaderApi.register();
        GalmenixApi.register();
    }

    // ---- generic rules -------------------------------------------------------------------------------------------

    /** A page of the kind's rows under key. */
    static Function<Req, Object> list(String kind, String key, String... specs) {
        return r -> page(r, rows(kind, r, specs), key);
    }

    /** All the kind's rows, as the entity itself. */
    static Function<Req, Object> items(String kind, String... specs) {
        return r -> arr(rows(kind, r, specs));
    }

    static Function<Req, Object> one(String kind, String param) {
        return r -> out(kind, need(kind, r.s(param), "内容不存在"), r);
    }

    /** Stores the given parameters as a new record of the kind (the sender must be a user when userId is sent). */
    static Function<Req, Object> save(String kind, String... keys) {
        return r -> {
            JsonObject o = r.rec(keys);
            for (String k : new String[]{"userId", "fromId"}) {
                if (o.has(k)) {
                    need("user", s(o, k), "请先登录");
                }
            }
            add(kind, o);
            return null;
        };
    }

    /** Sets the given parameters on the record named by idParam. */
    static Function<Req, Object> set(String kind, String idParam, String... keys) {
        return r -> {
            JsonObject o = need(kind, r.s(idParam), "内容不存在");
            r.rec(keys).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return null;
        };
    }

    static Function<Req, Object> del(String kind, String param) {
        return r -> {
            if (!drop(kind, "id", r.s(param))) {
                throw new Fail("内容不存在");
            }
            return null;
        };
    }

    /** The relation's key from "param:field" specs; a missing value, or an unknown user as userId/fromId, fails. */
    static Object[] key(Req r, String... pf) {
        List<Object> kv = new ArrayList<>();
        for (String spec : pf) {
            String[] p = spec.split(":");
            String v = r.s(p[0]);
            if (v == null) {
                throw new Fail("参数错误");
            }
            if (p[0].equals("userId") || p[0].equals("fromId")) {
                need("user", v, "请先登录");
            }
            kv.add(p.length > 1 ? p[1] : p[0]);
            kv.add(v);
        }
        return kv.toArray();
    }

    static Function<Req, Object> rel(String kind, String... pf) {
        return r -> {
            link(kind, key(r, pf));
            return null;
        };
    }

    static Function<Req, Object> unrel(String kind, String... pf) {
        return r -> {
            drop(kind, key(r, pf));
            return null;
        };
    }

    static boolean paid(int uid, String type, Object id) {
        return first("paid", "userId", uid, "type", type, "waresId", id) != null;
    }

    static String payType(String kind, JsonObject o) {
        switch (kind) {
            case "ebook":
                return "0";
            case "course":
                return "AUDIO".equals(s(o, "sellType")) ? "1" : "2";
            case "column":
                return "5";
            default:
                return "7";
        }
    }

    static boolean paid(Req r, String kind, JsonObject o) {
        return paid(r.uid(), payType(kind, o), s(o, "id"));
    }

    static JsonObject user(Object id) {
        return byId("user", id);
    }

    /** Name and avatar of the user under idField, copied under the given prefix (e.g. "from" → fromName). */
    static void who(JsonObject o, String idField, String prefix) {
        JsonObject u = user(s(o, idField));
        put(o, prefix + "Name", u == null ? null : s(u, "nickname"));
        put(o, prefix + "Avatar", u == null ? null : s(u, "avatar"));
    }

    static String coins(JsonObject u) {
        return String.format("%.2f", n(u, "coin") / 100.0);
    }

    static int days(String date) {
        try {
            long t = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
            return (int) ((System.currentTimeMillis() - t) / 86400000L);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    static List<JsonObject> hot(Req r, List<JsonObject> rows, String field) {
        if ("1".equals(r.s("hot", "isHot"))) {
            rows.sort((a, b) -> n(b, field) - n(a, field));
        }
        return rows;
    }

    // ---- computed fields of each kind --------------------------------------------------------------------------

    static void views() {
        VIEWS.put("user", (o, r) -> {
            int id = n(o, "id");
            for (String secret : new String[]{"userPassword", "payPassword", "tencentToken"}) {
                o.remove(secret);
            }
            int fans = count("follow", "focusUserId", id);
            int attention = flag("follow", "userId", r.uid(), "focusUserId", id);
            put(o, "userId", id);
            put(o, "nickName", s(o, "nickname"));
            put(o, "userName", s(o, "nickname"));
            if (!o.has("avatar")) {
                put(o, "avatar", "");
            }
            put(o, "userAvatar", s(o, "avatar"));
            put(o, "fansNum", fans);
            put(o, "funNum", fans);
            put(o, "focusNum", count("follow", "userId", id));
            put(o, "isAttention", attention);
            put(o, "isAttened", "" + attention);
            put(o, "topicNum", count("topic", "userId", id));
            put(o, "date", days(s(o, "createTime")));
            put(o, "regisTime", s(o, "createTime"));
            put(o, "balance", coins(o));
            put(o, "account", coins(o));
            int score = where("integral", "userId", id).stream().mapToInt(i -> n(i, "score")).sum();
            put(o, "integral", score);
            put(o, "currentIntegral", score);
            put(o, "bookReview", count("review", "userId", id));
            put(o, "ebookNum", count("history", "userId", id, "type", 1));
            put(o, "ebookTime", where("readSum", "userId", id).stream().mapToInt(x -> n(x, "totalsec")).sum());
            put(o, "isBoard", count("category", "adminId", id) > 0 ? 0 : 1);
            put(o, "smallVideoNum", count("smallVideo", "expertId", id, "status", 2));
            put(o, "videoNum", count("course", "userId", id, "sellType", "COURSE"));
            put(o, "audioNum", count("course", "userId", id, "sellType", "AUDIO"));
            put(o, "liveNum", where("column", "ownerId", id).stream().mapToInt(c -> count("live", "columnId", s(c, "id"))).sum());
            put(o, "isFriend", first("friend", "fromId", r.uid(), "toId", id) != null);
            put(o, "focusUserType", n(o, "userType"));
        });
        VIEWS.put("ebook", (o, r) -> {
            int p = paid(r, "ebook", o) ? 1 : 0;
            put(o, "isPaid", p);
            put(o, "hasPay", p);
            put(o, "bookId", s(o, "id"));
            put(o, "name", s(o, "ebookName"));
            put(o, "isFree", s(o, "isfree"));
            put(o, "shelfCount", count("shelf", "ebookId", s(o, "id"), "type", 1));
            put(o, "commentCount", count("review", "bookId", s(o, "id")));
        });
        VIEWS.put("course", (o, r) -> {
            int id = n(o, "id");
            // a course is bought by itself or with a subscription to its column, or exchanged for points
            boolean p = paid(r, "course", o) || paid(r.uid(), "5", s(o, "columnId")) || paid(r.uid(), "integral", id);
            put(o, "payed", p);
            put(o, "hasPay", p ? 1 : 0);
            put(o, "courseId", id);
            put(o, "isCollected", flag("collect", "userId", r.uid(), "courseId", id));
            put(o, "fav", n(o, "isCollected") == 1);
            put(o, "collectedNum", count("collect", "courseId", id));
            put(o, "assessNum", count("assess", "courseId", id));
            JsonObject col = byId("column", s(o, "columnId"));
            put(o, "columnName", s(col, "columnName"));
            put(o, "columnLogo", s(col, "logo"));
            who(o, "userId", "user");
            put(o, "avatar", s(o, "userAvatar"));
            put(o, "viewcount", n(o, "playcount"));
            // the level-1 subject the course is under, unless stored: its subject, or that subject's parent
            if (!o.has("subjectId1")) {
                JsonObject sub = byId("subject", s(o, "subjectId"));
                put(o, "subjectId1", sub != null && n(sub, "parentId") != 0 ? s(sub, "parentId") : s(o, "subjectId"));
            }
            if (!o.has("kpointUnit")) {
                put(o, "kpointUnit", "AUDIO".equals(s(o, "sellType")) ? "集" : "讲");
            }
        });
        VIEWS.put("column", (o, r) -> {
            int id = n(o, "id");
            boolean followed = first("colFollow", "columnId", id, "userId", r.uid()) != null;
            boolean p = paid(r, "column", o) || followed && (n(o, "isFree") == 1 || num(s(o, "price")) == 0);
            put(o, "columnId", id);
            put(o, "payed", p);
            put(o, "hasPay", p ? 1 : 0);
            put(o, "fansNum", count("colFollow", "columnId", id));
            put(o, "isFavor", followed ? 1 : 0);
            put(o, "articleNum", count("article", "columnId", id));
            put(o, "courseNum", count("course", "columnId", id));
            put(o, "liveNum", count("live", "columnId", id));
            put(o, "questionNum", count("sug", "columnId", id));
        });
        VIEWS.put("topic", (o, r) -> {
            String id = s(o, "id");
            who(o, "userId", "user");
            put(o, "userThumbImg", s(o, "userAvatar"));
            put(o, "nickname", s(o, "userName"));
            put(o, "topicId", id);
            int comments = count("comment", "topicId", id);
            put(o, "commentNum", comments);
            put(o, "replyCount", comments);
            put(o, "commentCount", comments);
            put(o, "praiseCount", count("praise", "linkId", id));
            put(o, "isPraise", flag("praise", "linkId", id, "userId", r.uid()));
            put(o, "favNum", count("favor", "topicId", id));
            put(o, "likeNum", n(o, "favNum"));
            if (!o.has("userType")) {
                put(o, "userType", s(user(s(o, "userId")), "userType"));
            }
            put(o, "isFav", first("favor", "topicId", id, "userId", r.uid()) != null);
            put(o, "useFavorFlag", "" + flag("favor", "topicId", id, "userId", r.uid()));
            put(o, "urlArray", s(o, "userAvatar"));
            put(o, "topicImgs", s(o, "imgUrl"));
            JsonObject cat = byId("category", s(o, "categoryId"));
            put(o, "categoryName", s(cat, "name"));
            // its board's favourites, posts and logo, as the recommended posts show them
            put(o, "cataFavNum", count("catafav", "catagoryId", s(o, "categoryId")));
            put(o, "topicNum", count("topic", "categoryId", s(o, "categoryId")));
            put(o, "catagoryLogo", s(cat, "logo"));
        });
        VIEWS.put("comment", (o, r) -> {
            who(o, "userId", "user");
            who(o, "userId", "from");
            who(o, "toUserId", "to");
            put(o, "fromId", s(o, "userId"));
            put(o, "toUserName", s(o, "toName"));
            JsonObject parent = byId("comment", s(o, "toParentId"));
            put(o, "toContent", s(parent, "content"));
            put(o, "toCreateDate", s(parent, "createDate"));
            JsonObject t = byId("topic", s(o, "topicId"));
            put(o, "title", s(t, "title"));
            put(o, "targetContent", s(parent == null ? t : parent, "content"));
            put(o, "targetCreateDate", s(parent == null ? t : parent, "createDate"));
            put(o, "name", s(o, "userName"));
            put(o, "avatar", s(o, "userAvatar"));
            put(o, "selfContent", s(o, "content"));
            put(o, "selfCreateDate", s(o, "createDate"));
            put(o, "categoryName", s(byId("category", s(t, "categoryId")), "name"));
            put(o, "commentCount", count("comment", "topicId", s(o, "topicId")));
            put(o, "floor", where("comment", "topicId", s(o, "topicId")).stream().filter(c -> n(c, "id") <= n(o, "id")).count());
            // the replies to this comment, the latest as child
            List<JsonObject> replies = where("comment", "toParentId", s(o, "id")).stream().map(c -> {
                JsonObject x = c.deepCopy();
                who(x, "userId", "user");
                return x;
            }).collect(Collectors.toList());
            put(o, "replyCount", replies.size());
            put(o, "childList", arr(replies));
            put(o, "child", replies.isEmpty() ? null : replies.get(replies.size() - 1));
        });
        VIEWS.put("message", (o, r) -> {
            who(o, "fromId", "from");
            who(o, "toId", "to");
            put(o, "fromUserType", n(user(s(o, "fromId")), "userType"));
            if (Arrays.asList(4, 15, 16).contains(n(o, "type"))) {
                JsonObject t = byId("topic", s(o, "linkId"));
                put(o, "delFlag", t == null ? 1 : n(t, "delFlag"));
            }
            put(o, "nickname", s(o, "fromName"));
            put(o, "avatar", s(o, "fromAvatar"));
            put(o, "lingId", s(o, "linkId"));
        });
        VIEWS.put("review", (o, r) -> {
            String id = s(o, "id");
            who(o, "userId", "user");
            put(o, "userImg", s(o, "userAvatar"));
            put(o, "bookReviewId", id);
            put(o, "fabulousCount", count("reviewLike", "bookReviewId", id));
            put(o, "commentCount", count("reviewReply", "bookreviewId", id));
            put(o, "isFabulous", "" + flag("reviewLike", "bookReviewId", id, "userId", r.uid()));
            JsonObject b = byId("ebook", s(o, "bookId"));
            put(o, "bookName", s(b, "ebookName"));
            put(o, "bookImg", s(b, "ebookImg"));
            put(o, "bookAuthor", s(b, "author"));
        });
        VIEWS.put("reviewReply", (o, r) -> {
            who(o, "userId", "user");
            put(o, "userImg", s(o, "userAvatar"));
            who(o, "targetId", "targetUser");
        });
        VIEWS.put("category", (o, r) -> {
            String id = s(o, "id");
            put(o, "topicNum", count("topic", "categoryId", id));
            put(o, "favNum", count("catafav", "catagoryId", id));
            put(o, "userNum", count("catafav", "catagoryId", id));
            put(o, "fav", first("catafav", "catagoryId", id, "userId", r.uid()) != null);
            put(o, "isFav", o.get("fav"));
            put(o, "isFavor", "" + flag("catafav", "catagoryId", id, "userId", r.uid()));
            put(o, "catagoryId", id);
            put(o, "catagoryName", s(o, "name"));
            put(o, "catagoryLogo", s(o, "logo"));
            put(o, "img", s(o, "logo"));
            who(o, "adminId", "admin");
            put(o, "childList", arr(where("category", "parentId", id)));
            // a board of its own (1) unless stored as a board of the area list (0)
            if (!o.has("type")) {
                put(o, "type", "1");
            }
        });
        VIEWS.put("group", (o, r) -> {
            String id = s(o, "id");
            who(o, "ownerId", "owner");
            put(o, "ownerLogo", s(o, "ownerAvatar"));
            put(o, "groupId", id);
            put(o, "memberNum", count("member", "groupId", id));
            put(o, "bigNum", count("member", "groupId", id));
            JsonObject m = first("member", "groupId", id, "userId", r.uid());
            // the community group screens: 3 the owner, 1 a member, 4 a pending request to join, 6 none
            boolean asked = first("message", "fromId", r.uid(), "toId", s(o, "ownerId"), "type", 8, "linkId", id, "status", 1) != null;
            put(o, "joined", n(o, "ownerId") == r.uid() ? 3 : m != null ? 1 : asked ? 4 : 6);
            put(o, "isHeadman", n(o, "ownerId") == r.uid() ? 1 : 0);
            put(o, "isSpeak", m == null ? 0 : n(m, "speak"));
        });
        VIEWS.put("member", (o, r) -> {
            JsonObject u = out("user", user(s(o, "userId")), r);
            if (u != null) {
                u.entrySet().forEach(e -> {
                    if (!o.has(e.getKey())) {
                        o.add(e.getKey(), e.getValue());
                    }
                });
            }
        });
        VIEWS.put("article", (o, r) -> {
            JsonObject col = byId("column", s(o, "columnId"));
            put(o, "columnName", s(col, "columnName"));
            put(o, "ownerName", s(col, "ownerName"));
            if (!o.has("author")) {
                put(o, "author", s(col, "ownerName"));
            }
            put(o, "readCount", n(o, "readCount"));
            put(o, "praiseCount", n(o, "praiseCount"));
            put(o, "logo", s(col, "logo"));
            put(o, "isJoin", flag("articleJoin", "articleId", s(o, "id"), "userId", r.uid()));
        });
        VIEWS.put("live", (o, r) -> {
            put(o, "liveId", s(o, "id"));
            boolean sub = first("liveSub", "liveId", s(o, "id"), "userId", r.uid()) != null;
            put(o, "subStatus", sub ? 1 : 2);
            put(o, "orderNum", count("liveSub", "liveId", s(o, "id")));
            JsonObject col = byId("column", s(o, "columnId"));
            put(o, "columnName", s(col, "columnName"));
            put(o, "ownerName", s(col, "ownerName"));
            // a live with no start of its own starts when it was made; the expert is the column's owner
            for (String[] f : new String[][]{{"startTime", s(o, "createTime")}, {"performerName", s(col, "ownerName")},
                    {"name", s(o, "liveName")}, {"liveName", s(o, "name")}, {"time", s(o, "createTime")}}) {
                if (!o.has(f[0])) {
                    put(o, f[0], f[1]);
                }
            }
        });
        VIEWS.put("sug", (o, r) -> {
            who(o, "userId", "user");
            put(o, "replyCount", count("sugReply", "sugId", s(o, "id")));
            put(o, "focused", flag("sugFocus", "sugId", s(o, "id"), "userId", r.uid()));
            // as the question screens read them
            put(o, "replycount", n(o, "replyCount"));
            put(o, "cusId", n(o, "userId"));
            put(o, "cusShowName", s(o, "userName"));
            put(o, "updatetime", s(o, "createTime"));
            // the agreeing polls on its replies
            put(o, "praiseNumber", where("sugReply", "sugId", s(o, "id")).stream().mapToInt(x -> count("sugPoll", "replyId", s(x, "id"), "type", 1)).sum());
        });
        VIEWS.put("sugReply", (o, r) -> {
            String id = s(o, "id");
            who(o, "userId", "user");
            put(o, "pro_zan_yes", count("sugPoll", "replyId", id, "type", 1));
            put(o, "pro_zan_no", count("sugPoll", "replyId", id, "type", 2));
            // the asking user's own poll: 1 agreed, 2 disagreed, 0 none
            put(o, "pollType", n(first("sugPoll", "replyId", id, "userId", r.uid()), "type"));
            JsonObject col = byId("column", s(byId("sug", s(o, "sugId")), "columnId"));
            put(o, "authorType", col != null && s(o, "userId").equals(s(col, "ownerId")) ? "BYEXPERT" : "BYUSER");
            put(o, "showName", s(o, "userName"));
            put(o, "avatar", s(o, "userAvatar"));
            put(o, "modelStr", s(o, "createTime"));
        });
        VIEWS.put("smallVideo", (o, r) -> {
            who(o, "expertId", "user");
            // the favourites and management lists open the player with these names
            put(o, "smallVideoId", n(o, "id"));
            put(o, "createBy", n(o, "expertId"));
            put(o, "userId", n(o, "expertId"));
            put(o, "nickname", s(o, "userName"));
            put(o, "avatar", s(o, "userAvatar"));
            put(o, "collectedNum", count("videoCollect", "videoId", s(o, "id")));
            put(o, "isCollected", flag("videoCollect", "videoId", s(o, "id"), "userId", r.uid()));
        });
        VIEWS.put("videoComment", (o, r) -> who(o, "userId", "user"));
        VIEWS.put("activityTopic", (o, r) -> {
            who(o, "userId", "user");
            put(o, "nickname", s(o, "userName"));
            put(o, "avatar", s(o, "userAvatar"));
            put(o, "topicId", s(o, "id"));
            put(o, "voteNum", count("vote", "topicId", s(o, "id")));
            put(o, "myVoteNum", count("vote", "topicId", s(o, "id"), "userId", r.uid()));
            put(o, "hasVote", first("vote", "topicId", s(o, "id"), "userId", r.uid()) != null);
        });
    }

    // ---- accounts ---------------------------------------------------------------------------------------------

    static void checkCode(String mobile, String code) {
        if (!drop("smsCode", "mobile", mobile, "code", code)) {
            throw new Fail("验证码错误");
        }
    }

    static JsonObject newUser(String mobile, String password) {
        JsonObject u = add("user", obj("mobile", mobile, "userPassword", password, "userType", 1,
                "nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4))));
        put(u, "qrCode", "qr" + s(u, "id"));
        return u;
    }

    static void accounts() {
        on("getMobileKey", r -> {
            String mobile = r.need("mobile");
            drop("smsSign", "mobile", mobile);
            String sign = Long.toHexString(RND.nextLong());
            add("smsSign", obj("mobile", mobile, "sign", sign));
            return sign;
        });
        on("sendMobileMessage", r -> {
            String mobile = r.need("mobile");
            if (first("smsSign", "mobile", mobile, "sign", r.s("sign")) == null) {
                throw new Fail("验证失败，请重新获取验证码");
            }
            boolean known = first("user", "mobile", mobile) != null;
            if ("register".equals(r.s("sendType")) && known) {
                throw new Fail("该手机号已注册");
            }
            if ("retrieve".equals(r.s("sendType")) && !known) {
                throw new Fail("该手机号未注册");
            }
            String code = String.format("%06d", RND.nextInt(1000000));
            drop("smsCode", "mobile", mobile);
            add("smsCode", obj("mobile", mobile, "code", code));
            // The code is only printed to standard output; no text message reaches the phone,
            // though the answer says the code was sent.
            System.out.println("[server replacement] SMS code for " + mobile + ": " + code);
            r.message = "验证码已发送";
            return null;
        });
        on("register", r -> {
            String mobile = r.need("mobile");
            String pwd = r.need("userPassword");
            if (!pwd.equals(r.s("confirmPwd"))) {
                throw new Fail("两次输入的密码不一致");
            }
            if (first("user", "mobile", mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            checkCode(mobile, r.s("mobileCheckCode"));
            newUser(mobile, pwd);
            r.message = "注册成功";
            return null;
        });
        on("faimilyRegister", r -> {
            String mobile = r.need("mobile");
            JsonObject owner = first("user", "qrCode", r.need("qrCode"));
            if (owner == null) {
                throw new Fail("二维码无效");
            }
            if (first("user", "mobile", mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            checkCode(mobile, r.s("mobileCheckCode"));
            JsonObject u = newUser(mobile, r.need("password"));
            add("faimily", obj("userId", s(owner, "id"), "faimilyId", s(u, "id"), "status", "0"));
            r.message = "注册成功";
            return null;
        });
        on("login", r -> {
            JsonObject u = first("user", "mobile", r.s("mobile", "userName", "loginAccount", "account"));
            String pwd = r.s("password", "userPassword", "passWord", "pwd");
            if (u == null || pwd == null || !pwd.equals(s(u, "userPassword"))) {
                throw new Fail("账号或密码错误");
            }
            r.message = "登录成功";
            return out("user", u, r);
        });
        on("logout", r -> null);
        on("user/update/forgetPwd", r -> {
            JsonObject u = first("user", "mobile", r.need("mobile"));
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            checkCode(s(u, "mobile"), r.s("mobileCheckCode"));
            put(u, "userPassword", r.need("newpwd"));
            r.message = "密码修改成功";
            return null;
        });
        on("user/update/pwd", r -> {
            JsonObject u = r.s("userId") != null ? user(r.s("userId")) : first("user", "mobile", r.s("mobile"));
            if (u == null) {
                throw new Fail("用户不存在");
            }
            if (!r.need("oldpwd").equals(s(u, "userPassword"))) {
                throw new Fail("原密码错误");
            }
            put(u, "userPassword", r.need("newpwd"));
            r.message = "密码修改成功";
            return null;
        });
        on("user/info", r -> out("user", r.user(), r));
        on("myself/showInfo", r -> out("user", r.user(), r));
        on("user/updateInfo", r -> {
            JsonObject u = r.user();
            r.rec("avatar", "birthDay", "gender", "nickname", "userSignature:signature").entrySet()
                    .forEach(e -> u.add(e.getKey(), e.getValue()));
            return null;
        });
        on("myself/updateInfo", r -> {
            r.user().add("avatar", r.rec("avatar").get("avatar"));
            return null;
        });
        on("community/friend/addIndexImg", r -> {
            put(r.user(), "indexImg", r.need("img"));
            return null;
        });
        on("myself/headList", r -> obj("list", out("user", r.user(), r),
                "boardList", arr(outAll("category", where("category", "adminId", r.uid()), r))));
        on("myself/selectData", r -> obj("list", out("user", r.user(), r)));
        on("user/getTencentGuid", r -> {
            JsonObject u = r.user();
            if (!u.has("tencentToken")) {
                put(u, "tencentToken", Long.toHexString(RND.nextLong()));
            }
            return obj("guid", "guid" + s(u, "id"), "token", s(u, "tencentToken"));
        });
        on("myself/faimilyList", r -> page(r, where("faimily", "userId", r.uid(), "status", r.s("status") == null ? "0" : r.s("status"))
                .stream().map(f -> {
                    JsonObject u = user(s(f, "faimilyId"));
                    return obj("faimilyId", n(f, "faimilyId"), "status", s(f, "status"), "faimilyName", s(u, "nickname"),
                            "faimilyAvatar", s(u, "avatar"), "faimilyMobile", s(u, "mobile"));
                }).collect(Collectors.toList()), "list"));
        on("myself/faimilyStatus", r -> {
            JsonObject f = first("faimily", "userId", r.uid(), "faimilyId", r.need("faimilyId"));
            if (f == null) {
                throw new Fail("家庭成员不存在");
            }
            put(f, "status", r.need("status"));
            return null;
        });
    }

    // ---- follows, friends, visitors ---------------------------------------------------------------------------

    static void social() {
        on("community/friend/add", r -> {
            if (r.uid() == r.i("focusUserId")) {
                throw new Fail("不能关注自己");
            }
            need("user", r.s("focusUserId"), "用户不存在");
            if (link("follow", key(r, "userId", "focusUserId"))) {
                notice(r.uid(), r.s("focusUserId"), 9, null, "关注了你");
            }
            r.message = "关注成功";
            return null;
        });
        on("community/friend/cancel", unrel("follow", "userId", "focusUserId"));
        on("community/friend/fansList", r -> page(r, outAll("user", via("user", "follow", "userId", "focusUserId", r.s("focusUserId")), r), "list"));
        on("community/friend/list", r -> page(r, outAll("user", via("user", "follow", "focusUserId", "userId", r.uid()), r).stream()
                .filter(u -> r.s("friendName") == null || String.valueOf(s(u, "nickname")).contains(r.s("friendName")))
                .map(u -> put(u, "focusUserId", n(u, "id"))).collect(Collectors.toList()), "list"));
        on("community/friend/search", list("user", "list", "~searchName:nickname|mobile"));
        on("community/friend/recommend", r -> obj("tuiJianList", arr(rows("user", r, "^fansNum").stream()
                .filter(u -> n(u, "id") != r.uid() && n(u, "isAttention") == 0).limit(10).collect(Collectors.toList()))));
        on("community/friend/index", r -> {
            JsonObject u = out("user", need("user", r.s("homeId"), "用户不存在"), r);
            return obj("userObj", u, "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "fansNum", s(u, "fansNum"),
                    "focusNum", s(u, "focusNum"), "isAttention", n(u, "isAttention"), "indexImg", s(u, "indexImg"));
        });
        on("community/friend/statistics", r -> obj("topicCount", count("topic", "userId", r.uid()),
                "replyCount", count("comment", "userId", r.uid()),
                "commentCount", where("comment", "toUserId", r.uid()).size(),
                "favorCount", count("favor", "userId", r.uid())));
        // the mutual friends of the community screens
        on("friend/applyFriend", r -> {
            Object[] k = key(r, "fromId", "toId");
            if (first("friend", k) != null) {
                throw new Fail("你们已经是好友了");
            }
            add("message", obj("fromId", k[1], "toId", k[3], "content", r.s("content"), "type", 2, "status", 1));
            r.message = "申请已发送";
            return null;
        });
        on("friend/acceptFriend", r -> {
            Object[] k = key(r, "fromId", "toId");
            JsonObject apply = first("message", "fromId", k[1], "toId", k[3], "type", 2, "status", 1);
            if (apply == null) {
                throw new Fail("没有这条好友申请");
            }
            put(apply, "status", "1".equals(r.s("status")) ? 4 : 5);
            if ("1".equals(r.s("status"))) {
                link("friend", "fromId", k[1], "toId", k[3]);
                link("friend", "fromId", k[3], "toId", k[1]);
            }
            return null;
        });
        on("friend/deleteFriend", r -> {
            Object[] k = key(r, "fromId", "toId");
            drop("friend", "fromId", k[1], "toId", k[3]);
            drop("friend", "fromId", k[3], "toId", k[1]);
            return null;
        });
        on("friend/getFriendListPage", r -> page(r, friends(via("user", "friend", "toId", "fromId", r.uid()), r), "dataList"));
        on("friend/searchUserListPage", r -> page(r, friends(rows("user", r, "~nickname:nickname|mobile"), r), "dataList"));
        on("visitor/getVisitorListPage", r -> page(r, friends(via("user", "visit", "fromId", "toId", r.uid()), r), "dataList"));
        on("friend/getFriendHome", r -> {
            Object[] k = key(r, "fromId", "toId");
            JsonObject to = out("user", need("user", k[3], "用户不存在"), r);
            if (!k[1].equals(k[3])) {
                drop("visit", "fromId", k[1], "toId", k[3]);
                add("visit", obj("fromId", k[1], "toId", k[3]));
            }
            return obj("toUser", to, "isFriend", first("friend", "fromId", k[1], "toId", k[3]) != null);
        });
    }

    static List<JsonObject> friends(List<JsonObject> users, Req r) {
        return outAll("user", users, r).stream().map(u -> {
            put(u, "friendId", s(u, "id"));
            put(u, "friendName", s(u, "nickname"));
            put(u, "friendAvatar", s(u, "avatar"));
            put(u, "friendSignature", s(u, "signature"));
            return u;
        }).collect(Collectors.toList());
    }

    // ---- letters, notices and group chats ---------------------------------------------------------------------

    static void messages() {
        Function<Req, Object> letter = r -> {
            Object[] k = key(r, "fromId", "toId");
            add("message", obj("fromId", k[1], "toId", k[3], "content", r.need("content"), "type", r.s("type") == null ? "1" : r.s("type"), "status", 1));
            return null;
        };
        on("message/sendMessage", letter);
        on("message/sendSixin", letter);
        on("message/getSixinListPage", r -> {
            String a = r.s("fromId");
            String b = r.s("toId");
            List<JsonObject> chat = all("message").stream().filter(m -> n(m, "type") == 1
                    && (s(m, "fromId").equals(a) && s(m, "toId").equals(b) || s(m, "fromId").equals(b) && s(m, "toId").equals(a)))
                    .collect(Collectors.toList());
            chat.stream().filter(m -> s(m, "toId").equals(a)).forEach(m -> put(m, "status", 2));
            return page(r, outAll("message", chat, r), "dataList");
        });
        on("message/getSixinUsers", r -> {
            int me = r.uid();
            List<JsonObject> people = new ArrayList<>();
            List<JsonObject> letters = where("message", "type", 1);
            for (int i = letters.size() - 1; i >= 0; i--) {
                JsonObject m = letters.get(i);
                String other = n(m, "fromId") == me ? s(m, "toId") : n(m, "toId") == me ? s(m, "fromId") : null;
                if (other != null && people.stream().noneMatch(p -> other.equals(s(p, "userId")))) {
                    JsonObject p = out("user", user(other), r);
                    if (p != null) {
                        put(p, "content", s(m, "content"));
                        put(p, "addTime", s(m, "addTime"));
                        put(p, "notReadCount", count("message", "type", 1, "fromId", other, "toId", me, "status", 1));
                        put(p, "fromId", other);
                        put(p, "fromName", s(p, "nickname"));
                        put(p, "fromAvatar", s(p, "avatar"));
                        people.add(p);
                    }
                }
            }
            return obj("dataList", arr(people));
        });
        on("message/getMessageListPage", r -> page(r, newest(rows("message", r, "!toId", "=type")), "dataList"));
        // the notices list names a post comment (4) 16, as it names likes of posts 15 and of reviews 13, review replies 14, follows 9
        on("message/getAllMessageListPage", r -> page(r, newest(rows("message", r, "!toId")).stream()
                .map(m -> n(m, "type") == 4 ? put(m, "type", 16) : m).collect(Collectors.toList()), "dataList"));
        on("message/readMessage", r -> {
            put(need("message", r.s("id"), "消息不存在"), "status", 2);
            return null;
        });
        for (String g : new String[]{"Company", "Home"}) {
            on("message/sendSixin4" + g, r -> {
                Object[] k = key(r, "fromId", "toId:groupId");
                JsonObject m = first("member", "groupId", k[3], "userId", k[1]);
                if (m == null) {
                    throw new Fail("你不是该群成员");
                }
                if (n(m, "speak") == 2) {
                    throw new Fail("你已被禁言");
                }
                add("groupMessage", obj("fromId", k[1], "toId", k[3], "content", r.need("content"), "type", 8));
                return null;
            });
            on("message/getSixinListPage4" + g, r -> page(r, outAll("message", where("groupMessage", "toId", r.s("toId")), r), "dataList"));
        }
    }

    static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort((a, b) -> n(b, "id") - n(a, "id"));
        return rows;
    }

    // ---- forum: boards ("catagory"), posts, comments, likes, favourites; the community groups' topics ----------

    /** A published post; the author must exist and must not be blocked in the board. */
    static JsonObject post(Req r, String... keys) {
        JsonObject u = r.user();
        if (first("blackList", "userId", s(u, "id"), "catagoryId", r.s("categoryId")) != null) {
            throw new Fail("你已被禁止在该版块发帖");
        }
        JsonObject t = r.rec(keys);
        put(t, "userId", s(u, "id"));
        put(t, "creamStatus", 0);
        put(t, "delFlag", 0);
        put(t, "isTop", 0);
        put(t, "reviewNum", 0);
        return add("topic", t);
    }

    /** Live posts of a board (categoryId) and forum type, newest first. */
    static List<JsonObject> posts(Req r, String... specs) {
        List<String> all = new ArrayList<>(Arrays.asList("categoryId", "=type"));
        all.addAll(Arrays.asList(specs));
        List<JsonObject> rows = rows("topic", r, all.toArray(new String[0]));
        rows.removeIf(t -> n(t, "delFlag") == 1);
        return newest(rows);
    }

    /** A notice to the user (status 1 unread) unless it is the sender's own. */
    static void notice(Object fromId, Object toId, int type, Object linkId, String content) {
        if (toId != null && !String.valueOf(fromId).equals(String.valueOf(toId))) {
            add("message", obj("fromId", fromId, "toId", toId, "type", type, "linkId", linkId, "content", content, "status", 1));
        }
    }

    static void comment(Req r, String topicId, String toUserId, String content, String toParentId) {
        JsonObject u = r.user();
        JsonObject t = need("topic", topicId, "帖子不存在");
        JsonObject c = add("comment", obj("topicId", topicId, "userId", s(u, "id"), "content", content,
                "toUserId", toUserId == null ? s(t, "userId") : toUserId, "toParentId", toParentId));
        if (n(t, "userId") != n(u, "id")) {
            add("message", obj("fromId", s(u, "id"), "toId", s(t, "userId"), "type", 4, "linkId", topicId,
                    "content", content, "status", 1, "commentId", s(c, "id")));
        }
        award(n(u, "id"), "comment");
    }

    static void forum() {
        on("community/topic/publish", r -> {
            post(r, "categoryId", "content", "title", "type", "userType");
            r.message = "发帖成功";
            return null;
        });
        on("activity/topic/publish", r -> {
            JsonObject t = post(r, "activityId", "content", "title", "type");
            add("activityTopic", obj("id", s(t, "id"), "activityId", r.s("activityId"), "userId", r.uid(),
                    "title", r.s("title"), "content", r.s("content")));
            r.message = "发帖成功";
            return null;
        });
        on("topic/sendTopic", r -> {
            JsonObject t = post(r, "groupId", "content");
            put(t, "imgUrl", String.join(",", r.list("urlArray")));
            return null;
        });
        on("community/topicDetail", r -> {
            JsonObject t = need("topic", r.s("topicId"), "帖子不存在");
            put(t, "reviewNum", n(t, "reviewNum") + 1);
            return obj("dataOne", out("topic", t, r));
        });
        on("topic/getTopicDesc", r -> {
            JsonObject t = out("topic", need("topic", r.s("id"), "帖子不存在"), r);
            return obj("dataOne", t);
        });
        on("community/topicCommentList", r -> page(r, rows("comment", r, "!topicId"), "tieziCommentList"));
        on("topic/getTopicCommentListPage", r -> page(r, rows("comment", r, "!linkId:topicId"), "dataList"));
        on("friendComment/getOwnersCommentForApp", r -> {
            JsonObject t = need("topic", r.s("topicId"), "帖子不存在");
            return page(r, rows("comment", r, "!topicId").stream().filter(c -> s(c, "userId").equals(s(t, "userId")))
                    .collect(Collectors.toList()), "tieziCommentList");
        });
        on("community/commentTopic", r -> {
            comment(r, r.need("topicId"), r.s("touserId"), r.need("content"), r.s("toParentId"));
            r.message = "回复成功";
            return null;
        });
        on("topic/saveComment", r -> {
            if (r.s("fromId") == null) {
                throw new Fail("请先登录");
            }
            r.q.put("userId", r.list("fromId"));
            comment(r, r.need("linkId"), r.s("toId"), r.need("content"), null);
            return null;
        });
        on("topic/deleteComment", r -> {
            JsonObject c = need("comment", r.s("id"), "评论不存在");
            JsonObject t = byId("topic", s(c, "topicId"));
            if (n(c, "userId") != r.uid() && n(t, "userId") != r.uid()) {
                throw new Fail("无权删除");
            }
            drop("comment", "id", s(c, "id"));
            return null;
        });
        on("topic/deleteTopic", r -> {
            JsonObject t = need("topic", r.s("id"), "帖子不存在");
            drop("topic", "id", s(t, "id"));
            drop("comment", "topicId", s(t, "id"));
            return null;
        });
        on("topic/updateToTop", set("topic", "id", "isTop"));
        on("topic/savePraise", r -> {
            Object[] k = key(r, "linkId", "userId");
            JsonObject t = need("topic", k[1], "帖子不存在");
            if (!link("praise", k)) {
                drop("praise", k);
            } else {
                notice(k[3], s(t, "userId"), 15, k[1], s(t, "title"));
            }
            return null;
        });
        on("community/topic/favorAdd", r -> {
            need("topic", r.s("topicId"), "帖子不存在");
            rel("favor", "topicId", "userId").apply(r);
            r.message = "收藏成功";
            return null;
        });
        on("community/topic/favorCancel", unrel("favor", "topicId", "userId"));
        on("topic/getTopicListPage", r -> {
            List<JsonObject> rows = newest(rows("topic", r, "groupId", "userId"));
            String friendsOf = r.s("userId4Friend");
            String groupsOf = r.s("userId4Group");
            rows.removeIf(t -> !t.has("groupId")
                    || friendsOf != null && first("friend", "fromId", friendsOf, "toId", s(t, "userId")) == null
                    || groupsOf != null && first("member", "userId", groupsOf, "groupId", s(t, "groupId")) == null);
            if ("true".equals(r.s("isHot"))) {
                rows.sort((a, b) -> n(b, "praiseCount") + n(b, "commentNum") - n(a, "praiseCount") - n(a, "commentNum"));
            }
            rows.sort((a, b) -> n(b, "isTop") - n(a, "isTop"));
            return page(r, rows, "dataList");
        });
        on("community/getNewTopic", r -> {
            JsonObject e = page(r, posts(r), "tieziList");
            e.add("creamList", arr(posts(r).stream().filter(t -> n(t, "creamStatus") == 2).collect(Collectors.toList())));
            return e;
        });
        on("community/getCreamTopic", r -> {
            List<JsonObject> cream = posts(r).stream().filter(t -> n(t, "creamStatus") == 2).collect(Collectors.toList());
            JsonObject e = page(r, cream, "creamList");
            e.add("tieziList", e.get("creamList"));
            return e;
        });
        on("community/getNewReplyTopic", r -> {
            List<JsonObject> rows = posts(r);
            rows.sort((a, b) -> lastReply(b) - lastReply(a));
            JsonObject e = page(r, rows, "tieziList");
            JsonObject cat = out("category", byId("category", r.s("categoryId")), r);
            if (cat != null) {
                cat.entrySet().forEach(x -> e.add(x.getKey(), x.getValue()));
                e.addProperty("title", s(cat, "name"));
                JsonObject admin = user(s(cat, "adminId"));
                e.add("adminMap", obj("adminId", n(cat, "adminId"), "adminName", s(admin, "nickname"), "topicNum", n(cat, "topicNum"),
                        "userNum", n(cat, "userNum"), "catagoryLogo", s(cat, "logo")));
            }
            e.add("topList", arr(rows.stream().filter(t -> n(t, "isTop") == 1).collect(Collectors.toList())));
            return e;
        });
        on("community/getCategoryTopic", r -> page(r, posts(r), "tieziList"));
        on("community/searchTopic", r -> page(r, posts(r, "~keyWord:title|content"), "searchList"));
        on("community/recommendList", r -> obj("topList", arr(posts(r).stream().filter(t -> n(t, "isTop") == 1 || n(t, "creamStatus") == 2)
                .limit(5).collect(Collectors.toList()))));
        on("community/home/index", r -> obj("viewList", arr(posts(r)), "topList",
                arr(posts(r).stream().filter(t -> n(t, "isTop") == 1).limit(3).collect(Collectors.toList()))));
        on("community/friend/topicList", r -> page(r, posts(r, "!userId"), "list"));
        on("community/friend/likeList", r -> page(r, outAll("topic", via("topic", "favor", "topicId", "userId", r.uid()), r), "tieziList"));
        on("friendComment/getRepliesPage", r -> page(r, newest(rows("comment", r, "!id:userId")), "tieziList"));
        on("friendComment/getCommentPage", r -> page(r, newest(rows("comment", r, "!id:toUserId")), "tieziList"));
        on("moderator/getTopicList", r -> {
            JsonObject cat = need("category", r.s("categoryId"), "版块不存在");
            if (n(cat, "adminId") != r.uid()) {
                throw new Fail("你不是该版块版主");
            }
            String cream = r.s("creamStatus");
            return page(r, posts(r, "=delFlag").stream().filter(t -> "5".equals(cream) ? n(t, "creamStatus") == 1 || n(t, "creamStatus") == 2
                    : cream == null || "0".equals(cream) || cream.equals(s(t, "creamStatus"))).collect(Collectors.toList()), "list");
        });
        on("moderator/updateTopicStatus", r -> {
            JsonObject t = need("topic", r.s("id"), "帖子不存在");
            JsonObject cat = byId("category", s(t, "categoryId"));
            String cream = r.s("creamStatus");
            boolean admin = cat != null && n(cat, "adminId") == r.uid();
            if (!admin && !(n(t, "userId") == r.uid() && (cream == null || "1".equals(cream)))) {
                throw new Fail("无权操作");
            }
            r.rec("creamStatus", "delFlag").entrySet().forEach(e -> t.add(e.getKey(), e.getValue()));
            return null;
        });
        // boards
        on("catagory/getCatagoryList", r -> obj("list", arr(rows("category", r).stream().filter(c -> !c.has("parentId") || n(c, "parentId") == 0)
                .collect(Collectors.toList()))));
        on("community/getAreaList", r -> obj("areaList", arr(rows("area", r))));
        on("community/new/home", r -> {
            JsonObject home = first("category", "home", 1);
            if (home == null) {
                throw new Fail("暂无内容");
            }
            return out("category", home, r);
        });
        on("community/new/catagory", one("category", "catagoryId"));
        // Each bar row names the user it was asked for, as the bar lists send it back to unfavour or to check the blacklist.
        on("community/new/catagoryPage", r -> page(r, rows("category", r).stream().map(o -> put(o, "userId", r.uid())).collect(Collectors.toList()), "list"));
        on("community/new/userFavCataPage", r -> page(r, outAll("category", via("category", "catafav", "catagoryId", "userId", r.uid()), r).stream()
                .map(o -> put(o, "userId", r.uid())).collect(Collectors.toList()), "list"));
        on("myself/getAttentionCatagory", r -> obj("list", arr(outAll("category", via("category", "catafav", "catagoryId", "userId", r.uid()), r))));
        for (String p : new String[]{"community/new/favCata", "catagory/createFavorCatagory"}) {
            on(p, r -> {
                homeCata(r);
                need("category", r.s("catagoryId"), "版块不存在");
                return rel("catafav", "catagoryId", "userId").apply(r);
            });
        }
        on("community/new/unfavCata", r -> {
            homeCata(r);
            return unrel("catafav", "catagoryId", "userId").apply(r);
        });
        on("catagory/deleteFavorCatagory", unrel("catafav", "catagoryId", "userId"));
        on("catagory/isFavorCatagory", r -> obj("isFavor", "" + flag("catafav", key(r, "catagoryId", "userId"))));
        on("community/new/isInBlack", r -> {
            if (first("blackList", "userId", r.uid(), "catagoryId", r.s("catagoryId")) != null) {
                throw new Fail("你已被禁止在该版块发帖");
            }
            return null;
        });
        on("addTips", save("tips", "content", "targetId", "type", "userId"));
    }

    static int lastReply(JsonObject t) {
        return where("comment", "topicId", s(t, "id")).stream().mapToInt(c -> n(c, "id")).max().orElse(n(t, "id"));
    }

    // ---- groups: the community groups, and the home and company groups ----------------------------------------

    static JsonObject owned(JsonObject g, Req r) {
        if (n(g, "ownerId") != r.uid()) {
            throw new Fail("只有创建者可以操作");
        }
        return g;
    }

    static void join(Object groupId, Object userId) {
        link("member", "groupId", groupId, "userId", userId);
        put(first("member", "groupId", groupId, "userId", userId), "speak", 1);
    }

    static void groups() {
        on("group/list", r -> page(r, rows("group", r, "=type"), "groupList"));
        on("group/recommend/list", r -> arr(rows("group", r, "=type", "^memberNum")));
        on("group/listByUserId", r -> obj("ownerGroups", arr(rows("group", r, "!userId:ownerId")),
                "joinGroups", arr(outAll("group", via("group", "member", "groupId", "userId", r.uid()), r).stream()
                        .filter(g -> n(g, "ownerId") != r.uid()).collect(Collectors.toList()))));
        on("group/info", one("group", "groupId"));
        on("group/update", r -> {
            owned(need("group", r.s("id"), "小组不存在"), r).add("ifAudit", r.rec("ifAudit").get("ifAudit"));
            return null;
        });
        on("group/delete", r -> {
            JsonObject g = owned(need("group", r.s("groupId"), "小组不存在"), r);
            drop("group", "id", s(g, "id"));
            drop("member", "groupId", s(g, "id"));
            return null;
        });
        on("group/member/init", r -> {
            JsonObject g = need("group", r.s("groupId"), "小组不存在");
            JsonObject u = r.user();
            if (first("member", "groupId", s(g, "id"), "userId", s(u, "id")) != null) {
                throw new Fail("你已经是小组成员");
            }
            if (n(g, "ifAudit") == 1) {
                add("message", obj("fromId", s(u, "id"), "toId", s(g, "ownerId"), "type", 8, "linkId", s(g, "id"),
                        "content", r.s("message"), "status", 1));
                r.message = "申请已发送，等待审核";
            } else {
                join(s(g, "id"), s(u, "id"));
                r.message = "加入成功";
            }
            return null;
        });
        on("group/member/list", r -> page(r, rows("member", r, "!groupId"), "members"));
        on("group/member/friendList", r -> {
            String gid = r.need("groupId");
            return page(r, friends(via("user", "friend", "toId", "fromId", r.uid()), r).stream().map(f -> {
                put(f, "ifMember", first("member", "groupId", gid, "userId", s(f, "id")) != null ? 1 : 2);
                return f;
            }).collect(Collectors.toList()), "friendList");
        });
        on("group/member/pollFriend", r -> {
            JsonObject g = need("group", r.s("groupId"), "小组不存在");
            JsonObject u = r.user();
            for (String id : r.need("ids").split(",")) {
                if (!id.trim().isEmpty()) {
                    add("message", obj("fromId", s(u, "id"), "toId", id.trim(), "type", 3, "linkId", s(g, "id"),
                            "content", r.s("message"), "status", 1));
                }
            }
            r.message = "邀请已发送";
            return null;
        });
        on("group/member/doJoin", r -> {
            JsonObject m = first("message", "id", r.need("msgId"), "toId", r.need("toId"), "status", 1);
            if (m == null) {
                throw new Fail("消息不存在");
            }
            // a request stays answered: 4 agreed, 5 refused
            put(m, "status", "4".equals(r.s("operateType")) ? 4 : 5);
            if ("4".equals(r.s("operateType"))) {
                join(s(m, "linkId"), n(m, "type") == 3 ? s(m, "toId") : s(m, "fromId"));
            }
            return null;
        });
        on("group/notice/list", items("groupNotice", "!groupId", "^id"));
        on("group/notice/add", r -> {
            owned(need("group", r.s("groupId"), "小组不存在"), r);
            add("groupNotice", r.rec("groupId", "title", "content", "userId"));
            return null;
        });
        on("group/notice/update", set("groupNotice", "noticeId", "title", "content"));
        on("group/notice/delete", del("groupNotice", "noticeId"));
        // home (type 1) and company (type 2) groups
        on("community/homeGroup/selectForMobile", list("user", "list", "~mobile:mobile"));
        on("community/homeGroup/add", r -> {
            JsonObject owner = need("user", r.s("ownerId"), "用户不存在");
            need("user", r.s("userId"), "用户不存在");
            String type = r.s("type") == null ? "1" : r.s("type");
            JsonObject g = first("group", "ownerId", s(owner, "id"), "type", type);
            if (g == null) {
                g = add("group", obj("ownerId", s(owner, "id"), "type", type, "name", s(owner, "nickname") + ("2".equals(type) ? "的公司" : "的家庭")));
                join(s(g, "id"), s(owner, "id"));
            }
            if (first("member", "groupId", s(g, "id"), "userId", r.s("userId")) != null) {
                throw new Fail("该用户已在组内");
            }
            join(s(g, "id"), r.s("userId"));
            return null;
        });
        on("community/homeGroup/homeHead", r -> {
            JsonObject g = out("group", need("group", r.s("groupId"), "该组不存在"), r);
            JsonObject owner = out("user", user(s(g, "ownerId")), r);
            put(g, "isAttention", owner == null ? 0 : n(owner, "isAttention"));
            return g;
        });
        on("community/homeGroup/homeMember", r -> page(r, rows("member", r, "!groupId"), "list"));
        on("community/homeGroup/banned", r -> {
            JsonObject m = need("member", memberId(r), "该用户不在组内");
            put(m, "speak", r.need("speak"));
            return null;
        });
        on("community/homeGroup/delete", r -> {
            if (!drop("member", "id", memberId(r))) {
                throw new Fail("该用户不在组内");
            }
            return null;
        });
        on("community/homeGroup/dropGroup", r -> {
            JsonObject g = need("group", r.s("groupId"), "该组不存在");
            if (n(g, "ownerId") == r.uid()) {
                drop("group", "id", s(g, "id"));
                drop("member", "groupId", s(g, "id"));
            } else {
                drop("member", "groupId", s(g, "id"), "userId", r.uid());
            }
            return null;
        });
        on("community/homeGroup/updateHomeInfo", set("group", "groupId", "imageUrl", "name"));
        on("sheGroup/getHomeAndCompany", r -> {
            JsonObject e = new JsonObject();
            for (JsonObject g : outAll("group", via("group", "member", "groupId", "userId", r.uid()), r)) {
                e.add(n(g, "type") == 1 ? "homeGroupList" : n(g, "type") == 2 ? "companyGroupList" : "other", g);
            }
            e.remove("other");
            return e;
        });
        on("sheGroup/getGroupNotice", r -> {
            List<JsonObject> notices = newest(rows("groupNotice", r, "!categoryId:groupId"));
            return obj("content", notices.isEmpty() ? null : s(notices.get(0), "content"), "dataList", arr(notices));
        });
        on("sheGroup/isDel", r -> byId("group", r.s("sourceId")) == null);
    }

    /** Category "0" is the community's home (community/new/home), as its page follows it. */
    static void homeCata(Req r) {
        JsonObject home = first("category", "home", 1);
        if ("0".equals(r.s("catagoryId")) && home != null) {
            r.q.put("catagoryId", new ArrayList<>(Arrays.asList(s(home, "id"))));
        }
    }

    /** The member record of the target user (userId) in groupId. */
    static String memberId(Req r) {
        JsonObject m = first("member", "groupId", r.s("groupId"), "userId", r.s("userId"));
        return m == null ? null : s(m, "id");
    }

    // ---- books: lists, details, kinds, search, shelves, history, marks, reading time, reviews -----------------

    /** Shelf and history key. The reader sends its book id as bid: an e-book (type 1) is then found by its id or its ebookCode, as ReaderApi does. */
    static Object[] shelfKey(Req r) {
        JsonObject book = r.s("ebookId") == null && "1".equals(r.s("type")) ? ReaderApi.book(r.s("bid")) : null;
        if (book != null) {
            r.q.put("ebookId", new ArrayList<>(Arrays.asList(s(book, "id"))));
        }
        return r.s("ebookId") != null ? key(r, "userId", "type", "ebookId") : key(r, "userId", "type", "bid:ebookId");
    }

    /** Subjects (kinds of books, audio and courses) of one type, each with its children. */
    static List<JsonObject> subjects(Req r, String type, String... specs) {
        List<String> all = new ArrayList<>(Arrays.asList(specs));
        all.add("!type");
        r.q.put("type", new ArrayList<>(Arrays.asList(type)));
        List<JsonObject> list = rows("subject", r, all.toArray(new String[0]));
        for (JsonObject o : list) {
            put(o, "subjectId", s(o, "id"));
            put(o, "name", s(o, "subjectName"));
            put(o, "ebookCount", count("ebook", "subjectId", s(o, "id")));
            JsonArray children = arr(where("subject", "parentId", s(o, "id")).stream().map(JsonObject::deepCopy).collect(Collectors.toList()));
            children.forEach(c -> put(c.getAsJsonObject(), "subjectId", s(c.getAsJsonObject(), "id")));
            put(o, "childSubjectList", children);
            put(o, "twoList", children);
        }
        return list;
    }

    /** Books, audio and video courses whose names or authors hold the keyword, a page of each. */
    static JsonObject search(Req r, String kw) {
        r.q.put("kw", new ArrayList<>(Arrays.asList(kw == null ? "" : kw)));
        List<JsonObject> books = rows("ebook", r, "~kw:ebookName|author");
        List<JsonObject> audio = rows("course", r, "~kw:name|title|ownerName");
        List<JsonObject> video = new ArrayList<>(audio);
        audio.removeIf(c -> !"AUDIO".equals(s(c, "sellType")));
        video.removeIf(c -> "AUDIO".equals(s(c, "sellType")));
        JsonObject e = page(r, books.size() >= Math.max(audio.size(), video.size()) ? books : audio.size() >= video.size() ? audio : video, "x");
        e.remove("x");
        e.add("ebookList", page(r, books, "x").get("x"));
        e.add("audioList", page(r, audio, "x").get("x"));
        e.add("videoList", page(r, video, "x").get("x"));
        e.add("courseList", page(r, rows("course", r, "~kw:name|title|ownerName"), "x").get("x"));
        for (String[] from : new String[][]{{"dataList", "1"}, {"qqList", "2"}, {"zyList", "3"}}) {
            e.add(from[0], page(r, books.stream().filter(b -> from[1].equals(s(b, "ebookFrom"))).collect(Collectors.toList()), "x").get("x"));
        }
        return e;
    }

    /** Seconds of reading per user (or per source when bySource) within the last days (0 = today only). */
    static List<JsonObject> ranking(Req r, int days, boolean bySource, List<JsonObject> users) {
        String since = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - days * 86400000L));
        java.util.Map<String, Integer> total = new java.util.LinkedHashMap<>();
        for (JsonObject x : all("readSum")) {
            if (s(x, "day").compareTo(since) >= 0 && (!bySource || r.s("bookType") == null || r.s("bookType").equals(s(x, "resourceType")))) {
                total.merge(bySource ? s(x, "resourceType") + ":" + s(x, "sourceId") : s(x, "userId"), n(x, "totalsec"), Integer::sum);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        if (!bySource) {
            for (JsonObject u : users) {
                JsonObject o = out("user", u, r);
                put(o, "total", total.getOrDefault(s(u, "id"), 0));
                rows.add(o);
            }
        } else {
            total.forEach((k, v) -> {
                // the source by its type (1 e-book, 4 column, else course), under the names the ranking rows read
                String[] ks = k.split(":");
                String kind = ks[0].equals("1") ? "ebook" : ks[0].equals("4") ? "column" : "course";
                JsonObject src = byId(kind, ks[1]);
                if (src != null) {
                    boolean book = kind.equals("ebook");
                    boolean col = kind.equals("column");
                    rows.add(obj("bookId", ks[1], "ebookName", s(src, book ? "ebookName" : col ? "columnName" : "name"),
                            "ebookImg", s(src, book ? "ebookImg" : col ? "logo" : "mobileLogo"), "author", s(src, book ? "author" : "ownerName"),
                            "ebookInfo", s(src, book ? "ebookInfo" : col ? "introduction" : "title"), "readCount", n(src, book ? "readCount" : col ? "clickCount" : "playcount"),
                            "ebookFrom", s(src, "ebookFrom"), "ebookCode", s(src, "ebookCode"), "courseCode", s(src, "courseCode"), "total", v));
                }
            });
        }
        // a source counts once opened (columns report only that), a user once read
        rows.removeIf(o -> !bySource && n(o, "total") == 0);
        rows.sort((a, b) -> n(b, "total") - n(a, "total"));
        for (int i = 0; i < rows.size(); i++) {
            put(rows.get(i), "rowNum", "" + (i + 1));
        }
        return rows;
    }

    static int rowOf(List<JsonObject> rows, int uid) {
        for (JsonObject o : rows) {
            if (n(o, "id") == uid) {
                return n(o, "rowNum");
            }
        }
        return 0;
    }

    /** Member user ids of the group and of the groups under it. */
    static List<String> memberIds(JsonObject g) {
        List<String> ids = where("member", "groupId", s(g, "id")).stream().map(m -> s(m, "userId")).collect(Collectors.toList());
        for (JsonObject child : where("group", "parentId", s(g, "id"))) {
            ids.addAll(memberIds(child));
        }
        return ids;
    }

    /**
     * The company ranking over a period: the company groups (type 2) under groupId (the top ones without it), each with
     * its members' reading count, seconds and share of members who read, sorted by sortType (1 count, 2 time, 3 share).
     */
    static JsonObject companyRanking(Req r, int days) {
        String since = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - days * 86400000L));
        String parent = r.s("groupId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : where("group", "type", 2)) {
            if (parent == null ? n(g, "parentId") != 0 : !parent.equals(s(g, "parentId"))) {
                continue;
            }
            List<String> users = memberIds(g);
            List<JsonObject> reads = all("readSum").stream().filter(x -> users.contains(s(x, "userId"))
                    && s(x, "day").compareTo(since) >= 0).collect(Collectors.toList());
            long readers = reads.stream().map(x -> s(x, "userId")).distinct().count();
            rows.add(obj("groupId", s(g, "id"), "groupName", s(g, "name"), "readCount", "" + reads.size(),
                    "total", "" + reads.stream().mapToInt(x -> n(x, "totalsec")).sum(),
                    "proportion", "" + (users.isEmpty() ? 0 : readers / (double) users.size())));
        }
        String key = "2".equals(r.s("sortType")) ? "total" : "3".equals(r.s("sortType")) ? "proportion" : "readCount";
        rows.sort((a, b) -> Double.compare(Double.parseDouble(s(b, key)), Double.parseDouble(s(a, key))));
        return obj("list", arr(rows));
    }

    /** The reading ranking of the given users over a period, with the asking user's place. */
    static JsonObject ownRanking(Req r, int days, List<JsonObject> users) {
        List<JsonObject> rows = ranking(r, days, false, users);
        int uid = r.uid();
        int row = rowOf(rows, uid);
        int before = rowOf(ranking(r, days == 0 ? 1 : days * 2, false, users), uid);
        int moved = before == 0 || row == 0 ? 0 : before - row;
        JsonObject me = out("user", user(uid), r);
        int mine = row == 0 ? 0 : n(rows.get(row - 1), "total");
        // the other users who read less (those who did not read at all among them)
        long below = users.stream().filter(u -> n(u, "id") != uid
                && rows.stream().filter(o -> n(o, "id") == n(u, "id")).mapToInt(o -> n(o, "total")).sum() < mine).count();
        return obj("list", arr(rows), "userInfo", me, "total", "" + mine, "rowToday", "" + row,
                "overed", "" + (users.size() <= 1 ? 0 : below * 100.0 / (users.size() - 1)),
                "movedFlag", moved > 0 ? "1" : moved < 0 ? "2" : "0", "movedRow", "" + moved);
    }

    static void books() {
        on("ebook/getEbookPage", r -> page(r, hot(r, rows("ebook", r, "ebookType:subjectId", "=isFree:isfree", "=ebookFrom"), "readCount"), "dataList"));
        on("ebook/getEbookRecommendPage", r -> {
            List<String> labels = r.s("labels") == null ? new ArrayList<>() : Arrays.asList(r.s("labels").split(","));
            return page(r, rows("ebook", r, "=isRecommend").stream().filter(b -> labels.isEmpty()
                    || labels.stream().anyMatch(l -> !l.isEmpty() && ("," + s(b, "labels") + ",").contains("," + l + ",")))
                    .collect(Collectors.toList()), "dataList");
        });
        on("ebook/getQqEbookPage", r -> {
            r.q.putIfAbsent("ebookFrom", new ArrayList<>(Arrays.asList("2")));
            return page(r, rows("ebook", r, "=ebookFrom", "=isFree:isfree", "secondCategoryId:subjectId"), "dataList");
        });
        on("ebook/getEbookDesc", r -> {
            JsonObject b = out("ebook", need("ebook", r.s("ebookId"), "图书不存在"), r);
            JsonObject e = obj("dataOne", b, "oneList", b.get("oneList"), "shelfCount", s(b, "shelfCount"));
            e.add("tuiList", arr(rows("ebook", r).stream().filter(o -> !s(o, "id").equals(s(b, "id"))
                    && String.valueOf(s(o, "subjectId")).equals(s(b, "subjectId"))).limit(6).collect(Collectors.toList())));
            return e;
        });
        on("ebook/getEbookTypes", r -> obj("subjectList", arr(subjects(r, "EBOOK", "parentId", "=level"))));
        on("ebook/getAllEbookTypes", r -> {
            List<JsonObject> all = subjects(r, "EBOOK");
            return obj("subjectList", arr(all), "categoryList", arr(all.stream().filter(o -> n(o, "parentId") == 0).collect(Collectors.toList())),
                    "jingpinList", obj("ebookCount", count("ebook", "ebookFrom", 1)));
        });
        on("ebook/getQqEbookTypes", r -> obj("subjectList", arr(subjects(r, "QQ", "parentId"))));
        on("ebook/getZxEbookTypes", r -> obj("categoryList", arr(subjects(r, "ZX"))));
        on("ebook/ebookLabelList", r -> obj("ebookLabelList", arr(rows("label", r))));
        // search
        on("ebook/getSearchPage", r -> search(r, r.s("ebookNameOrAuthor")));
        on("ebook/getSearchSelf", r -> search(r, r.s("ebookNameOrAuthor")));
        on("ebook/getEbookSearchPage", r -> search(r, r.s("ebookNameOrAuthor")));
        on("ebook/searchTypePage", list("ebook", "ebookList", "ebookType:subjectId", "~ebookName:ebookName|author"));
        on("ebook/searchTypeQQPage", r -> page(r, rows("ebook", r, "secondCategoryId:subjectId", "~ebookName:ebookName|author").stream()
                .filter(b -> n(b, "ebookFrom") == 2).collect(Collectors.toList()), "ebookList"));
        // shelves
        on("ebook/addToEbookShelf", r -> {
            link("shelf", shelfKey(r));
            r.message = "已加入书架";
            return null;
        });
        on("ebook/delFromEbookShelf", r -> {
            drop("shelf", shelfKey(r));
            return null;
        });
        on("ebook/hasAddToEbookShelf", r -> first("shelf", shelfKey(r)) != null);
        on("ebook/getMyEbookShelf", r -> page(r, outAll("ebook", via("ebook", "shelf", "ebookId", "userId", r.uid(), "type", 1), r), "dataList"));
        on("ebook/getMyEbookShelfNew", r -> {
            JsonObject e = page(r, outAll("course", via("course", "shelf", "ebookId", "userId", r.uid(), "type", 2), r), "dataList");
            String since = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 6 * 86400000L));
            int sec = where("readSum", "userId", r.uid()).stream().filter(x -> s(x, "day").compareTo(since) >= 0).mapToInt(x -> n(x, "totalsec")).sum();
            e.addProperty("myReadTime", String.format("%.2f", sec / 60.0));
            return e;
        });
        on("ebook/getFriends4Ebook", r -> obj("dataList", arr(outAll("user", via("user", "follow", "focusUserId", "userId", r.uid()), r).stream()
                .filter(u -> first("shelf", "userId", s(u, "id"), "ebookId", r.s("ebookId")) != null
                        || first("history", "userId", s(u, "id"), "ebookId", r.s("ebookId")) != null).collect(Collectors.toList()))));
        on("ebook/recommendToFriend", r -> {
            JsonObject u = r.user();
            need("ebook", r.s("ebookId"), "图书不存在");
            for (String to : r.need("friendIds").split(",")) {
                link("bookRecommend", "userId", n(u, "id"), "toId", to.trim(), "ebookId", r.s("ebookId"));
            }
            r.message = "推荐成功";
            return null;
        });
        on("ebook/getRecommendFromFriend", r -> {
            List<JsonObject> books = new ArrayList<>(via("ebook", "bookRecommend", "ebookId", "toId", r.uid()));
            for (JsonObject f : where("follow", "userId", r.uid())) {
                for (JsonObject b : via("ebook", "shelf", "ebookId", "userId", s(f, "focusUserId"), "type", 1)) {
                    if (!books.contains(b)) {
                        books.add(b);
                    }
                }
            }
            return page(r, outAll("ebook", books, r), "dataList");
        });
        // history, marks, reading time
        on("ebook/addEbookHistory", r -> {
            Object[] k = shelfKey(r);
            drop("history", k);
            JsonObject h = add("history", obj(k));
            put(h, "total", r.s("total"));
            return null;
        });
        on("myself/showBookInfo", r -> page(r, outAll("ebook", via("ebook", "history", "ebookId", "userId", r.uid(), "type", 1), r), "list"));
        on("myself/deleteReaded", r -> {
            drop("history", key(r, "userId", "ebookId"));
            return null;
        });
        on("myself/saveEbookMark", r -> {
            Object[] k = key(r, "userId", "type", "ebookId");
            drop("mark", k);
            JsonObject m = add("mark", obj(k));
            put(m, "marks", r.s("marks"));
            put(m, "marksIndex", r.i("marksIndex"));
            return null;
        });
        on("myself/getEbookMark", r -> {
            JsonObject m = first("mark", key(r, "userId", "type", "ebookId"));
            return obj("marks", m == null ? "0" : s(m, "marks"), "marksIndex", m == null ? 0 : n(m, "marksIndex"));
        });
        on("readSum/addCount", r -> {
            Object[] k = key(r, "userId", "resourceType", "sourceId");
            JsonObject x = add("readSum", obj(k));
            put(x, "totalsec", r.i("totalsec"));
            put(x, "day", new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            JsonObject src = byId("1".equals(r.s("resourceType")) ? "ebook" : "4".equals(r.s("resourceType")) ? "column" : "course", r.s("sourceId"));
            if (src != null) {
                put(src, "readCount", n(src, "readCount") + 1);
            }
            if ("1".equals(r.s("resourceType"))) {
                award(r.uid(), "ebookRead");
            }
            return null;
        });
        String[][] periods = {{"day", "0"}, {"week", "6"}, {"month", "29"}};
        for (String[] p : periods) {
            int days = Integer.parseInt(p[1]);
            on("readSum/" + p[0], r -> ownRanking(r, days, all("user")));
            on("readSumCompany/" + p[0], r -> companyRanking(r, days));
            on("readBookSum/" + p[0], r -> obj("list", arr(ranking(r, days, true, null))));
        }
        on("myself/readTime", r -> {
            JsonObject own = ownRanking(r, 6, all("user"));
            JsonObject me = own.getAsJsonObject("userInfo");
            JsonObject myRead = obj("percent", s(own, "overed"), "total", s(own, "total"), "rowNum", s(own, "rowToday"),
                    "addNum", s(own, "movedRow"), "avatar", s(me, "avatar"), "nickName", s(me, "nickname"));
            List<JsonObject> list = new ArrayList<>();
            own.getAsJsonArray("list").forEach(x -> list.add(x.getAsJsonObject()));
            JsonObject e = page(r, list, "list");
            e.add("myRead", myRead);
            return e;
        });
        // reviews
        on("bookreview/createBookReviewImg", r -> {
            JsonObject o = r.rec("bookId", "content");
            put(o, "userId", s(r.user(), "id"));
            put(o, "imgUrl", String.join(",", r.list("urlArray")));
            add("review", o);
            award(n(r.user(), "id"), "comment");
            return null;
        });
        on("bookreview/hotBookReview", r -> obj("bookReviewDetailsList", arr(rows("review", r, "!bookId", "^fabulousCount"))));
        on("bookreview/queryOneBookReviewList", r -> page(r, newest(rows("review", r, "!bookId")), "bookReviewDetailList"));
        on("ebookComment/getEbookCommentPage", r -> page(r, newest(rows("review", r, "!ebookId:bookId")), "dataList"));
        on("bookreview/queryMyBookReviewList", r -> page(r, newest(rows("review", r, "!userId")), "bookReviewDetailList"));
        on("bookreview/queryBookReviewDetailsById", r -> {
            JsonObject o = out("review", need("review", r.s("bookReviewId"), "书评不存在"), r);
            o.add("bookReviewDetail", o.deepCopy());
            return o;
        });
        on("bookreview/getReplyListPage", r -> page(r, rows("reviewReply", r, "!bookReviewId:bookreviewId"), "bookReviewCommentList"));
        on("bookreview/createBrc", r -> {
            JsonObject v = need("review", r.s("bookreviewId"), "书评不存在");
            save("reviewReply", "bookreviewId", "content", "targetId", "userId").apply(r);
            notice(r.s("userId"), r.s("targetId") == null ? s(v, "userId") : r.s("targetId"), 14, s(v, "id"), r.s("content"));
            award(r.uid(), "comment");
            return null;
        });
        on("bookreview/isFabulous", r -> obj("fabuloued", "" + flag("reviewLike", key(r, "bookReviewId", "userId"))));
        on("bookreview/createBRF", r -> {
            JsonObject v = need("review", r.s("bookReviewId"), "书评不存在");
            if (link("reviewLike", key(r, "bookReviewId", "userId"))) {
                notice(r.s("userId"), s(v, "userId"), 13, s(v, "id"), s(v, "content"));
            }
            return null;
        });
        on("bookreview/deleteBRF", unrel("reviewLike", "bookReviewId", "userId"));
    }

    // ---- courses: video courses (sellType COURSE) and audio books (AUDIO), collections, history -----------------

    /**
     * A course served with its chapters; the play URLs of chapters that must be bought (isfree 2) stay out until it is paid,
     * then they are free to the user (the player leaves chapters marked 2 out of its list).
     */
    static JsonObject courseInfo(Req r, JsonObject c) {
        JsonObject o = out("course", c, r);
        JsonArray points = o.has("courseKpoints") ? o.getAsJsonArray("courseKpoints") : new JsonArray();
        for (int i = 0; i < points.size(); i++) {
            JsonObject k = points.get(i).getAsJsonObject();
            if (n(k, "isfree") == 2 && !o.get("payed").getAsBoolean()) {
                k.remove("videourl");
            } else if (n(k, "isfree") == 2) {
                put(k, "isfree", 1);
            }
        }
        o.add("courseKpoints", points);
        o.add("course", o.deepCopy());
        return o;
    }

    static JsonObject course(Req r) {
        JsonObject c = r.s("courseId") != null ? byId("course", r.s("courseId")) : null;
        if (c == null && r.s("courseCode") != null) {
            c = first("course", "courseCode", r.s("courseCode"));
        }
        if (c == null) {
            throw new Fail("课程不存在");
        }
        return c;
    }

    /** The courses the user played, with the lesson and time of the last play. */
    static List<JsonObject> history(Req r, String sellType) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : where("studyHistory", "userId", r.uid())) {
            JsonObject c = out("course", byId("course", s(h, "courseId")), r);
            if (c != null && sellType.equals(s(c, "sellType"))) {
                put(c, "courseName", s(c, "name"));
                put(c, "courseLogo", s(c, "mobileLogo"));
                put(c, "updateTime", s(h, "createTime"));
                put(c, "kpoint", n(h, "kpointId"));
                (c.has("courseKpoints") ? c.getAsJsonArray("courseKpoints") : new JsonArray()).forEach(k -> {
                    if (n(k.getAsJsonObject(), "id") == n(h, "kpointId")) {
                        put(c, "kpointName", s(k.getAsJsonObject(), "name"));
                    }
                });
                rows.add(0, c);
            }
        }
        return rows;
    }

    static void courses() {
        on("course/list", r -> {
            List<JsonObject> rows = rows("course", r, "=sellType", "subjectId", "subjectId1", "=isPay", "ebookId", "~searchName:name|title|ownerName");
            // orderType 1 the most played first, 2 the latest made first, else the newest added
            if ("1".equals(r.s("orderType"))) {
                rows.sort((a, b) -> n(b, "playcount") - n(a, "playcount"));
            } else if ("2".equals(r.s("orderType"))) {
                newest(rows).sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
            } else {
                newest(rows);
            }
            return page(r, rows, "courseList");
        });
        on("audioCourse/list", r -> {
            r.q.putIfAbsent("sellType", new ArrayList<>(Arrays.asList("AUDIO")));
            return page(r, hot(r, rows("course", r, "=sellType", "subjectId", "=isPay"), "playcount"), "courseList");
        });
        on("audioCourse/recommend/list", r -> page(r, rows("course", r, "=type:sellType", "=recommendFlag"), "courseList"));
        on("audioCourse/hotList", r -> obj("courseList", arr(rows("course", r, "^playcount").stream()
                .filter(c -> "AUDIO".equals(s(c, "sellType"))).limit(20).collect(Collectors.toList()))));
        on("expert/recommondCoursePage", r -> page(r, rows("course", r, "=recommendFlag", "^playcount"), "courseList"));
        on("course/columnCourseList", list("course", "courseList", "!columnId"));
        on("column/getVideoList", r -> page(r, r.s("columnId", "userId") == null ? new ArrayList<>() : rows("course", r, "columnId", "userId")
                .stream().filter(c -> !"AUDIO".equals(s(c, "sellType"))).collect(Collectors.toList()), "courseList"));
        // the lessons (kpoints) of the course, or of the column's or expert's courses; a lesson's duration is in seconds
        on("column/getCourseList", r -> {
            List<JsonObject> lessons = new ArrayList<>();
            for (JsonObject c : rows("course", r, "courseId:id", "columnId", "userId", "=sellType")) {
                JsonArray points = c.has("courseKpoints") ? c.getAsJsonArray("courseKpoints") : new JsonArray();
                points.forEach(p -> {
                    JsonObject k = p.getAsJsonObject();
                    int sec = n(k, "duration");
                    lessons.add(obj("id", s(c, "id"), "courseId", n(c, "id"), "courseName", s(c, "name"), "courseLogo", s(c, "mobileLogo"),
                            "litId", n(k, "id"), "litName", s(k, "name"), "addTime", s(c, "addTime"), "assessNum", count("courseAssess", "kpointId", s(k, "id")),
                            "hour", sec < 3600 ? "" : "" + sec / 3600, "minutes", "" + sec / 60 % 60, "seconds", String.format("%02d", sec % 60)));
                });
            }
            return page(r, lessons, "list");
        });
        on("course/info", r -> courseInfo(r, course(r)));
        on("course/detail", r -> courseInfo(r, course(r)));
        on("course/playVideo", r -> {
            JsonObject c = course(r);
            put(c, "playcount", n(c, "playcount") + 1);
            if (r.uid() > 0) {
                drop("studyHistory", "userId", r.uid(), "courseId", s(c, "id"));
                add("studyHistory", obj("userId", r.uid(), "courseId", s(c, "id"), "kpointId", r.s("kpointId")));
            }
            JsonObject o = out("course", c, r);
            JsonObject col = out("column", byId("column", s(c, "columnId")), r);
            if (col != null) {
                o.add("column", col);
            }
            return o;
        });
        // the level-1 subjects, each with its level-2 ones in childSubjectList (the tag rows show those under the chosen one)
        on("audioCourse/subject/list", r -> arr(subjects(r, r.s("type") == null ? "AUDIO" : r.s("type"), "=recommendFlag").stream()
                .filter(o -> n(o, "parentId") == 0).collect(Collectors.toList())));
        on("audioCourse/subject/levelTwoList", r -> arr(subjects(r, "AUDIO").stream().filter(o -> n(o, "parentId") != 0).collect(Collectors.toList())));
        on("audioCourse/studyHistory/add", r -> {
            Object[] k = key(r, "userId", "courseId");
            drop("studyHistory", k);
            JsonObject h = add("studyHistory", obj(k));
            put(h, "kpointId", r.s("kpointId"));
            put(h, "currentSpeed", r.s("currentSpeed"));
            return null;
        });
        on("myself/getAudioListHistory", r -> page(r, history(r, "AUDIO"), "list"));
        on("myself/getVideoListHistory", r -> page(r, history(r, "COURSE"), "list"));
        on("myself/deleteAudioListHistory", unrel("studyHistory", "userId", "courseId"));
        on("myself/deleteVideoListHistory", unrel("studyHistory", "userId", "courseId"));
        on("course/collectCourse", r -> {
            course(r);
            rel("collect", "userId", "courseId").apply(r);
            r.message = "收藏成功";
            return null;
        });
        on("course/unCollectCourse", unrel("collect", "userId", "courseId"));
        on("course/myfavList", r -> page(r, outAll("course", via("course", "collect", "courseId", "userId", r.uid()), r), "courseList"));
        on("courseAssess/list", list("courseAssess", "assessList", "kpointId", "^id"));
        on("perchased/list", r -> {
            String type = "BOOK".equals(r.s("type")) ? "ebook" : "course";
            return page(r, rows(type, r).stream().filter(o -> "ebook".equals(type) ? n(o, "isPaid") == 1 : o.get("payed").getAsBoolean())
                    .collect(Collectors.toList()), "dataList");
        });
        on("integral/integralCourseList", r -> {
            JsonObject e = page(r, rows("course", r).stream().filter(c -> n(c, "integral") > 0).collect(Collectors.toList()), "courseList");
            e.addProperty("allScore", out("user", r.user(), r).get("integral").getAsInt());
            return e;
        });
        // the courses exchanged for points: the points they cost and when
        on("integral/payedCourseList", r -> page(r, where("paid", "userId", r.uid(), "type", "integral").stream().map(p -> {
            JsonObject c = out("course", byId("course", s(p, "waresId")), r);
            return c == null ? null : put(put(c, "score", n(c, "integral")), "createTime", s(p, "createTime"));
        }).filter(java.util.Objects::nonNull).collect(Collectors.toList()), "courseList"));
        // a course priced in points exchanged for them: the points taken as a used record, the course kept as exchanged
        on("integral/payCourse", r -> {
            int uid = n(r.user(), "id");
            JsonObject c = course(r);
            int price = n(c, "integral");
            if (price <= 0) {
                throw new Fail("该课程不能用积分兑换");
            }
            if (paid(uid, "integral", s(c, "id"))) {
                throw new Fail("已兑换过该课程");
            }
            if (n(out("user", user(uid), r), "integral") < price) {
                throw new Fail("积分不足，无法兑换");
            }
            add("integral", obj("userId", uid, "score", -price, "description", "兑换课程《" + s(c, "name") + "》"));
            add("paid", obj("userId", uid, "type", "integral", "waresId", n(c, "id")));
            r.message = "兑换成功";
            return null;
        });
    }

    // ---- columns, experts, articles, questions to experts, live shows, short videos --------------------------

    static JsonObject listBean(JsonObject column) {
        return obj("id", n(column, "id"), "logo", s(column, "logo"), "columnName", s(column, "columnName"),
                "clickCount", n(column, "clickCount"), "introduction", s(column, "introduction"), "isFavor", n(column, "isFavor"));
    }

    static JsonObject experts(Req r, List<JsonObject> columns) {
        return page(r, columns.stream().map(Api::listBean).collect(Collectors.toList()), "list");
    }

    static JsonObject liveColumn(JsonObject o) {
        JsonArray sources = o.has("sourceList") ? o.getAsJsonArray("sourceList") : new JsonArray();
        JsonObject now = null;
        // when it last gave a course: the latest start of its lives begun by now, else when it was made
        String publish = null;
        for (int i = 0; i < sources.size(); i++) {
            JsonObject src = sources.get(i).getAsJsonObject();
            if (now == null || "1".equals(s(src, "liveStatus"))) {
                now = src;
            }
            String start = s(src, "startTime");
            if (start != null && start.compareTo(now()) <= 0 && (publish == null || start.compareTo(publish) > 0)) {
                publish = start;
            }
        }
        o.add("source", now);
        put(o, "publishTime", publish == null ? s(o, "createTime") : publish);
        put(o, "liveCount", sources.size());
        JsonObject cat = byId("liveTag", s(o, "categoryId"));
        put(o, "categoryName", s(cat, "name"));
        return o;
    }

    static void columns() {
        on("column/list", r -> page(r, rows("column", r, "~columnName:columnName|ownerName").stream()
                .filter(c -> r.s("type") == null || r.s("type").equalsIgnoreCase(s(c, "type"))).collect(Collectors.toList()), "columnList"));
        on("column/info", one("column", "columnId"));
        on("column/getColumnHome", r -> {
            JsonObject c = out("column", need("column", r.s("columnId"), "专栏不存在"), r);
            put(need("column", r.s("columnId"), ""), "clickCount", n(c, "clickCount") + 1);
            List<JsonObject> list = new ArrayList<>(Arrays.asList(c.deepCopy()));
            list.addAll(outAll("column", where("column", "ownerId", s(c, "ownerId")), r).stream().filter(o -> !s(o, "id").equals(s(c, "id"))).collect(Collectors.toList()));
            c.add("columnList", arr(list));
            return c;
        });
        on("column/owner/createColumnFollow", r -> {
            need("column", r.s("columnId"), "专栏不存在");
            return rel("colFollow", "columnId", "userId").apply(r);
        });
        on("column/owner/deleteColumnFollow", unrel("colFollow", "columnId", "userId"));
        on("column/subscribe", r -> {
            JsonObject c = out("column", need("column", r.s("columnId"), "专栏不存在"), r);
            if (n(c, "isFree") != 1 && num(s(c, "price")) > 0) {
                throw new Fail("该专栏需付费订阅");
            }
            rel("colFollow", "columnId", "userId").apply(r);
            r.message = "关注成功";
            return null;
        });
        on("column/statistics", r -> {
            String id = r.need("columnId");
            return obj("topicCount", count("topic", "columnId", id), "courseNum", count("course", "columnId", id, "sellType", "COURSE"),
                    "audioNum", count("course", "columnId", id, "sellType", "AUDIO"), "liveNum", count("live", "columnId", id));
        });
        on("column/owner/list", r -> experts(r, rows("column", r, "=type")));
        on("column/owner/hotList", r -> experts(r, rows("column", r, "^clickCount")));
        on("column/owner/recommendList", r -> experts(r, rows("column", r).stream().filter(c -> n(c, "recommendFlag") == 1).collect(Collectors.toList())));
        on("column/recommend/list", r -> arr(rows("column", r).stream().filter(c -> n(c, "recommendFlag") == 1).limit(Math.max(1, r.i("pageSize") > 0 ? r.i("pageSize") : 10))
                .map(Api::listBean).collect(Collectors.toList())));
        on("column/myPayedList", r -> arr(rows("column", r).stream().filter(c -> n(c, "hasPay") == 1).collect(Collectors.toList())));
        on("column/myfocusOrgList", r -> arr(outAll("column", via("column", "colFollow", "columnId", "userId", r.uid()), r)));
        on("column/getTopicList", r -> page(r, posts(r, "!columnId", "=delFlag"), "list"));
        on("column/getLiveList", list("live", "list", "!columnId"));
        on("column/getLiveTagList", items("liveTag"));
        on("column/getLiveColumnList", r -> page(r, rows("liveColumn", r, "categoryId", "=isExpert", "userId").stream().map(Api::liveColumn)
                .collect(Collectors.toList()), "list"));
        on("column/getLiveColumnDetail", r -> liveColumn(out("liveColumn", need("liveColumn", r.s("id"), "直播不存在"), r)));
        on("column/myPayedArticle/list", r -> page(r, rows("article", r).stream().filter(a -> {
            JsonObject c = out("column", byId("column", s(a, "columnId")), r);
            return c != null && n(c, "hasPay") == 1;
        }).collect(Collectors.toList()), "articles"));
        // experts are users of userType 5
        on("expert/getPage", r -> page(r, rows("user", r, "categoryId", "=recommendFlag").stream().filter(u -> n(u, "userType") == 5)
                .map(u -> expert(r, u)).collect(Collectors.toList()), "list"));
        on("expert/detail", r -> {
            JsonObject u = out("user", need("user", r.s("expertId"), "专家不存在"), r);
            if (n(u, "userType") != 5) {
                throw new Fail("专家不存在");
            }
            return expert(r, u);
        });
        on("expert/getCategoryPage", r -> arr(subjects(r, "EXPERT", "=recommendFlag")));
        on("expert/topicList", r -> page(r, posts(r, "!userId"), "searchList"));
        on("expert/recommondLivePage", r -> page(r, rows("live", r, "^id"), "liveList"));
        // articles
        on("article/getArticlePage", r -> page(r, newest(rows("article", r, "=category", "authorId", "authorld:authorId", "columnId")), "dataList"));
        on("article/getArticleFree", r -> obj("dataList", arr(rows("article", r, "!authorId").stream().filter(a -> n(a, "isFree") == 1)
                .collect(Collectors.toList()))));
        on("article/getHotArticlePage", r -> page(r, rows("article", r, "^readCount"), "dataList"));
        // activities and news: the given category, or the platform's own articles (of no column and of none of the column
        // pages' categories: 2 expert posts, 3 company, 4 service provider)
        on("article/getZixunHuodongPage", r -> page(r, newest(rows("article", r, "=category")).stream().filter(a -> r.s("category") != null
                || !a.has("columnId") && !Arrays.asList("2", "3", "4").contains(s(a, "category"))).collect(Collectors.toList()), "dataList"));
        on("article/getArticleOne", r -> {
            JsonObject a = need("article", r.s("id"), "文章不存在");
            put(a, "readCount", n(a, "readCount") + 1);
            JsonObject o = out("article", a, r);
            return obj("dataOne", o, "isJoin", n(o, "isJoin"));
        });
        on("article/joinArticle", r -> {
            need("article", r.s("articleId"), "文章不存在");
            Object[] k = key(r, "articleId", "userId");
            if ("1".equals(r.s("status"))) {
                link("articleJoin", k);
            } else {
                drop("articleJoin", k);
            }
            return null;
        });
        on("article/getArticleInfo", r -> {
            JsonObject a = need("article", r.s("id"), "文章不存在");
            return StubServer.Raw.html("<html><head><meta charset=\"utf-8\"><title>" + esc(s(a, "title")) + "</title></head><body><h3>"
                    + esc(s(a, "title")) + "</h3>" + (s(a, "content") == null ? "" : s(a, "content")) + "</body></html>");
        });
        // questions to a column's expert
        on("column/sug/list", r -> page(r, "hot".equals(r.s("orderType")) ? rows("sug", r, "!columnId", "~title:title|content", "^replyCount")
                : newest(rows("sug", r, "!columnId", "~title:title|content")), "sugSuggests"));
        on("column/sug/addSug", r -> {
            need("column", r.s("columnId"), "专栏不存在");
            return save("sug", "columnId", "content", "title", "userId").apply(r);
        });
        on("column/sug/focus", r -> {
            need("sug", r.s("sugId"), "问题不存在");
            return rel("sugFocus", "sugId", "userId").apply(r);
        });
        on("column/sug/cancelFocus", unrel("sugFocus", "sugId", "userId"));
        on("column/sug/myFocusedSugList", r -> page(r, outAll("sug", via("sug", "sugFocus", "sugId", "userId", r.uid()), r), "sugList"));
        on("column/sug/replyList", list("sugReply", "replyList", "!sugId"));
        on("column/sug/addReply", r -> {
            need("sug", r.s("sugId"), "问题不存在");
            save("sugReply", "sugId", "content", "userId").apply(r);
            award(r.uid(), "comment");
            return null;
        });
        on("column/sug/pollToReply", r -> {
            need("sugReply", r.s("replyId"), "回答不存在");
            Object[] k = key(r, "replyId", "userId");
            if (first("sugPoll", k) != null) {
                throw new Fail("你已经评价过了");
            }
            JsonObject p = add("sugPoll", obj(k));
            put(p, "type", r.i("type"));
            return null;
        });
        // live shows
        on("liveShow/list", list("live", "liveList", "columnId", "=status"));
        on("liveShow/playBack/list", r -> page(r, rows("live", r, "columnId").stream().filter(l -> s(l, "backUrl") != null)
                .collect(Collectors.toList()), "playBackList"));
        on("liveShow/info", r -> {
            JsonObject l = out("live", need("live", r.s("id"), "直播不存在"), r);
            if (r.uid() > 0) {
                link("liveHistory", "userId", r.uid(), "liveId", s(l, "id"));
            }
            return l;
        });
        on("myself/getLiveShowListHistory", r -> page(r, outAll("live", via("live", "liveHistory", "liveId", "userId", r.uid()), r), "list"));
        on("liveShow/recommend/list", r -> arr(rows("live", r, "=recommendFlag").stream().filter(l -> !"3".equals(s(l, "status")))
                .collect(Collectors.toList())));
        on("liveShow/subscribe/list", r -> arr(outAll("live", via("live", "liveSub", "liveId", "userId", r.uid()), r)));
        on("liveShow/subscribe/add", r -> {
            need("live", r.s("liveId"), "直播不存在");
            rel("liveSub", "liveId", "userId").apply(r);
            r.message = "预约成功";
            return null;
        });
        on("liveShow/subscribe/del", unrel("liveSub", "liveId", "userId"));
        // short videos of experts
        // the expert's own list asks by status (1 pending, 2 passed, 3 rejected); the public page sends none and shows the passed ones
        on("smallVideo/getPage", r -> {
            r.q.putIfAbsent("status", new ArrayList<>(Arrays.asList("2")));
            return page(r, newest(rows("smallVideo", r, "expertId", "=status")), "list");
        });
        on("smallVideo/addVideo", r -> {
            JsonObject u = need("user", r.s("expertId"), "请先登录");
            if (n(u, "userType") != 5) {
                throw new Fail("只有专家可以上传视频");
            }
            JsonObject v = add("smallVideo", r.rec("expertId", "title", "videoId:videoid"));
            put(v, "smallVideoTitle", r.s("title"));
            put(v, "status", 1);
            return null;
        });
        on("smallVideo/delete", del("smallVideo", "id"));
        on("smallVideo/detail", r -> {
            JsonObject v = out("smallVideo", need("smallVideo", r.s("id"), "视频不存在"), r);
            List<JsonObject> list = new ArrayList<>(Arrays.asList(v));
            list.addAll(newest(rows("smallVideo", r, "expertId:expertId", "=status")).stream().filter(o -> !s(o, "id").equals(s(v, "id")))
                    .collect(Collectors.toList()));
            return obj("video", arr(list));
        });
        on("smallVideo/colloct", r -> {
            need("smallVideo", r.s("id"), "视频不存在");
            return rel("videoCollect", "id:videoId", "userId").apply(r);
        });
        on("smallVideo/uncolloct", unrel("videoCollect", "id:videoId", "userId"));
        on("smallVideo/colloctList", r -> page(r, outAll("smallVideo", via("smallVideo", "videoCollect", "videoId", "userId", r.uid()), r), "list"));
        on("smallVideo/getNotifyUrl", r -> obj("notifyUrl", config("notifyUrl")));
        on("smallVideo/addViewNum", r -> {
            JsonObject v = need("smallVideo", r.s("id"), "视频不存在");
            put(v, "viewNums", n(v, "viewNums") + 1);
            return null;
        });
        // comments of a short video (the player's comment panel)
        on("smallVideo/commentList", r -> page(r, newest(rows("videoComment", r, "!videoId")), "list"));
        on("smallVideo/addComment", r -> {
            need("smallVideo", r.s("videoId"), "视频不存在");
            save("videoComment", "videoId", "userId", "content").apply(r);
            award(r.uid(), "comment");
            return null;
        });
    }

    static JsonObject expert(Req r, JsonObject u) {
        put(u, "hasPay", paid(r.uid(), "4", s(u, "id")) || n(u, "isFree") == 1 ? 1 : 0);
        return u;
    }

    /** The day a year after the given time (a subscription's renewal: prices are per year). */
    static String yearAfter(String time) {
        try {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time));
            c.add(java.util.Calendar.YEAR, 1);
            return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** The address of a partner's page (game, paid zone) for the user: the replacement's page "zone" with the user's token. */
    static String zone(JsonObject u, String title) {
        JsonObject t = first("zoneToken", "userId", s(u, "id"), "title", title);
        if (t == null) {
            t = add("zoneToken", obj("userId", s(u, "id"), "title", title, "token", Long.toHexString(RND.nextLong())));
        }
        return StubServer.STATIC_HOST + "/zone?token=" + s(t, "token");
    }

    static String config(String name) {
        JsonObject c = first("config", "name", name);
        if (c == null) {
            throw new Fail("暂未开通");
        }
        return s(c, "value");
    }

    static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- activities (votes, posts, questionnaires), points and signing in ------------------------------------

    static String today(int back) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - back * 86400000L));
    }

    /** Days signed in a row, up to today (or yesterday when today is not signed yet). */
    static int streak(int uid) {
        int start = first("sign", "userId", uid, "day", today(0)) != null ? 0 : 1;
        int n = 0;
        while (first("sign", "userId", uid, "day", today(start + n)) != null) {
            n++;
        }
        return n;
    }

    static int score(String keyword) {
        JsonObject t = first("integralTemp", "keyword", keyword);
        return t == null ? 0 : n(t, "score");
    }

    static void points(int uid, int score, String description) {
        add("integral", obj("userId", uid, "score", score, "description", description, "day", today(0)));
    }

    /** The points that a task (an integralTemp record) gave the user today, recorded under its name. */
    static int scoredToday(int uid, JsonObject t) {
        return where("integral", "userId", uid, "day", today(0), "description", s(t, "name")).stream().mapToInt(i -> n(i, "score")).sum();
    }

    /** The points of a task (its integralTemp record by keyword) under its name, while today's total for it stays within its topScore. */
    static void award(int uid, String keyword) {
        JsonObject t = first("integralTemp", "keyword", keyword);
        if (t == null || user(uid) == null) {
            return;
        }
        if (scoredToday(uid, t) + n(t, "score") <= n(t, "topScore")) {
            points(uid, n(t, "score"), s(t, "name"));
        }
    }

    static boolean joined(int uid, String activityId) {
        return first("vote", "userId", uid, "activityId", activityId) != null
                || first("activityTopic", "userId", uid, "activityId", activityId) != null
                || first("answer", "userId", uid, "activityId", activityId) != null;
    }

    static void activities() {
        on("activity/list", list("activity", "list", "^id"));
        on("activity/myList", r -> page(r, newest(rows("activity", r).stream().filter(a -> joined(r.uid(), s(a, "id")))
                .collect(Collectors.toList())), "list"));
        on("activity/detail", r -> {
            JsonObject a = need("activity", r.s("activityId"), "活动不存在");
            put(a, "viewNum", n(a, "viewNum") + 1);
            String id = s(a, "id");
            JsonObject o = out("activity", a, r);
            put(o, "activityId", id);
            if (!o.has("descript")) {
                put(o, "descript", java.util.Objects.toString(s(o, "actInfo"), ""));
            }
            put(o, "voteNum", count("vote", "activityId", id));
            put(o, "userNum", (int) all("user").stream().filter(u -> joined(n(u, "id"), id)).count());
            put(o, "hasVote", first("vote", "activityId", id, "userId", r.uid()) != null);
            put(o, "hasTopic", first("activityTopic", "activityId", id, "userId", r.uid()) != null
                    || first("answer", "activityId", id, "userId", r.uid()) != null);
            return o;
        });
        on("activity/voteTopicList", r -> {
            JsonObject e = page(r, rows("activityTopic", r, "!activityId", "~title:title|nickname"), "list");
            e.addProperty("hasVote", first("vote", "activityId", r.s("activityId"), "userId", r.uid()) != null);
            return e;
        });
        on("activity/myVotedList", r -> page(r, rows("activityTopic", r, "!activityId").stream().filter(t -> n(t, "myVoteNum") > 0)
                .collect(Collectors.toList()), "list"));
        on("activity/rowlist", r -> {
            r.q.put("activityId", r.list("id"));
            List<JsonObject> rows = rows("activityTopic", r, "!activityId", "^voteNum");
            for (int i = 0; i < rows.size(); i++) {
                put(rows.get(i), "rowNum", i + 1);
            }
            return page(r, rows, "list");
        });
        on("activity/vote", r -> {
            JsonObject a = need("activity", r.s("activityId"), "活动不存在");
            JsonObject t = need("activityTopic", r.s("topicId"), "作品不存在");
            if (!s(a, "id").equals(s(t, "activityId"))) {
                throw new Fail("作品不存在");
            }
            // hasVote tells that the user had already voted for the entry (nothing counted)
            if (!link("vote", key(r, "activityId", "topicId", "userId"))) {
                r.message = "您已经为该作品投过票了";
                return obj("hasVote", true);
            }
            r.message = "投票成功，您已投出" + count("vote", "activityId", s(a, "id"), "userId", r.uid()) + "票";
            return obj("hasVote", false);
        });
        on("activity/topicfrontList", r -> page(r, "1".equals(r.s("sort")) ? rows("activityTopic", r, "!activityId", "^voteNum")
                : newest(rows("activityTopic", r, "!activityId")), "list"));
        on("activity/topicbackList", r -> page(r, newest(rows("activityTopic", r, "!activityId", "!userId")), "list"));
        on("activity/questionList", r -> {
            JsonObject e = page(r, rows("question", r, "!activityId"), "list");
            e.addProperty("hasAnswer", first("answer", "activityId", r.s("activityId"), "userId", r.uid()) != null);
            return e;
        });
        on("activity/answer", r -> {
            need("activity", r.s("activityId"), "活动不存在");
            if (!link("answer", key(r, "activityId", "userId"))) {
                throw new Fail("你已经答过题了");
            }
            JsonObject a = first("answer", "activityId", r.s("activityId"), "userId", r.uid());
            put(a, "questionIds", r.s("questionIds"));
            put(a, "answerIds", r.s("answerIds"));
            r.message = "提交成功";
            return null;
        });
        // points
        on("integral/signInfo", r -> {
            int uid = n(r.user(), "id");
            int days = streak(uid);
            JsonObject e = obj("signed", first("sign", "userId", uid, "day", today(0)) != null,
                    "signInfo", obj("userId", uid, "contineCount", days, "count", count("sign", "userId", uid)));
            for (int d : new int[]{7, 14, 30}) {
                boolean got = first("integral", "userId", uid, "description", "连续签到" + d + "天") != null;
                e.addProperty("signed" + d, got ? 1 : days < d ? 2 : 0);
                e.addProperty("score" + d, score("sign" + d));
            }
            return e;
        });
        on("integral/sign", r -> {
            int uid = n(r.user(), "id");
            if (!link("sign", "userId", uid, "day", today(0))) {
                throw new Fail("今天已经签到过了");
            }
            points(uid, score("sign"), "签到");
            r.message = "签到成功";
            return null;
        });
        on("integral/signDays", r -> {
            int uid = n(r.user(), "id");
            int d = r.i("day");
            String what = "连续签到" + d + "天";
            if (streak(uid) < d) {
                throw new Fail("连续签到天数不足");
            }
            if (first("integral", "userId", uid, "description", what) != null) {
                throw new Fail("已经领取过了");
            }
            points(uid, score("sign" + d), what);
            r.message = "领取成功";
            return null;
        });
        on("integral/tempList", r -> {
            int uid = n(r.user(), "id");
            List<JsonObject> list = rows("integralTemp", r);
            int todayScore = 0;
            for (JsonObject i : where("integral", "userId", uid, "day", today(0))) {
                todayScore += n(i, "score");
            }
            for (JsonObject t : list) {
                // as the task list reads it: 0 done today (its topScore reached), 1 still to do; todaySorce the points the task gave today
                int got = scoredToday(uid, t);
                put(t, "finished", got < n(t, "topScore") ? 1 : 0);
                put(t, "todaySorce", got);
            }
            return obj("allScore", n(out("user", user(uid), r), "integral"), "todayScore", todayScore,
                    "signed", first("sign", "userId", uid, "day", today(0)) != null, "list", arr(list));
        });
        on("integral/integralRecord", r -> {
            String flag = r.s("flag");
            // flag as the points history tabs send it: 1 all, 2 earned, 3 used
            JsonObject e = page(r, newest(rows("integral", r, "!userId").stream().filter(i -> "2".equals(flag) ? n(i, "score") > 0
                    : !"3".equals(flag) || n(i, "score") < 0).collect(Collectors.toList())), "list");
            e.addProperty("allScore", n(out("user", r.user(), r), "integral"));
            return e;
        });
    }

    // ---- money: wallet, pay password, prices, orders, subscriptions, vouchers, paid zones -----------------------
    // Nothing here adds coins or buys: only a test's own call (StubServer control "paid") sets a paid state.

    static JsonObject wallet(JsonObject u) {
        return obj("coin", n(u, "coin"), "balance", n(u, "coin"), "coinStr", coins(u), "balanceStr", coins(u),
                "noPassword", u.has("payPassword") ? 1 : 0);
    }

    static void pay() {
        on("pay/myWallet", r -> wallet(r.user()));
        on("user/account/info", r -> {
            JsonObject e = page(r, newest(rows("walletDetail", r, "!userId")), "accList");
            e.add("userAccount", obj("balance", coins(r.user())));
            return e;
        });
        on("pay/myWalletDetailPage", r -> page(r, newest(rows("walletDetail", r, "!userId")), "list"));
        on("pay/getChargeTemplate", items("chargeTemplate"));
        on("pay/recharge", r -> {
            r.user();
            need("chargeTemplate", r.need("templateId"), "充值金额不存在");
            throw new Fail("支付暂未开通");
        });
        on("pay/setPassword", r -> {
            JsonObject u = r.user();
            if (u.has("payPassword")) {
                throw new Fail("已设置支付密码");
            }
            put(u, "payPassword", r.need("password"));
            return null;
        });
        on("pay/changePassword", r -> {
            JsonObject u = r.user();
            checkCode(s(u, "mobile"), r.s("code"));
            put(u, "payPassword", r.need("password"));
            return null;
        });
        on("pay/resetPassword", r -> {
            JsonObject u = r.user();
            if (!r.need("oldPassword").equals(s(u, "payPassword"))) {
                throw new Fail("原支付密码错误");
            }
            put(u, "payPassword", r.need("password"));
            return null;
        });
        on("pay/checkPayPassword", r -> {
            JsonObject u = r.user();
            if (!u.has("payPassword")) {
                throw new Fail("请先设置支付密码");
            }
            if (!r.need("password").equals(s(u, "payPassword"))) {
                throw new Fail("支付密码错误");
            }
            return null;
        });
        on("pay/buy", r -> {
            JsonObject u = r.user();
            // Never buys anything: the answer is the low-balance failure when the coin sent
            // exceeds the user's coins, and the not-opened failure otherwise.
            throw new Fail(n(u, "coin") < r.i("coin") ? "余额不足，请先充值" : "支付暂未开通");
        });
        on("accountOrder/create", r -> {
            JsonObject o = add("order", obj("userId", n(r.user(), "id"), "orderCode", "R" + System.currentTimeMillis(), "status", 1,
                    "orderType", 9, "price", r.i("balance"), "payType", r.s("payType")));
            return obj("orderInfo", "orderCode=" + s(o, "orderCode"));
        });
        on("apple/product/list", items("product"));
        // orders of a column, audio book or e-book (typeStude COLUMN | AUDIO | BOOK), made unpaid (status 1, which the order page
        // shows as 待付款; 0 is 交易成功); paying them answers unpaid
        on("order/create", r -> {
            JsonObject u = r.user();
            String kind = "COLUMN".equals(r.s("type")) ? "column" : "BOOK".equals(r.s("type")) ? "ebook" : "course";
            JsonObject w = out(kind, need(kind, r.s("otherId"), "商品不存在"), r);
            if (n(w, "hasPay") == 1) {
                throw new Fail("已购买");
            }
            String name = s(w, "ebook".equals(kind) ? "ebookName" : "column".equals(kind) ? "columnName" : "name");
            String price = "course".equals(kind) ? String.valueOf(n(w, "currentprice")) : s(w, "price");
            return add("order", obj("userId", n(u, "id"), "orderCode", "D" + System.currentTimeMillis(), "status", 1,
                    "orderType", payType(kind, w), "waresId", s(w, "id"), "waresName", name, "name", name, "price", price,
                    "coin", num(price) * 100, "coinStr", String.format("%.2f", num(price) * 1.0)));
        });
        on("order/doPay", r -> {
            JsonObject o = need("order", r.s("orderId"), "订单不存在");
            if (n(o, "userId") != n(r.user(), "id")) {
                throw new Fail("订单不存在");
            }
            put(o, "payType", r.need("payType"));
            return obj("orderInfo", "orderCode=" + s(o, "orderCode"), "appid", "");
        });
        on("pay/priceList", r -> {
            String coin = coins(r.user());
            return arr(rows("price", r, "=targetType", "targetId").stream().map(p -> {
                put(p, "coinStr", String.format("%.2f", n(p, "coin") / 100.0));
                put(p, "userCoinStr", coin);
                return p;
            }).collect(Collectors.toList()));
        });
        on("pay/myOrdersPage", list("order", "list", "!userId", "=orderType", "~waresName:waresName"));
        on("pay/myOrderDetail", one("order", "id"));
        on("pay/mySubList", r -> arr(where("paid", "userId", n(r.user(), "id")).stream()
                .filter(p -> Arrays.asList("4", "5", "7").contains(s(p, "type")) && (r.s("targetType") == null || r.s("targetType").equals(s(p, "type"))))
                .map(p -> {
                    JsonObject t = "4".equals(s(p, "type")) ? user(s(p, "waresId")) : byId("5".equals(s(p, "type")) ? "column" : "viva", s(p, "waresId"));
                    String name = t == null ? null : s(t, "4".equals(s(p, "type")) ? "nickname" : "5".equals(s(p, "type")) ? "columnName" : "vivaName");
                    return obj("id", n(p, "id"), "userId", n(p, "userId"), "targetType", n(p, "type"), "targetId", s(p, "waresId"),
                            "targetName", name, "columnName", name, "targetImg", t == null ? null : s(t, "4".equals(s(p, "type")) ? "avatar" : "logo"),
                            "introduction", t == null ? null : s(t, "introduction"), "createDate", s(p, "createDate"),
                            "endDateStr", yearAfter(s(p, "createDate")),
                            "targetInfo", java.util.Objects.toString(s(t, "4".equals(s(p, "type")) ? "signature" : "introduction"), ""));
                }).filter(o -> r.s("search") == null || String.valueOf(s(o, "targetName")).contains(r.s("search"))).collect(Collectors.toList())));
        on("pay/cancel", r -> {
            if (!drop("paid", "userId", n(r.user(), "id"), "type", r.need("targetType"), "waresId", r.need("targetId"))) {
                throw new Fail("未订阅");
            }
            return null;
        });
        on("pay/goShop", r -> {
            r.user();
            return null;
        });
        on("zyStoreCard/list", list("card", "list"));
        // the user's bought cards (paid of type 10 on the card's id), not yet exchanged (cardStatus 0) unless stored otherwise
        on("zyStoreCard/mylist", r -> page(r, outAll("card", via("card", "paid", "waresId", "userId", r.uid(), "type", "10"), r).stream()
                .map(c -> c.has("cardStatus") ? c : put(c, "cardStatus", "0")).collect(Collectors.toList()), "list"));
        on("zyStoreCard/getZystoreUrl", r -> {
            r.user();
            return obj("url", config("zystoreUrl"));
        });
        on("zyStoreCard/getCardCashUrl", r -> {
            JsonObject card = first("card", "cardNum", r.need("cardNum"));
            if (card == null || !paid(n(r.user(), "id"), "10", s(card, "id"))) {
                throw new Fail("未购买该卡");
            }
            return obj("url", config("cardCashUrl"));
        });
        on("ticket/list", list("ticket", "list", "!userId"));
        on("ticket/use", r -> {
            JsonObject u = r.user();
            JsonObject t = first("ticket", "ticketCode", r.need("ticketCode"));
            if (t == null || t.has("userId")) {
                throw new Fail("兑换码无效");
            }
            put(t, "userId", s(u, "id"));
            put(t, "updateDate", now());
            r.message = "兑换成功";
            return null;
        });
        // the gift packs: the services (viva/info's zones, with a type) are not listed
        on("viva/getPage", r -> page(r, rows("viva", r).stream().filter(v -> !v.has("type")).map(v -> {
            put(v, "isPayed", paid(r.uid(), "7", s(v, "id")) ? 1 : 0);
            put(v, "isOk", paid(r.uid(), "7", s(v, "id")) ? 1 : 0);
            put(v, "vivaId", s(v, "id"));
            return v;
        }).collect(Collectors.toList()), "list"));
        on("viva/memberPage", r -> {
            JsonObject v = first("viva", "memberType", r.s("memberType"));
            JsonObject e = page(r, rows("vivaMember", r, "=memberType"), "list");
            if (v != null) {
                e.addProperty("vivaId", n(v, "id"));
                e.addProperty("vivaName", s(v, "vivaName"));
                e.addProperty("isPayed", paid(r.uid(), "7", s(v, "id")) ? 1 : 0);
            }
            return e;
        });
        // The kinds of content in a pack (0 e-books, 1 audio), each with the pack's zone flags.
        on("viva/giftMemberTypes", r -> {
            JsonObject v = need("viva", r.need("id"), "礼包不存在");
            return arr(where("vivaMember", "vivaId", s(v, "id")).stream().map(m -> s(m, "memberType")).distinct()
                    .map(t -> put(v.deepCopy(), "memberType", num(t))).collect(Collectors.toList()));
        });
        on("viva/giftMemberPage", list("vivaMember", "list", "categoryId", "=memberType", "id:vivaId", "~memberName:memberName|name"));
        // a gift of a pack (vivaId) answers the pack as its id, the gift as ticketId: the gift list opens the pack's contents
        on("viva/giftPage", r -> page(r, rows("gift", r, "!userId").stream().map(g -> g.has("vivaId") ? put(put(g, "ticketId", n(g, "id")), "id", n(g, "vivaId")) : g)
                .collect(Collectors.toList()), "list"));
        on("viva/getGift", r -> {
            JsonObject u = r.user();
            JsonObject g = first("gift", "code", r.need("code"));
            if (g == null || g.has("userId")) {
                throw new Fail("兑换码无效");
            }
            put(g, "userId", s(u, "id"));
            r.message = "领取成功";
            return null;
        });
        on("viva/info", r -> {
            JsonObject v = first("viva", "type", r.need("type"));
            if (v == null) {
                throw new Fail("服务不存在");
            }
            JsonObject e = out("viva", v, r);
            JsonObject u = user(r.uid());
            if (u != null) {
                wallet(u).entrySet().forEach(x -> e.add(x.getKey(), x.getValue()));
            }
            put(e, "priceStr", String.format("%.2f", n(v, "price") / 100.0));
            return e;
        });
        on("viva/goOut", r -> {
            JsonObject u = r.user();
            JsonObject v = first("viva", "type", r.need("type"));
            if (v == null) {
                throw new Fail("服务不存在");
            }
            if (!paid(n(u, "id"), "8", s(v, "id")) && !paid(n(u, "id"), "7", s(v, "id"))) {
                return obj("token", "");
            }
            return obj("token", zone(u, s(v, "vivaName")));
        });
    }

    // ---- the rest: banners, notices, channels, pictures, settings, uploads ----------------------------------

    static void misc() {
        on("website/banner/list", items("banner", "=keyWord"));
        on("notic/list", r -> obj("list", arr(rows("notic", r, "=type", "^id"))));
        on("channel/list", list("channel", "channelList"));
        on("pic/categoryList", items("picCategory"));
        on("pic/casePage", list("picCase", "list", "categoryId"));
        on("pic/picPage", list("pic", "list", "!caseId"));
        on("getGameToken", r -> obj("token", zone(r.user(), "游戏")));
        // the partner's page that a zone address opens: it knows the user by the token
        on("zone", r -> {
            JsonObject t = first("zoneToken", "token", r.need("token"));
            JsonObject u = t == null ? null : user(s(t, "userId"));
            if (u == null) {
                throw new Fail("登录已失效");
            }
            return StubServer.Raw.html("<html><head><meta charset=\"utf-8\"><title>" + esc(s(t, "title")) + "</title></head><body><h3>"
                    + esc(s(t, "title")) + "</h3><p>" + esc(s(u, "nickname")) + "</p></body></html>");
        });
        on("apk/updateInfo", r -> {
            List<JsonObject> apks = all("apk");
            if (apks.isEmpty()) {
                throw new Fail("已是最新版本");
            }
            return apks.get(apks.size() - 1);
        });
        on("private", r -> {
            JsonObject p = first("private", "type", r.need("type"));
            if (p == null) {
                throw new Fail("暂无内容");
            }
            return obj("content", s(p, "content"), "pri", obj("content", s(p, "content")));
        });
        on("sys/config/zydj", r -> obj("url", config("zydj")));
        Function<Req, Object> upload = r -> {
            if (r.body == null || r.body.length == 0) {
                throw new Fail("上传失败");
            }
            String type = sniff(r.body, r.contentType);
            String path = "/upload/" + (++seq) + (type.endsWith("png") ? ".png" : type.endsWith("jpeg") ? ".jpg" : type.endsWith("gif") ? ".gif" : "");
            StubServer.FILES.put(path, r.body);
            StubServer.TYPES.put(path, type);
            return path;
        };
        on("uploadOss", upload);
        on("goswf", upload);
    }

    static String sniff(byte[] b, String declared) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            return "image/jpeg";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        return declared == null ? "application/octet-stream" : declared;
    }
}
