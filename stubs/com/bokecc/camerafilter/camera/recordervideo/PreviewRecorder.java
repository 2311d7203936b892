// Stand-in for the camera filter SDK's recorder (com.bokecc.camerafilter, not served; no camera or video muxer here):
// keeps the list of recorded pieces; with no camera a piece holds black frames of the recorded length, written at
// stopRecord through Debian's ffmpeg (an empty file when ffmpeg is missing); joining pieces is not possible here, so
// combineVideo reports each step and then onCombineFinished(false) on a worker thread.
package com.bokecc.camerafilter.camera.recordervideo;

import android.os.SystemClock;

import com.bokecc.camerafilter.multimedia.VideoCombiner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PreviewRecorder {
    private static final PreviewRecorder INSTANCE = new PreviewRecorder();
    private final List<String> subVideos = new ArrayList<>();
    private final List<Long> lengths = new ArrayList<>();
    private int recordTime;
    private String recording;
    private int width, height;
    private long startedAt;

    public static PreviewRecorder getInstance() {
        return INSTANCE;
    }

    public void setRecordTime(int millis) {
        recordTime = millis;
    }

    public void startRecord(String path, int videoWidth, int videoHeight) {
        recording = path;
        width = videoWidth;
        height = videoHeight;
        startedAt = SystemClock.uptimeMillis();
    }

    public boolean isRecording() {
        return recording != null;
    }

    /** Length of the kept pieces and of the one being recorded, in milliseconds. */
    public long getDuration() {
        long sum = isRecording() ? SystemClock.uptimeMillis() - startedAt : 0;
        for (long length : lengths) {
            sum += length;
        }
        return sum;
    }

    public void stopRecord() {
        if (recording == null) {
            return;
        }
        long length = SystemClock.uptimeMillis() - startedAt;
        File piece = new File(recording);
        recording = null;
        try {
            new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=black:s=" + width + "x"
                    + height + ":r=25:d=" + Math.max(length, 100) / 1000.0, "-c:v", "mpeg4", piece.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
        } catch (IOException | InterruptedException e) {
            piece.delete();
        }
        try {
            piece.createNewFile();
        } catch (IOException e) {
            return;
        }
        subVideos.add(piece.getPath());
        lengths.add(length);
    }

    /** Forgets the pieces; their files stay (the last one may be handed on as the recording). */
    public void removeAllSubVideo() {
        subVideos.clear();
        lengths.clear();
    }

    public int getNumberOfSubVideo() {
        return subVideos.size();
    }

    public void removeLastSubVideo() {
        if (!subVideos.isEmpty()) {
            new File(subVideos.remove(subVideos.size() - 1)).delete();
            lengths.remove(lengths.size() - 1);
        }
    }

    public List<String> getSubVideoPathList() {
        return new ArrayList<>(subVideos);
    }

    public void combineVideo(String path, VideoCombiner.CombineListener listener) {
        List<String> pieces = getSubVideoPathList();
        new Thread(() -> {
            listener.onCombineStart();
            for (int i = 0; i < pieces.size(); i++) {
                listener.onCombineProcessing(i + 1, pieces.size());
            }
            listener.onCombineFinished(false);
        }).start();
    }
}
