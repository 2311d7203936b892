package com.selvobex.version2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** The forum screens: writing a post, reading it, commenting, favourites and reports. */
@RunWith(RobolectricTestRunner.class)
public class ForumScreensTest {
    private static final String TEXT50 = "这是一段正好五十个字的帖子内容，用来检查发帖字数的规则是否正确。读书使人进步，学习使人快乐，天天向上";
    private int userId;
    private String boardId;

    @Before
    public void setUp() {
        TestServer.start();
        userId = TestServer.user("13800000011", "发帖人", "pwd");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userType", 1);
        boardId = TestServer.add("category", "{\"name\":\"读书版\"}").get("id").getAsString();
    }

    private WritePostActivity writePost(String title, String content) {
        Intent intent = new Intent().putExtra("type", "1").putExtra("categoryId", boardId);
        ActivityController<WritePostActivity> c = Robolectric.buildActivity(WritePostActivity.class, intent);
        // the screen opens the keyboard on its focused view while it is created
        shadowOf(c.get()).setCurrentFocus(new View(RuntimeEnvironment.getApplication()));
        WritePostActivity a = c.setup().get();
        ((EditText) a.findViewById(R.id.et_new_title)).setText(title);
        ViewGroup column = (ViewGroup) ((ViewGroup) a.findViewById(R.id.et_new_content)).getChildAt(0);
        ((EditText) column.getChildAt(0)).setText(content);
        a.findViewById(R.id.public_rigth_Tv_group).performClick();
        return a;
    }

    private JsonObject post(String title) {
        JsonArray all = TestServer.all("topic");
        for (int i = 0; i < all.size(); i++) {
            JsonObject t = all.get(i).getAsJsonObject();
            if (title.equals(t.get("title").getAsString())) return t;
        }
        return null;
    }

    @Test
    public void writtenPostIsStoredInItsBoard() {
        assertEquals(50, TEXT50.length());
        WritePostActivity a = writePost("第一帖", TEXT50);
        Wait.until(a::isFinishing);
        JsonObject t = post("第一帖");
        assertEquals(boardId, t.get("categoryId").getAsString());
        assertEquals("1", t.get("type").getAsString());
        assertEquals(String.valueOf(userId), t.get("userId").getAsString());
    }

    @Test
    public void shortPostIsRefused() {
        WritePostActivity a = writePost("短帖", TEXT50.substring(1));
        assertEquals("帖子内容至少50字", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(post("短帖") == null);
    }
}
