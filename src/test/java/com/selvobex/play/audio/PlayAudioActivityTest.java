/*
 * Builds PlayAudioActivity with an album EntityPublic as extra and a real PlaybackService instance
 * that Robolectric hands back for bindService, so the test can ask that same service whether it is
 * playing. ShadowMediaPlayer needs media info registered for each URL before it can prepare it.
 * TestServer's studyHistory records show which chapter the player reported as heard. The second
 * test destroys the activity before the binding is delivered and checks it has left the EventBus.
 */
package com.selvobex.play.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvobex.entity.EntityPublic;
import com.selvobex.play.audio.player.PlaybackService;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testsupport.TestServer;
import testsupport.Wait;

/** The audio player: plays the chosen chapter of an album, switches chapters and pauses. */
@RunWith(RobolectricTestRunner.class)
public class PlayAudioActivityTest {
    /**
     * Only a key for ShadowMediaPlayer's registered media; nothing is fetched from it.
     */
    private static final String AUDIO = "http://reader-static.example/audio/";

    @BeforeClass
    public static void server() {
        // The server is started once for the class and never reset, so heardChapter filters by
        // user.
        TestServer.start();
    }

    private static String heardChapter(int user) {
        // Returns the chapter id of the first study record for the user; the test expects it to
        // move from 13 to 11 after switching.
        for (com.google.gson.JsonElement e : TestServer.all("studyHistory")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("userId").getAsInt() == user) {
                return h.get("kpointId").getAsString();
            }
        }
        return null;
    }

    @Test
    public void playsTheChosenChapterSkipsUnpublishedOnesAndSwitches() {
        Application app = RuntimeEnvironment.getApplication();
        int user = TestServer.user("13900005501", "听众", "x");
        SharedPreferencesUtils.setParam(app, "userId", user);
        for (int i = 1; i <= 3; i++) {
            // Each entry lasts 60000 ms and prepares without delay, which the player shows as
            // 01:00.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + i + ".mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // the second chapter (isfree 2) is not in the play list; position counts it
        EntityPublic album = new Gson().fromJson("{\"courseKpoints\":["
                + "{\"id\":11,\"name\":\"第一章\",\"courseId\":7,\"isfree\":1,\"videourl\":\"" + AUDIO + "1.mp3\"},"
                + "{\"id\":12,\"name\":\"第二章\",\"courseId\":7,\"isfree\":2,\"videourl\":\"" + AUDIO + "2.mp3\"},"
                + "{\"id\":13,\"name\":\"第三章\",\"courseId\":7,\"isfree\":1,\"videourl\":\"" + AUDIO + "3.mp3\"}]}", EntityPublic.class);
        PlaybackService service = Robolectric.setupService(PlaybackService.class);
        // Binding to PlaybackService returns this instance's binder, so the activity and the
        // assertions share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), service.onBind(null));

        // Position 2 is counted over all three chapters, including the unlisted one, so playback
        // is expected to start on 第三章.
        Intent intent = new Intent(app, PlayAudioActivity.class).putExtra("playList", album).putExtra("position", 2)
                .putExtra("ebookImage", "");
        PlayAudioActivity player = Robolectric.buildActivity(PlayAudioActivity.class, intent).setup().get();
        TextView title = player.findViewById(R.id.text_title);
        Wait.until(() -> service.isPlaying() && "第三章".equals(title.getText().toString()));
        assertEquals("01:00", ((TextView) player.findViewById(R.id.duration_time)).getText().toString());
        Wait.until(() -> "13".equals(heardChapter(user)));

        // The play list holds chapters 11 and 13 only, so next from the last one wraps to 第一章
        // rather than playing 第二章.
        player.findViewById(R.id.next).performClick();
        Wait.until(() -> service.isPlaying() && "第一章".equals(title.getText().toString()));
        Wait.until(() -> "11".equals(heardChapter(user)));

        // The same button toggles: the first click pauses and the second resumes.
        player.findViewById(R.id.play_or_pause).performClick();
        assertFalse(service.isPlaying());
        player.findViewById(R.id.play_or_pause).performClick();
        assertTrue(service.isPlaying());
    }

    @Test
    public void closingBeforeThePlayerConnectsLeavesNoListener() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + "1.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        EntityPublic album = new Gson().fromJson("{\"courseKpoints\":["
                + "{\"id\":11,\"name\":\"第一章\",\"courseId\":7,\"isfree\":1,\"videourl\":\"" + AUDIO + "1.mp3\"}]}", EntityPublic.class);
        PlaybackService service = Robolectric.setupService(PlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), service.onBind(null));
        Intent intent = new Intent(app, PlayAudioActivity.class).putExtra("playList", album).putExtra("position", 0)
                .putExtra("ebookImage", "");
        // closed at once: the service connection is still on its way
        PlayAudioActivity player = Robolectric.buildActivity(PlayAudioActivity.class, intent).create().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(player));
    }
}
