/*
 * Shows the live room screen. The layout's picture placeholder and the window's decor view go to a
 * portrait view manager, which is then given the room title and a viewer count of one. The
 * activity sets no listeners of its own and has nothing to reload.
 */
package com.selvobex.cclive;

import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.manage.PcLivePortraitViewManager;
import com.selvobex.shiyou.R;

/**
 * The live room, opened once DWLive has logged in to it. The live stream itself comes from the live
 * SDK, which is not in the build: the picture area stays a plain placeholder under the room's
 * controls.
 */
public class PcLivePlayActivity extends BaseActivity {
    /**
     * Created in initData and kept for the life of the activity; it owns the room's portrait
     * controls around the placeholder.
     */
    private PcLivePortraitViewManager portraitManager;

    @Override
    protected int initContentView() {
        return R.layout.activity_pc_live_play;
    }

    @Override
    protected void initData() {
        TextView picture = findViewById(R.id.tv_live_picture);
        portraitManager = new PcLivePortraitViewManager(this, getWindow().getDecorView(), picture);
        portraitManager.setTitle(getString(R.string.live_room));
        portraitManager.setUserCount(1);
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void onDataReload() {
    }
}
