// Replacement of the galmenix SDK's server (galmenix-sdk.example): card messages, members, drug orders, real names and prescriptions.
package stubserver;

import static stubserver.Store.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * Records: "sdkCard" {userToken, command, content (JSON text), isSuccess, patientUuid, talkName, talkUserPic,
 * createTime (ms)}, "sdkMember" {userToken, name, sex, birthday}, "sdkRealName" and "sdkRx" (what was sent).
 * The SDK sends its user token as "userToken"; a member's uuid is its record id. Registered after Api's own
 * routes (photo uploads are kept like the app's).
 */
final class GalmenixApi {
    private static final int MAX_MEMBERS = 6;

    private GalmenixApi() {
    }

    private static String token(Req r) {
        String t = r.s("userToken");
        if (t == null) {
            throw new Fail("请先登录");
        }
        return t;
    }

    private static JsonObject member(JsonObject o) {
        JsonObject m = o.deepCopy();
        m.remove("userToken");
        m.addProperty("uuid", n(o, "id"));
        return m;
    }

    private static JsonObject ownMember(Req r, String param) {
        JsonObject m = byId("sdkMember", r.need(param));
        if (m == null || !token(r).equals(s(m, "userToken"))) {
            throw new Fail("成员不存在");
        }
        return m;
    }

    /** Valid 18-digit (ISO 7064 check digit) or 15-digit ID number. */
    static boolean validIdCard(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static void register() {
        Api.on("card/list", r -> arr(where("sdkCard", "userToken", token(r))));
        Api.on("member/list", r -> {
            List<JsonObject> members = where("sdkMember", "userToken", token(r));
            JsonObject out = obj("canAddMember", members.size() < MAX_MEMBERS);
            out.add("memberList", arr(members.stream().map(GalmenixApi::member).collect(java.util.stream.Collectors.toList())));
            return out;
        });
        Api.on("member/add", r -> {
            if (count("sdkMember", "userToken", token(r)) >= MAX_MEMBERS) {
                throw new Fail("成员已满");
            }
            return member(add("sdkMember", obj("userToken", token(r), "name", r.need("name"), "sex", r.need("sex"),
                    "birthday", r.need("birthday"))));
        });
        Api.on("member/update", r -> {
            JsonObject m = ownMember(r, "uuid");
            for (String k : new String[]{"name", "sex", "birthday"}) {
                m.addProperty(k, r.need(k));
            }
            return member(m);
        });
        Api.on("member/checkUser", r -> {
            JsonObject m = ownMember(r, "patientUuid");
            return obj("name", s(m, "name"), "userToken", "member-" + s(m, "id"));
        });
        Api.on("drug/order/updateDrugCount", r -> {
            JsonObject card = byId("sdkCard", r.need("informationId"));
            JsonObject content = card == null || !token(r).equals(s(card, "userToken")) ? null
                    : JsonParser.parseString(s(card, "content")).getAsJsonObject();
            if (content == null || !r.need("drugOrderId").equals(s(content, "drugOrderId"))) {
                throw new Fail("订单不存在");
            }
            content.addProperty("drugCount", num(r.need("drugCount")));
            card.addProperty("content", content.toString());
            return card;
        });
        Api.on("user/realName", r -> {
            if (!validIdCard(r.need("idCard"))) {
                throw new Fail("身份证号码有误");
            }
            add("sdkRealName", r.rec("userToken", "name", "idCard", "phoneNum", "memberUserToken", "informationId"));
            return null;
        });
        Api.on("drug/rx/create", r -> {
            if (first("sdkRealName", "userToken", token(r), "informationId", r.need("informationId")) == null) {
                throw new Fail("请先完成实名认证");
            }
            add("sdkRx", r.rec("userToken", "drugOrderId", "informationId", "patientUuid"));
            return null;
        });
        Api.on("upload/image", StubServer.ROUTES.get("uploadOss"));
        Api.on("upload/qrcode", r -> obj("codeUrl", "http://galmenix-sdk.example/upload/qr?orderId=" + r.need("orderId")));
    }
}
