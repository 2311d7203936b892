/*
 * Exercises the audio-book screens against a TestServer that each test seeds first. The tests then
 * poll the visible lists until the expected row counts arrive. The catalogue test checks a first
 * page of 20 and a second page after scrolling. The paid-list test checks that only one of two
 * courses is listed, with its price.
 */
package com.selvobex.aversion3.audio;

import static com.selvobex.aversion3.Lists.rows;
import static com.selvobex.aversion3.Lists.scrollToEnd;
import static com.selvobex.aversion3.Lists.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.shiyou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** The audio-book catalogue and the paid audio list. */
@RunWith(RobolectricTestRunner.class)
public class AudioScreensTest {

    @Before
    public void setUp() {
        // Clears every record, so counts in one test never include data from another.
        TestServer.reset();
    }

    @Test
    public void theCatalogueShowsTheFirstCategoryAndPagesItsAudioBooks() {
        // One top-level subject with one child. The tag list is then expected to hold a single
        // row, and the 21 courses belong to that child.
        int parent = TestServer.add("subject", "{\"subjectName\":\"有声\",\"type\":\"AUDIO\",\"parentId\":0}").get("id").getAsInt();
        int stories = TestServer.add("subject", "{\"subjectName\":\"故事\",\"type\":\"AUDIO\",\"parentId\":" + parent + "}").get("id").getAsInt();
        for (int i = 1; i <= 21; i++) {
            TestServer.add("course", "{\"name\":\"听" + i + "\",\"sellType\":\"AUDIO\",\"isPay\":\"0\",\"subjectId\":" + stories + "}");
        }
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_content);
        // 21 courses yield a first page of 20; reaching the end should load the 21st.
        Wait.until(() -> rows(list) == 20);
        assertEquals(1, rows((RecyclerView) activity.findViewById(R.id.lv_tag)));
        scrollToEnd(list);
        Wait.until(() -> rows(list) == 21);
    }

    @Test
    public void thePaidListShowsPricedAudioBooks() {
        TestServer.add("course", "{\"name\":\"免费听\",\"sellType\":\"AUDIO\",\"isPay\":\"0\"}");
        TestServer.add("course", "{\"name\":\"付费听\",\"sellType\":\"AUDIO\",\"isPay\":\"1\",\"sourceprice\":30}");
        // The extra type 2 selects the list under test. Of the two courses added, only the one
        // with isPay "1" is expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioListActivity.class).putExtra("type", 2);
        AudioListActivity activity = Robolectric.buildActivity(AudioListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_content);
        Wait.until(() -> rows(list) == 1);
        assertEquals("付费听", text(list, 0, R.id.title));
        // The sourceprice of 30 is expected to be shown as "30.0油币".
        assertEquals("30.0油币", text(list, 0, R.id.tv_book_price));
    }
}
