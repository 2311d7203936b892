package com.selvobex.version2.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** The book screens: detail, purchase, reviews and search. */
@RunWith(RobolectricTestRunner.class)
public class BookScreensTest {
    private int userId;
    private int bookId;

    @Before
    public void setUp() {
        TestServer.start();
        userId = TestServer.user("13800000021", "读者", "pwd");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
        bookId = TestServer.book("石油往事", "张三", 2);
    }

    @Test
    public void writtenReviewIsStoredForTheBook() {
        EntityPublic book = new EntityPublic();
        book.setId(bookId);
        {
            BookWriteComentActivity a = Robolectric.buildActivity(BookWriteComentActivity.class,
                    new Intent().putExtra("BOOKMSG", book)).setup().get();
            ((EditText) a.findViewById(R.id.content)).setText("值得一读");
            a.findViewById(R.id.public_rigth_Tv_group).performClick();
            Wait.until(a::isFinishing);
        }
        JsonArray reviews = TestServer.all("review");
        JsonObject r = reviews.get(reviews.size() - 1).getAsJsonObject();
        assertEquals(String.valueOf(bookId), r.get("bookId").getAsString());
        assertEquals("值得一读", r.get("content").getAsString());
        assertEquals(String.valueOf(userId), r.get("userId").getAsString());
    }
}
