/*
 * Forwards the music-and-sticker run's start, finish and fail events to the listener through
 * HandleProcessCallback, with no behaviour of its own.
 */
package com.bokecc.shortvideo;

import com.bokecc.shortvideo.model.MusicSet;
import com.bokecc.shortvideo.model.StickerSet;
import com.bokecc.shortvideo.videoedit.HandleProcessListener;

import java.util.List;

/**
 * Callback of ShortVideoHelper.AddMusicAndSticker; the music and sticker settings are already in the command line.
 */
public class MusicStickerCallback extends HandleProcessCallback {
    public MusicStickerCallback(HandleProcessListener listener, MusicSet musicSet, List<StickerSet> stickerSet) {
        super(listener);
    }
}
