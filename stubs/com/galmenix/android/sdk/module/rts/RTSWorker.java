// Stand-in for the drawing-signalling service's command decoder: commands carry no drawing here, so it hands nothing on.
package com.galmenix.android.sdk.module.rts;

import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;

import java.util.List;

public class RTSWorker {
    public interface OnWorkListener {
        void onDoodle(Transaction transaction);

        void onImageAction(ImageAction action);

        void clear();

        void open(List<String> imageUrlWidthHeight);
    }

    private OnWorkListener mListener;

    public RTSWorker(OnWorkListener listener) {
        mListener = listener;
    }

    public void start() {
    }

    public void receive(Command command) {
    }

    public void release() {
        mListener = null;
    }
}
