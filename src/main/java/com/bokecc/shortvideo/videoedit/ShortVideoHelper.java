/*
 * Builds FFmpeg argument arrays for video edits and runs them through the FfmpegRunner obtained
 * from getInstance(context). The edits are: cropping a time range, scaling into a padded frame,
 * muting audio, changing playback speed, and overlaying timed image stickers with or without mixed
 * background music. Every public method follows the same order: return silently when the listener
 * is null, build the arguments, then run them only if the runner reports support, otherwise fail
 * with DEVICE_NOT_SUPPORT. All methods except AddMusicAndSticker also report SRC_PATH_EMPTY for an
 * empty source path. Results reach the caller's HandleProcessListener through a callback wrapper
 * specific to each operation.
 */
package com.bokecc.shortvideo.videoedit;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.shortvideo.FfmpegRunner;
import com.bokecc.shortvideo.model.MusicSet;
import com.bokecc.shortvideo.model.StickerSet;
import com.bokecc.shortvideo.ErrorCodes;
import com.bokecc.shortvideo.MusicStickerCallback;
import com.bokecc.shortvideo.CutVideoCallback;
import com.bokecc.shortvideo.ChangeSpeedCallback;
import com.bokecc.shortvideo.ChangeSizeCallback;
import com.bokecc.shortvideo.ChangeVolumeCallback;

import java.util.List;

public class ShortVideoHelper {

    /**
     * 裁剪视频
     *
     * @param srcVideo           源视频地址
     * @param targetVideo        目标视频地址
     * @param startTime          开始时间(ms)
     * @param endTime            结束时间(ms)
     * @param outWidth           输出宽度
     * @param outHeight          输出高度
     * @param processListener 处理监听器
     */
    public static void cutVideo(Context context, String srcVideo, String targetVideo, long startTime, long endTime, int
            outWidth, int outHeight, int outStartX, int outStartY, HandleProcessListener processListener) {
        // With no listener there is nowhere to report, so nothing runs at all.
        if (processListener == null) {
            return;
        }
        if (TextUtils.isEmpty(srcVideo)) {
            processListener.onFail(ErrorCodes.SRC_PATH_EMPTY, "src_video_path_can_not_empty");
            return;
        }
        // Times are truncated to whole seconds: startTime 1500 and endTime 4200 give start 1 and
        // duration 4 - 1 = 3.
        int start = (int) (startTime / 1000);
        int duration = (int) (endTime / 1000) - start;
        // -ss and -t follow -i, so they apply to the output. The crop keeps an outWidth x
        // outHeight window with its top-left corner at (outStartX, outStartY). Audio is copied
        // without re-encoding, and -g 40 with -keyint_min 20 set the keyframe spacing.
        String cmd[] = new String[]{"-y", "-i", srcVideo, "-ss", String.valueOf(start), "-t", String
                .valueOf(duration), "-strict", "-2", "-vf", "crop=" + outWidth + ":" + outHeight + ":" + outStartX + ":"
                + outStartY, "-acodec", "copy",  "-g", "40", "-keyint_min","20", "-preset", "ultrafast", targetVideo};
        FfmpegRunner instance = FfmpegRunner.getInstance(context);
        // The support check gates the run, so an unsupported device gets DEVICE_NOT_SUPPORT
        // instead of a command.
        if (instance.isSupported()) {
            instance.run(cmd, new CutVideoCallback(processListener));
        } else {
            processListener.onFail(ErrorCodes.DEVICE_NOT_SUPPORT, "device_not_support");
        }
    }

    /**
     * 改变视频大小
     *
     * @param context
     * @param srcVideo              原始视频路径
     * @param targetVideo           目标视频路径
     * @param srcWidth              原始视频的宽
     * @param srcHeight             原始视频的高
     * @param outWidth              输出视频的宽
     * @param outHeight             输出视频的高
     * @param processListener
     */
    public static void changeVideoSize(Context context, String srcVideo, String targetVideo, int srcWidth, int srcHeight, int outWidth, int outHeight, HandleProcessListener
            processListener) {
        if (processListener == null) {
            return;
        }
        if (TextUtils.isEmpty(srcVideo)) {
            processListener.onFail(ErrorCodes.SRC_PATH_EMPTY, "src_video_path_can_not_empty");
            return;
        }

        // This first scales to the output width while keeping the aspect ratio; srcWidth and
        // srcHeight must be non-zero, or the integer division throws. For a 1280x720 source in a
        // 720x1280 frame: realHeight = 720*720/1280 = 405 and paddingY = (1280-405)/2 = 437, so
        // bars appear above and below.
        int realWidth = outWidth;
        int realHeight = srcHeight * outWidth / srcWidth;
        int paddingX = 0;
        int paddingY = (outHeight - realHeight)/2;
        // 按宽缩放后高度超出时，改为按高缩放并左右填充
        if (realHeight > outHeight) {
            // For a 720x1280 source in a 720x720 frame, scaling by width gives a height of 1280,
            // which is more than 720. So realWidth = 720*720/1280 = 405 and paddingX = (720-405)/2
            // = 157.
            realWidth = srcWidth * outHeight / srcHeight;
            realHeight = outHeight;
            paddingX = (outWidth - realWidth)/2;
            paddingY = 0;
        }

        // scale resizes the picture to the fitted size, then pad centres it on an outWidth x
        // outHeight canvas at (paddingX, paddingY).
        String cmd[] = new String[]{"-y", "-i", srcVideo, "-vf", "scale=" + realWidth + ":" + realHeight + ",pad=" + outWidth + ":" + outHeight + ":" + paddingX + ":" + paddingY, "-acodec", "copy", "-g","40", "-keyint_min","20", "-preset", "ultrafast", targetVideo};
        FfmpegRunner instance = FfmpegRunner.getInstance(context);
        String cmdline = "";
        for (int i = 0; i < cmd.length; i++) {
            cmdline += (cmd[i] + " ");
        }
        if (instance.isSupported()) {
            instance.run(cmd, new ChangeSizeCallback(processListener));
        } else {
            processListener.onFail(ErrorCodes.DEVICE_NOT_SUPPORT, "device_not_support");
        }
    }

    /**
     * Writes a copy of srcVideo to targetVideo with the audio turned down to nothing.
     */
    public static void changeMusicVolume(Context context, String srcVideo, String targetVideo, HandleProcessListener processListener) {
        if (processListener == null) {
            return;
        }
        if (TextUtils.isEmpty(srcVideo)) {
            processListener.onFail(ErrorCodes.SRC_PATH_EMPTY, "src_video_path_can_not_empty");
            return;
        }
        // volume=0.0 multiplies every audio sample by zero, so the output keeps an audio track but
        // it is silent; this method takes no other level.
        String cmd[] = new String[]{"-y", "-i", srcVideo, "-filter:a", "volume=0.0", targetVideo};

        FfmpegRunner instance = FfmpegRunner.getInstance(context);
        if (instance.isSupported()) {
            instance.run(cmd, new ChangeVolumeCallback(processListener));
        } else {
            processListener.onFail(ErrorCodes.DEVICE_NOT_SUPPORT, "device_not_support");
        }
    }

    /**
     * 改变视频播放速度
     *
     * @param context
     * @param srcVideo       原始视频路径
     * @param targetVideo    目标视频路径
     * @param speed          速度
     * @param processListener
     */
    public static void changeVideoSpeed(Context context, String srcVideo, String targetVideo, float speed, HandleProcessListener
            processListener) {
        if (processListener == null) {
            return;
        }
        if (TextUtils.isEmpty(srcVideo)) {
            processListener.onFail(ErrorCodes.SRC_PATH_EMPTY, "src_video_path_can_not_empty");
            return;
        }

        // setpts scales the video timestamps by 1/speed while atempo changes the audio tempo by
        // speed, which keeps the two in step. Speed 2 gives setpts=0.5*PTS and atempo=2.0. Speed
        // must be non-zero, because the float division 1/0 gives Infinity, which would go into the
        // filter text.
        String speedBegin = "setpts=" + (1/speed) + "*PTS";
        String speedEnd = "atempo=" + speed;

        // The graph labels the processed streams [v] and [a], and the two -map options select
        // exactly those for the output.
        String cmd[] = new String[]{"-y", "-i", srcVideo, "-filter_complex",
                "[0:v]" + speedBegin + "[v];[0:a]" + speedEnd + "[a]", "-map", "[v]", "-map", "[a]",
                "-g", "40", "-keyint_min","20","-preset", "ultrafast", targetVideo};

        FfmpegRunner instance = FfmpegRunner.getInstance(context);
        if (instance.isSupported()) {
            instance.run(cmd, new ChangeSpeedCallback(processListener));
        } else {
            processListener.onFail(ErrorCodes.DEVICE_NOT_SUPPORT, "device_not_support");
        }
    }

    /**
     * 增加配乐和贴纸
     *
     * @param context
     * @param srcVideo         原始视频路径
     * @param targetVideo      目标视频路径
     * @param musicSet         配乐设置
     * @param stickerSet       贴纸列表
     * @param processListener  操作监听器
     */
    public static void AddMusicAndSticker(Context context, String srcVideo, String targetVideo,
                                          MusicSet musicSet,
                                          List<StickerSet> stickerSet,
                                          HandleProcessListener processListener) {
        if (processListener == null) {
            return;
        }
        // Which of three command shapes is built depends on which inputs are present; with
        // neither, onFinish is reported and nothing runs.
        String[] cmd;
        if (musicSet != null && stickerSet != null && stickerSet.size() > 0) {
            // 有音乐也有贴纸
            // 音乐路径
            String audioPath = musicSet.getMusicPath();
            // 配乐开始播放时间
            String musicStartTime = "" + musicSet.getStartMusicPos();
            // 处理音轨混音
            String mixAudioOp = ";[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume="
                    + musicSet.getOriginVolume()
                    + "[a0];[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts"
                    + "=stereo,volume="
                    + musicSet.getMusicVolume()
                    + "[a1];[a0][a1]amix=inputs=2:duration=first[aout]";
            // 贴纸个数
            int size = stickerSet.size();

            // There are 7 leading arguments, 2 per sticker (-i and path), and 23 trailing ones.
            // With 2 stickers that is 7+4+23 = 34 slots; the loop leaves index at 10, so index+23
            // = 33 is the last slot.
            cmd = new String[7 + size * 2 + 23];
            cmd[0] = "-y";
            cmd[1] = "-i";
            cmd[2] = srcVideo;
            // Because -ss comes before the second -i, it seeks only in the music input: the music
            // starts startMusicPos seconds in, while the video starts at zero.
            cmd[3] = "-ss";
            cmd[4] = musicStartTime;
            cmd[5] = "-i";
            cmd[6] = audioPath;

            // 原始视频帧(带贴纸)
            String srcVideoData = "[0:v]";
            // index keeps the last slot the loop wrote, so the trailing options can be placed
            // right after it.
            int index = 0;
            for (int i = 0; i < size; i++) {
                cmd[7 + 2 * i] = "-i";
                cmd[7 + 2 * i + 1] = stickerSet.get(i).getStickerPath();
                index = 7 + 2 * i + 1;

                // Input 0 is the video and input 1 is the music, so sticker i is input i+2. The
                // commas in between(t,start,end) are backslash-escaped so the graph parser does
                // not treat them as filter separators.
                int startShowTime = stickerSet.get(i).getStartShowTime();
                int endShowTime = stickerSet.get(i).getEndShowTime();
                int xOffSet = stickerSet.get(i).getxOffSet();
                int yOffSet = stickerSet.get(i).getyOffSet();

                // 贴纸图片帧
                String stickerData = "[" + (i + 2) + ":v]";
                // 贴纸显示时间区域
                String displayTime = "(t\\," + startShowTime + "\\," + endShowTime + ")";
                // 叠加处理
                String overlayop = "overlay=" + xOffSet + ":" + yOffSet + ":enable=between";
                // 临时背景帧
                String bgData = "[bkg" + i + "]";

                // Overlays are chained. The first draws on [0:v], and each later one takes the
                // previous result through a [bkgN] label. With two stickers the graph reads
                // [0:v][2:v]overlay=...[bkg1];[bkg1][3:v]overlay=..., and [vout] is added after
                // the last one.
                if (i == 0) {
                    srcVideoData = srcVideoData + stickerData + overlayop + displayTime;
                } else {
                    srcVideoData = srcVideoData + bgData + ";" + bgData + stickerData + overlayop
                            + displayTime;
                }
            }

            // The video is re-encoded for the overlays: 25 fps, H.264 baseline profile at level
            // 3.0, and the same keyframe spacing as the other operations.
            cmd[index + 1] = "-r";
            cmd[index + 2] = "25";
            cmd[index + 3] = "-vcodec";
            cmd[index + 4] = "h264";
            cmd[index + 5] = "-g";
            cmd[index + 6] = "40";
            cmd[index + 7] = "-keyint_min";
            cmd[index + 8] = "20";
            cmd[index + 9] = "-profile:v";
            cmd[index + 10] = "baseline";
            cmd[index + 11] = "-level";
            cmd[index + 12] = "3.0";
            cmd[index + 13] = "-filter_complex";
            // The video chain ends in [vout], and mixAudioOp begins with ';' to add the audio
            // chain after it. amix with duration=first makes the mix as long as the video's own
            // audio, and each volume= gain comes from MusicSet.
            cmd[index + 14] = srcVideoData + "[vout]" + mixAudioOp;
            // The two -map options pick the mixed [aout] and the overlaid [vout], and -ac 2 makes
            // the output stereo.
            cmd[index + 15] = "-map";
            cmd[index + 16] = "[aout]";
            cmd[index + 17] = "-ac";
            cmd[index + 18] = "2";
            cmd[index + 19] = "-map";
            cmd[index + 20] = "[vout]";
            cmd[index + 21] = "-preset";
            cmd[index + 22] = "ultrafast";
            cmd[index + 23] = targetVideo;
        } else if (musicSet != null) {
            // 有音乐没有贴纸
            // 音乐路径
            String audioPath = musicSet.getMusicPath();
            // 配乐开始播放时间
            String musicStartTime = "" + musicSet.getStartMusicPos();
            // 处理音轨混音
            String mixAudioOp = "[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume="
                    + musicSet.getOriginVolume()
                    + "[a0];[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts"
                    + "=stereo,volume="
                    + musicSet.getMusicVolume()
                    + "[a1];[a0][a1]amix=inputs=2:duration=first[aout]";

            // Only the audio is filtered, so mixAudioOp has no leading ';' because it is the whole
            // graph. The original video stream, mapped as 0:v:0, is kept as is with -c:v copy.
            cmd = new String[]{
                    "-y",
                    "-i", srcVideo,
                    "-ss", musicStartTime,
                    "-i", audioPath,
                    // 混音
                    "-filter_complex",
                    mixAudioOp,
                    "-map", "[aout]",
                    "-ac", "2",
                    "-c:v", "copy",
                    "-g", "40",
                    "-keyint_min", "20",
                    // 使用原视频的视频流
                    "-map", "0:v:0",
                    "-preset","ultrafast",
                    targetVideo
            };
        } else if (stickerSet != null && stickerSet.size() > 0) {
            // 无音乐有贴纸
            int size = stickerSet.size();
            // There are 3 leading arguments, 2 per sticker, and 19 trailing ones. With one sticker
            // index is 4, so index+19 = 23 is the last of 24 slots.
            cmd = new String[3 + size * 2 + 19];

            String srcVideoData = "[0:v]";
            cmd[0] = "-y";
            cmd[1] = "-i";
            cmd[2] = srcVideo;

            int index = 0;
            for (int i = 0; i < size; i++) {
                cmd[3 + 2 * i] = "-i";
                cmd[3 + 2 * i + 1] = stickerSet.get(i).getStickerPath();
                index = 3 + 2 * i + 1;

                // With no music input, stickers start at input 1, so sticker i is referenced as
                // [i+1:v].
                int startShowTime = stickerSet.get(i).getStartShowTime();
                int endShowTime = stickerSet.get(i).getEndShowTime();
                int xOffSet = stickerSet.get(i).getxOffSet();
                int yOffSet = stickerSet.get(i).getyOffSet();

                // 贴纸图片帧
                String stickerData = "[" + (i + 1) + ":v]";
                // 贴纸显示时间区域
                String displayTime = "(t\\," + startShowTime + "\\," + endShowTime + ")";
                // 叠加处理
                String overlayop = "overlay=" + xOffSet + ":" + yOffSet + ":enable=between";
                // 临时背景帧
                String bgData = "[bkg" + i + "]";

                if (i == 0) {
                    srcVideoData = srcVideoData + stickerData + overlayop + displayTime;
                } else {
                    srcVideoData = srcVideoData + bgData + ";" + bgData + stickerData + overlayop
                            + displayTime;
                }
            }

            // The video is re-encoded for the overlays while -acodec copy keeps the original
            // audio. This command has no -map options.
            cmd[index + 1] = "-r";
            cmd[index + 2] = "25";
            cmd[index + 3] = "-vcodec";
            cmd[index + 4] = "h264";
            cmd[index + 5] = "-acodec";
            cmd[index + 6] = "copy";
            cmd[index + 7] = "-g";
            cmd[index + 8] = "40";
            cmd[index + 9] = "-keyint_min";
            cmd[index + 10] = "20";
            cmd[index + 11] = "-profile:v";
            cmd[index + 12] = "baseline";
            cmd[index + 13] = "-level";
            cmd[index + 14] = "3.0";
            cmd[index + 15] = "-filter_complex";
            cmd[index + 16] = srcVideoData;
            cmd[index + 17] = "-preset";
            cmd[index + 18] = "ultrafast";
            cmd[index + 19] = targetVideo;

        } else {
            // 无音乐无贴纸
            processListener.onFinish();
            return;
        }

        String cmdline = "";
        for (int i = 0; i < cmd.length; i++) {
            cmdline += (cmd[i] + " ");
        }
        FfmpegRunner instance = FfmpegRunner.getInstance(context);
        if (instance.isSupported()) {
            // MusicStickerCallback also receives musicSet and stickerSet, and either of them may
            // be null here.
            instance.run(cmd, new MusicStickerCallback(processListener, musicSet, stickerSet));
        } else {
            processListener.onFail(ErrorCodes.DEVICE_NOT_SUPPORT, "device_not_support");
        }
    }

}
