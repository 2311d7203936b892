/*
 * Checks the lesson information shown under the course player: the lesson's title, the course
 * title, the play count, the column owner and the lesson's comments. The test stores a column, a
 * course with one lesson and two comments on the server. It parses the stored course into
 * EntityPublic, passes it with the lesson's ids as extras to BookCoursePlayActivity, and reads the
 * views once the comments have loaded.
 */
package com.selvobex.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.BookCoursePlayActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** A course lesson's information under its player: title, plays, publisher and the lesson's comments. */
@RunWith(RobolectricTestRunner.class)
public class BookCourseInforFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLessonAndItsComments() {
        int user = TestServer.user("13900002201", "学员", "x");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", user);
        // ownerName is what the screen shows as tab_name.
        int column = TestServer.add("column", "{\"columnName\":\"采油讲堂\",\"ownerName\":\"王老师\",\"addTime\":\"2026-01-02\"}")
                .get("id").getAsInt();
        // The course carries one lesson with id 31 and playcount 5; that id links it to the
        // comments and to the kpointId extra.
        JsonObject course = TestServer.add("course", "{\"name\":\"采油工艺\",\"title\":\"从零讲起\",\"sellType\":\"COURSE\",\"columnId\":"
                + column + ",\"courseKpoints\":[{\"id\":31,\"name\":\"第一讲\",\"playcount\":5,\"videourl\":\"http://reader-static.example/c/31.mp4\"}]}");
        int courseId = course.get("id").getAsInt();
        // Two comments on lesson 31 give the "2条评论" count and two rows.
        TestServer.add("courseAssess", "{\"kpointId\":31,\"content\":\"讲得好\",\"nickname\":\"甲\"}");
        TestServer.add("courseAssess", "{\"kpointId\":31,\"content\":\"受益\",\"nickname\":\"乙\"}");
        // The stored course record is parsed into the app's own model so it can travel as the
        // "entity" extra.
        EntityPublic entity = new Gson().fromJson(course.toString(), EntityPublic.class);

        // The extra keys are spelled as the screen reads them. The "name" extra is what the title
        // view shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCoursePlayActivity.class).putExtra("corseId", courseId)
                .putExtra("kpointId", 31).putExtra("isFav", true).putExtra("entity", entity).putExtra("name", "第一讲");
        BookCoursePlayActivity play = Robolectric.buildActivity(BookCoursePlayActivity.class, intent).setup().get();
        View root = play.getWindow().getDecorView();
        // The comment count is the value the test waits on; once it appears, the other labels are
        // checked without waiting.
        Wait.until(() -> "2条评论".equals(text(root, R.id.assesstNum)));
        assertEquals("第一讲", text(root, R.id.title));
        assertEquals("从零讲起", text(root, R.id.content));
        // playcount 5 shows as "5次播放".
        assertEquals("5次播放", text(root, R.id.playNum));
        assertEquals("王老师", text(root, R.id.tab_name));
        RecyclerView comments = root.findViewById(R.id.commend_rec);
        assertEquals(2, comments.getAdapter().getItemCount());
    }
}
