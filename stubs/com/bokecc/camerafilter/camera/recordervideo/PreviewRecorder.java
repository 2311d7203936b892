// Stand-in for the camera filter SDK's recorder (com.bokecc.camerafilter, not served; no camera or video muxer here):
// keeps the list of recorded pieces; joining pieces is not possible here, so combineVideo reports each step and then
// onCombineFinished(false) on a worker thread.
package com.bokecc.camerafilter.camera.recordervideo;

import com.bokecc.camerafilter.multimedia.VideoCombiner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewRecorder {
    private static final PreviewRecorder INSTANCE = new PreviewRecorder();
    private final List<String> subVideos = new ArrayList<>();
    private int recordTime;

    public static PreviewRecorder getInstance() {
        return INSTANCE;
    }

    public void setRecordTime(int millis) {
        recordTime = millis;
    }

    public int getNumberOfSubVideo() {
        return subVideos.size();
    }

    public void removeLastSubVideo() {
        if (!subVideos.isEmpty()) {
            new File(subVideos.remove(subVideos.size() - 1)).delete();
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
