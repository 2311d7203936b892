/*
 * Round-trips marks through the MarkDbHandler singleton. Books built from server-style JSON are
 * saved and read back by their id as a string. A user bookmark is added, listed by its file path
 * and deleted. Each test uses its own book ids, so the two tests never touch the same rows.
 */
package com.qq.reader.common.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.core.BaseApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarkStoreTest {

    @Before
    public void setUp() {
        BaseApplication.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Parses a server-shaped JSON object into a Mark. Only the id and isfinished vary, so the two
     * saved books differ only in whether they are finished. The downloadinfo value is what the
     * test below expects to map to category 3.
     */
    private static Mark fromServer(long id, int finished) throws Exception {
        return MarkFactory.createFromJsonFinished(new JSONObject().put("id", id).put("title", "三体").put("author", "刘慈欣")
                .put("downloadinfo", "epub=http://reader-api.example/b.epub").put("isfinished", finished)
                .put("totalChapters", 36).put("lastChapterName", "第36章").put("updateDate", 1700000000000L));
    }

    @Test
    public void bookMarkComesBackFromTheStore() throws Exception {
        MarkDbHandler db = MarkDbHandler.getInstance();
        db.saveMark(fromServer(9101, 0));
        db.saveMark(fromServer(9102, 1));

        Mark serial = db.getMark("9101");
        assertEquals("三体", serial.getName());
        assertEquals("刘慈欣", serial.getAuthor());
        assertEquals(3, serial.getCategory()); // an epub download
        assertEquals(36, serial.getTotalChapterCount());
        assertEquals("第36章", serial.getLatestChapterTitle());
        assertFalse(serial.isFinished());

        Mark finished = db.getMark("9102");
        assertTrue(finished.isFinished());
        // The JSON for the finished book still carried a last chapter name, yet it is expected to
        // read back as an empty string.
        assertEquals("", finished.getLatestChapterTitle());
    }

    @Test
    public void bookmarkIsKeptOnceAndRemoved() {
        MarkDbHandler db = MarkDbHandler.getInstance();
        UserMark bookmark = new UserMark(9103, "三体", "/books/9103.epub", 1, 420, 20, 2, 1700000000000L, "12.0%", "面壁者");
        assertTrue(db.addMark(bookmark));
        // A second add of the same bookmark must return false, so a duplicate is refused rather
        // than stored twice. The path query then finds exactly one entry, equal to the original.
        assertFalse(db.addMark(bookmark));
        Mark[] marks = db.queryBookmarks("/books/9103.epub");
        assertEquals(1, marks.length);
        assertEquals(bookmark, marks[0]);

        // Deleting reports success, and afterwards the same bookmark is no longer seen as marked.
        assertTrue(db.deleteMark(bookmark));
        assertFalse(db.isMarked(bookmark));
    }
}
