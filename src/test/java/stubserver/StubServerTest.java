package stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import testsupport.TestServer;

/** The store's own rules, through HTTP as the app asks (the screens' tests cover the endpoints they use). */
public class StubServerTest {
    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void start() {
        TestServer.start();
    }

    private static JsonObject get(String pathAndQuery) throws IOException {
        try (Response r = HTTP.newCall(new Request.Builder().url("http://reader-api.example/app/" + pathAndQuery).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static boolean ok(String pathAndQuery) throws IOException {
        return get(pathAndQuery).get("success").getAsBoolean();
    }

    @Test
    public void registerThenLogInWithThoseCredentials() throws IOException {
        String sign = get("getMobileKey?mobile=13911110001&mobileType=Android").get("entity").getAsString();
        assertTrue(ok("sendMobileMessage?mobile=13911110001&mobileType=Android&sendType=register&sign=" + sign));
        String code = TestServer.smsCode("13911110001");
        assertFalse(ok("register?mobile=13911110001&mobileCheckCode=000000x&userPassword=enc1&confirmPwd=enc1"));
        assertTrue(ok("register?mobile=13911110001&mobileCheckCode=" + code + "&userPassword=enc1&confirmPwd=enc1"));

        assertFalse(ok("login?mobile=13911110001&password=enc2"));
        JsonObject user = get("login?mobile=13911110001&password=enc1").getAsJsonObject("entity");
        assertEquals(1, user.get("userType").getAsInt());
        assertFalse(user.has("userPassword"));
        assertFalse(ok("sendMobileMessage?mobile=13911110001&mobileType=Android&sendType=register&sign=" + sign));
    }

    @Test
    public void followAndUnfollowChangeFansAndFocusCounts() throws IOException {
        int a = TestServer.user("13911110002", "甲", "p");
        int b = TestServer.user("13911110003", "乙", "p");
        assertTrue(ok("community/friend/add?userId=" + a + "&focusUserId=" + b));
        assertFalse(ok("community/friend/add?userId=" + a + "&focusUserId=" + a));
        JsonObject fans = get("community/friend/fansList?focusUserId=" + b + "&currentPage=1&pageSize=10").getAsJsonObject("entity");
        assertEquals(a, fans.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(1, get("myself/headList?userId=" + a).getAsJsonObject("entity").getAsJsonObject("list").get("focusNum").getAsInt());

        assertTrue(ok("community/friend/cancel?userId=" + a + "&focusUserId=" + b));
        assertEquals(0, get("myself/headList?userId=" + b).getAsJsonObject("entity").getAsJsonObject("list").get("fansNum").getAsInt());
    }

    @Test
    public void purchasesAnswerUnpaidUntilATestSetsThePaidState() throws IOException {
        int u = TestServer.user("13911110004", "丙", "p");
        int book = TestServer.book("付费书", "某人", 2);
        assertEquals("0.00", get("pay/myWallet?appType=Android&userId=" + u).getAsJsonObject("entity").get("coinStr").getAsString());
        assertFalse(ok("pay/buy?appType=Android&userId=" + u + "&type=0&waresId=" + book + "&coin=1200"));
        assertTrue(ok("accountOrder/create?userId=" + u + "&balance=100&orderFrom=Android&payType=1"));
        assertEquals("0.00", get("pay/myWallet?appType=Android&userId=" + u).getAsJsonObject("entity").get("coinStr").getAsString());
        String desc = "ebook/getEbookDesc?userId=" + u + "&ebookId=" + book;
        assertEquals(0, get(desc).getAsJsonObject("entity").getAsJsonObject("dataOne").get("isPaid").getAsInt());

        TestServer.setPaid(u, "0", book);
        assertEquals(1, get(desc).getAsJsonObject("entity").getAsJsonObject("dataOne").get("isPaid").getAsInt());
    }

    @Test
    public void uploadIsServedBackByItsPath() throws IOException {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Request post = new Request.Builder().url("http://reader-api.example/app/uploadOss")
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), png)).build();
        String path;
        try (Response r = HTTP.newCall(post).execute()) {
            path = JsonParser.parseString(r.body().string()).getAsJsonObject().get("entity").getAsString();
        }
        try (Response r = HTTP.newCall(new Request.Builder().url("http://reader-static.example" + path).build()).execute()) {
            assertEquals("image/png", r.header("Content-Type"));
            assertArrayEquals(png, r.body().bytes());
        }
    }
}
