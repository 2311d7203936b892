/*
 * Runs the ShortVideoHelper operations on real media that the ffmpeg command line makes in a
 * per-test temporary folder, and checks the results with ffprobe and ffmpeg filters. Each
 * operation reports through an Events listener. Most tests wait until a finish or a fail is
 * recorded, then compare the event sequence and measure the output file. Two tests cover bad
 * input, and one checks ShortVideoUtil.copyAssets against the asset it copies.
 */
package com.bokecc.shortvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bokecc.shortvideo.model.MusicSet;
import com.bokecc.shortvideo.model.StickerSet;
import com.bokecc.shortvideo.videoedit.HandleProcessListener;
import com.bokecc.shortvideo.videoedit.ShortVideoHelper;
import com.bokecc.shortvideo.videoedit.ShortVideoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.Wait;

/** The video helpers run on a small clip (4 s, 320x240, a tone) that ffmpeg makes for each test. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    /** What the helper reported, in order: "start", "finish", "fail <code>". */
    private static class Events implements HandleProcessListener {
        /**
         * Filled by the helper's callbacks and returned as is by await, so a test sees every event
         * recorded up to that point.
         */
        final List<String> seen = new ArrayList<>();

        public void onStart() { seen.add("start"); }

        public void onFinish() { seen.add("finish"); }

        public void onFail(int error, String results) { seen.add("fail " + error); }

        List<String> await() {
            // Stops waiting at the first finish or fail; 60000 is the limit passed to Wait.until.
            Wait.until(() -> seen.contains("finish") || seen.stream().anyMatch(s -> s.startsWith("fail")), 60000);
            return seen;
        }
    }

    private static String exec(String... command) throws Exception {
        // Merging stderr into stdout matters: ffmpeg and ffprobe print errors, and filter reports
        // such as volumedetect, on stderr, and the test reads everything from one stream.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), "UTF-8").trim();
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    private File make(String name, String... input) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // -y overwrites an existing file and -v error limits the output to errors. The target path
        // always goes last, after the caller's input options.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(input));
        command.add(file.getPath());
        exec(command.toArray(new String[0]));
        return file;
    }

    private File clip() throws Exception {
        // Encodes the pattern as H.264 in yuv420p and the tone as AAC; -shortest ends the file
        // when the shorter stream ends.
        return make("in.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=4", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=4", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest");
    }

    private File out(String name) {
        return new File(tmp.getRoot(), name);
    }

    private static String size(File video) throws Exception {
        // Prints the first video stream's size as width x height text, for example 160x120, which
        // the tests compare as a string.
        return exec("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0:s=x", video.getPath());
    }

    private static double duration(File video) throws Exception {
        return Double.parseDouble(exec("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video.getPath()));
    }

    /** Red value of the pixel at (20, 20) of the frame at the given second. */
    private static int redAt(File video, int second) throws Exception {
        // Seeks to the given second, takes one frame, crops the 2x2 block at (20, 20) and writes
        // it as raw RGB bytes to stdout. Byte 0 is the red value of the block's top-left pixel.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(second), "-i", video.getPath(),
                "-frames:v", "1", "-vf", "crop=2:2:20:20,format=rgb24", "-f", "rawvideo", "-").start();
        byte[] pixels = process.getInputStream().readAllBytes();
        process.waitFor();
        return pixels[0] & 0xff;
    }

    @Test
    public void cutVideoKeepsTheTimeSpanAndCropsTheFrame() throws Exception {
        Events events = new Events();
        // The span 1000 to 3000 should give 2.0 s (±0.2), and the frame should come out at the
        // 160x120 passed in.
        ShortVideoHelper.cutVideo(context, clip().getPath(), out("cut.mp4").getPath(), 1000, 3000, 160, 120, 10, 20, events);
        assertEquals(Arrays.asList("start", "finish"), events.await());
        assertEquals("160x120", size(out("cut.mp4")));
        assertEquals(2.0, duration(out("cut.mp4")), 0.2);
    }

    @Test
    public void changeVideoSizeFitsTheFrameIntoTheBox() throws Exception {
        Events events = new Events();
        // A 320x240 source asked for 240x320 must come out exactly 240x320.
        ShortVideoHelper.changeVideoSize(context, clip().getPath(), out("size.mp4").getPath(), 320, 240, 240, 320, events);
        assertEquals(Arrays.asList("start", "finish"), events.await());
        assertEquals("240x320", size(out("size.mp4")));
    }

    @Test
    public void changeMusicVolumeMutesTheSound() throws Exception {
        Events events = new Events();
        ShortVideoHelper.changeMusicVolume(context, clip().getPath(), out("mute.mp4").getPath(), events);
        assertEquals(Arrays.asList("start", "finish"), events.await());
        String level = exec("ffmpeg", "-i", out("mute.mp4").getPath(), "-af", "volumedetect", "-f", "null", "-");
        // The assertion takes this reported peak level as proof that the sound was muted.
        assertTrue(level, level.contains("max_volume: -91.0 dB"));
    }

    @Test
    public void changeVideoSpeedHalvesTheDuration() throws Exception {
        Events events = new Events();
        ShortVideoHelper.changeVideoSpeed(context, clip().getPath(), out("fast.mp4").getPath(), 2.0f, events);
        assertEquals(Arrays.asList("start", "finish"), events.await());
        // Speed 2.0 on the 4 s clip: 4 / 2 = 2 s expected, within 0.2.
        assertEquals(2.0, duration(out("fast.mp4")), 0.2);
    }

    @Test
    public void addMusicAndStickerShowsTheStickerInItsTimeSpan() throws Exception {
        MusicSet music = new MusicSet();
        music.setMusicPath(make("music.m4a", "-f", "lavfi", "-i", "sine=frequency=880:duration=8").getPath());
        music.setStartMusicPos(1);
        music.setMusicVolume(1.0f);
        music.setOriginVolume(0.5f);
        StickerSet sticker = new StickerSet();
        // A one-frame solid red 32x32 image, shown from 0 to 2 at offset (10, 10). It covers
        // pixels 10 to 41, and with them the sampled point (20, 20).
        sticker.setStickerPath(make("sticker.png", "-f", "lavfi", "-i", "color=c=red:s=32x32", "-frames:v", "1").getPath());
        sticker.setStartShowTime(0);
        sticker.setEndShowTime(2);
        sticker.setxOffSet(10);
        sticker.setyOffSet(10);
        Events events = new Events();
        ShortVideoHelper.AddMusicAndSticker(context, clip().getPath(), out("mix.mp4").getPath(), music,
                Collections.singletonList(sticker), events);
        assertEquals(Arrays.asList("start", "finish"), events.await());
        // The output keeps the clip's 4 s even though the music lasts 8 s.
        assertEquals(4.0, duration(out("mix.mp4")), 0.2);
        // At second 1 the sticker is on screen, so the sampled pixel is red. At second 3 the
        // sticker is gone, and the pattern underneath must show little red.
        assertTrue(redAt(out("mix.mp4"), 1) > 200);
        assertTrue(redAt(out("mix.mp4"), 3) < 50);
    }

    @Test
    public void anEmptySourcePathFailsWithoutRunningFfmpeg() {
        Events events = new Events();
        ShortVideoHelper.changeVideoSpeed(context, "", out("none.mp4").getPath(), 2.0f, events);
        // Read without await, so the failure must be reported before changeVideoSpeed returns,
        // with no start event before it.
        assertEquals(Collections.singletonList("fail " + ErrorCodes.SRC_PATH_EMPTY), events.seen);
    }

    @Test
    public void aMissingSourceReportsFfmpegsFailure() {
        Events events = new Events();
        ShortVideoHelper.cutVideo(context, out("missing.mp4").getPath(), out("cut.mp4").getPath(), 0, 1000, 10, 10, 0, 0, events);
        List<String> seen = events.await();
        assertEquals("start", seen.get(0));
        assertTrue(seen.get(1).startsWith("fail "));
        assertNotEquals("fail 0", seen.get(1));
        assertTrue(!out("cut.mp4").exists());
    }

    @Test
    public void copyAssetsCopiesTheAsset() throws Exception {
        File dir = new File(tmp.getRoot(), "fonts");
        // The target folder is not created first, so copyAssets is expected to make it.
        ShortVideoUtil.copyAssets(context, "images/clock_font.png", dir.getPath(), "clock.png");
        byte[] asset;
        try (InputStream in = context.getAssets().open("images/clock_font.png")) {
            asset = in.readAllBytes();
        }
        assertArrayEquals(asset, Files.readAllBytes(new File(dir, "clock.png").toPath()));
    }
}
