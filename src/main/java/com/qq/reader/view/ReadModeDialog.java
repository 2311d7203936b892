/*
 * Deprecated dialog that offers two reading modes, auto-read and read-aloud. Each button dismisses
 * the dialog before telling the ReadModeListener, if one is set. The read-aloud button first
 * records in AppSettings that it was clicked, and it always reports mode 0.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.qq.reader.AppSettings;
import com.qq.reader.readsdk.R;

@Deprecated
public class ReadModeDialog extends BaseDialog {
    private Button autoButton;
    private Button ttsButton;
    private ImageView ttsNewIcon;
    private ReadModeListener listener;

    public ReadModeDialog(Activity act) {
        super();
        // Builds the dialog only when BaseDialog has not already made one.
        if (dialog == null)
            initDialog(act, null, R.layout.readmodedlg, true, false, true);

        this.autoButton = ((Button) dialog.findViewById(R.id.mode_auto));
        this.autoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                dismissDialog();

                if (listener != null)
                    listener.startAutoRead();
            }
        });
        this.ttsButton = ((Button) dialog.findViewById(R.id.mode_tts));
        // Read-aloud always passes 0, which is the system voice by the listener's contract.
        this.ttsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                AppSettings.setTtsClicked(getActivity(), true);
                dismissDialog();

                if (listener != null)
                    listener.onTtsModeChanged(0);
            }
        });
        // The new badge keeps its layout visibility until refreshVoice() hides it.
        this.ttsNewIcon = ((ImageView) dialog.findViewById(R.id.mode_tts_new));
    }

    /** A voice was chosen: the read-aloud entry is no longer new. */
    public void refreshVoice() {
        ttsNewIcon.setVisibility(View.GONE);
    }

    public void setListener(ReadModeListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ReadModeListener {
        void startAutoRead();

        /** 1 for the read-aloud plugin's voice, 0 for the system's. */
        void onTtsModeChanged(int ttsMode);
    }
}
