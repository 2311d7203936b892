/*
 * Tests recording, trimming and uploading short videos. CreateVideoActivity records pieces through
 * the PreviewRecorder singleton and opens EditVideoActivity with a file path. CutVideoActivity
 * trims a real clip that ffmpeg generates and hands it to the editor too. EditVideoActivity
 * uploads a description and the file, which TestServer stores as a smallVideo record. setUp resets
 * the server, seeds a config row and an expert whose id is stored as "userId". Files are written
 * under the TemporaryFolder rule, which deletes them after each test.
 */
package com.selvobex.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import com.bokecc.camerafilter.camera.recordervideo.PreviewRecorder;
import com.google.gson.JsonObject;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import testsupport.TestServer;
import testsupport.Wait;

/** Short videos: recording (camera stand-in), trimming a picked video and uploading it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private int expertId;

    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.add("config", "{\"name\":\"notifyUrl\",\"value\":\"http://reader-api.example/app/smallVideo/notify\"}");
        expertId = TestServer.add("user", "{\"mobile\":\"13922220001\",\"nickname\":\"讲师\",\"userType\":5}").get("id").getAsInt();
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", expertId);
    }

    /** ButterKnife takes the next click only after the main looper has run once more. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the editor for a path without checking that the file exists; the empty-description
     * test relies on this.
     */
    private EditVideoActivity edit(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class).putExtra("videoPath", path);
        return Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
    }

    @Test
    public void uploadSendsTheVideoRecordToTheServer() throws Exception {
        File video = tmp.newFile("clip.mp4");
        // Four arbitrary bytes are enough for an upload, since no decoding happens on this path.
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
        EditVideoActivity activity = edit(video.getPath());
        ((EditText) activity.findViewById(R.id.et_content)).setText("我的第一条短视频");
        // Upload goes to the server first, and the activity finishes only after the record exists.
        activity.findViewById(R.id.tv_send).performClick();
        Wait.until(() -> TestServer.all("smallVideo").size() == 1);
        JsonObject sent = TestServer.all("smallVideo").get(0).getAsJsonObject();
        assertEquals("我的第一条短视频", sent.get("title").getAsString());
        assertEquals(expertId, sent.get("expertId").getAsInt());
        assertEquals("08D6C05A21512A79A1DFEB9D2A8F262F", sent.get("videoid").getAsString());
        Wait.until(activity::isFinishing);
    }

    @Test
    public void uploadRefusesAnEmptyDescription() {
        // The description check runs before the file is touched, so the missing path never
        // matters.
        EditVideoActivity activity = edit("/nowhere.mp4");
        activity.findViewById(R.id.tv_send).performClick();
        assertEquals("描述不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordingOnePieceOpensTheEditorWithIt() {
        CreateVideoActivity activity = Robolectric.buildActivity(CreateVideoActivity.class).setup().get();
        activity.findViewById(R.id.iv_record_video).performClick();
        // Advancing the looper clock by 2500 ms drives the recording timer. The label shows whole
        // seconds, so 2.5 s reads "2s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("2s", ((android.widget.TextView) activity.findViewById(R.id.tv_record_time)).getText().toString());
        // The second click stops the piece, and idling lets the stop finish before completing.
        activity.findViewById(R.id.iv_record_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With one piece nothing needs joining, so the editor opens on that piece's file, which
        // must not be empty.
        activity.findViewById(R.id.iv_complete_record).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), next.getComponent().getClassName());
        File piece = new File(next.getStringExtra("videoPath"));
        assertTrue(piece.length() > 0);
    }

    @Test
    public void piecesStayWhenJoiningThemFails() {
        // the recorder stand-in cannot join pieces, so it reports the joining as failed
        PreviewRecorder.getInstance().removeAllSubVideo();
        CreateVideoActivity activity = Robolectric.buildActivity(CreateVideoActivity.class).setup().get();
        // Records two pieces of 1.5 s each; two pieces require joining on completion.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.iv_record_video).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            activity.findViewById(R.id.iv_record_video).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.iv_complete_record).performClick();
        Wait.until(() -> "视频合成失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure no editor opened, and both pieces are kept for another try.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, PreviewRecorder.getInstance().getNumberOfSubVideo());
    }

    @Test
    public void trimmingAPickedVideoHandsTheClipToTheEditor() throws Exception {
        File video = new File(tmp.getRoot(), "picked.mp4");
        // Needs an ffmpeg executable on the path. It writes a 4 s, 320x240, 25 fps test clip, and
        // a non-zero exit fails the test.
        Process make = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=4",
                "-c:v", "mpeg4", video.getPath()).redirectErrorStream(true).start();
        assertEquals(0, make.waitFor());
        // Robolectric's retriever reads no real file, so duration (4000 ms) and size are
        // registered for this path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutVideoActivity.class)
                .putExtra("videoPath", video.getPath()).putExtra("rotation", 0);
        CutVideoActivity activity = Robolectric.buildActivity(CutVideoActivity.class, intent).setup().get();
        ((SeekBar) activity.findViewById(R.id.sb_start)).setProgress(1);
        ((SeekBar) activity.findViewById(R.id.sb_end)).setProgress(3);
        // Start 1 and end 3 leave a span of 2, above the 1-second minimum.
        activity.findViewById(R.id.btn_next).performClick();
        // The 60000 ms timeout allows for the real trimming work.
        Wait.until(activity::isFinishing, 60000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), next.getComponent().getClassName());
        File clip = new File(next.getStringExtra("videoPath"));
        assertTrue(clip.length() > 0);
    }

    @Test
    public void trimmingRefusesAnEmptySpan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutVideoActivity.class).putExtra("videoPath", "/nowhere.mp4");
        CutVideoActivity activity = Robolectric.buildActivity(CutVideoActivity.class, intent).setup().get();
        // Both bars are still at their default, so the span is empty and refused before the
        // missing file is read.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择至少1秒的片段", ShadowToast.getTextOfLatestToast());
    }
}
