/*
 * Shows a dialog at the bottom of the screen with two sliders, preset to the caller's values.
 * Every change of either slider is forwarded to the OnBeauty callback, whitening to one method and
 * skin to the other.
 */
package com.selvobex.mine.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.SeekBar;

import com.selvobex.shiyou.R;

/**
 * Beauty settings of the recording screen: two sliders (0-100), whitening and skin smoothing, each reported to the
 * caller as it moves.
 */
public class BeautyDialog extends Dialog {

    public interface OnBeauty {
        void getBeautyWhiteValue(int whiteValue);

        void getBeautySkinValue(int skinValue);
    }

    public BeautyDialog(Activity activity, int currentWhite, int currentSkin, final OnBeauty onBeauty) {
        super(activity);
        setContentView(R.layout.mine_dialog_beauty);
        getWindow().setGravity(Gravity.BOTTOM);
        SeekBar sbWhite = findViewById(R.id.sb_white);
        SeekBar sbSkin = findViewById(R.id.sb_skin);
        // Progress is set before the listeners are attached, so the presets are not reported back
        // to the caller.
        sbWhite.setProgress(currentWhite);
        sbSkin.setProgress(currentSkin);
        sbWhite.setOnSeekBarChangeListener(new Slider() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onBeauty.getBeautyWhiteValue(progress);
            }
        });
        sbSkin.setOnSeekBarChangeListener(new Slider() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onBeauty.getBeautySkinValue(progress);
            }
        });
    }

    /**
     * Fills the start and stop hooks with empty bodies so that each slider only has to supply
     * onProgressChanged.
     */
    private abstract static class Slider implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
