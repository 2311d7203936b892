/*
 * Drives a QueryChapterMD5Task through ReaderTaskManager against a local TestServer and checks
 * which listener callback fires. submit registers a listener that stores the result or the
 * exception in atomic holders, queues the task and blocks until one of them is set. The tests then
 * assert on those holders. One case serves a scripted JSON page; the other removes the active
 * network.
 */
package com.qq.reader.core.readertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.qq.reader.common.readertask.protocol.QueryChapterMD5Task;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTaskTest {

    /**
     * Set by the listener callbacks and polled by Wait.until, so the atomic holders carry values
     * between the thread running the callback and the test thread.
     */
    private final AtomicReference<String> answer = new AtomicReference<>();
    private final AtomicReference<Exception> error = new AtomicReference<>();

    @Before
    public void setUp() {
        BaseApplication.init(RuntimeEnvironment.getApplication());
        TestServer.start();
    }

    private void submit(long bookId) {
        QueryChapterMD5Task task = new QueryChapterMD5Task(bookId, 3);
        task.registerNetTaskListener(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask t, String result, long size) {
                answer.set(result);
            }

            @Override
            public void onError(ReaderProtocolTask t, Exception e) {
                error.set(e);
            }
        });
        ReaderTaskManager.getInstance().submit(task);
        // Either outcome ends the wait. Without it, the assertions could run before the task has
        // reported anything.
        Wait.until(() -> answer.get() != null || error.get() != null);
    }

    @Test
    public void jsonAnswerReachesTheListener() {
        // Registers a page for the chaptermd5 path whose html field holds the response body. That
        // body is itself JSON, so its quotes are escaped twice here and arrive unescaped, as the
        // assertion below expects.
        TestServer.add("page", "{\"path\":\"/reader/chapter/chaptermd5\",\"html\":\"{\\\"code\\\":0,\\\"md5\\\":\\\"9e107d9d\\\"}\"}");
        submit(7);
        assertNull(error.get());
        assertEquals("{\"code\":0,\"md5\":\"9e107d9d\"}", answer.get());
    }

    @Test
    public void noNetworkGoesToTheErrorPath() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the task is expected to fail with the message checked below
        // and never deliver a result.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(8);
        assertNull(answer.get());
        assertEquals("no network", error.get().getMessage());
    }
}
