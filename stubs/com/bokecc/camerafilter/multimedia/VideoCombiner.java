// Stand-in for the camera filter SDK's video joiner (com.bokecc.camerafilter, not served): only its listener is used.
package com.bokecc.camerafilter.multimedia;

public class VideoCombiner {
    public interface CombineListener {
        void onCombineStart();

        void onCombineProcessing(int current, int sum);

        void onCombineFinished(boolean success);
    }
}
