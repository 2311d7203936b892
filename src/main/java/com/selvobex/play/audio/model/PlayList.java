/*
 * Holds the queued songs, a separately stored count and the playing index; getCurrentSong turns
 * the index into a song.
 */
package com.selvobex.play.audio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs queued for the player and the index of the one playing.
 */
public class PlayList {
    private List<Song> songs = new ArrayList<>();
    /**
     * Kept apart from songs: only the one-song constructor and setNumOfSongs change it.
     */
    private int numOfSongs;
    /**
     * Starts at 0, the first song.
     */
    private int playingIndex;

    public PlayList() {
    }

    public PlayList(Song song) {
        songs.add(song);
        numOfSongs = 1;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        // Null becomes an empty list; any other list is kept as given, so later changes by the
        // caller show up here.
        this.songs = songs == null ? new ArrayList<>() : songs;
    }

    public int getNumOfSongs() {
        return numOfSongs;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    /** The song at the playing index, or null when the index is outside the list. */
    public Song getCurrentSong() {
        if (playingIndex >= 0 && playingIndex < songs.size()) {
            return songs.get(playingIndex);
        }
        return null;
    }
}
