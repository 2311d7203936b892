/*
 * Carries one song's id, title, path, course id and duration, and can be written to a Parcel and
 * rebuilt from one.
 */
package com.selvobex.play.audio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chapter of an audio book: its id, title, stream path and course; the duration is known once
 * the player has prepared it.
 */
public class Song implements Parcelable {
    private int id;
    private String title;
    private String path;
    private String courseId;
    /**
     * Stays 0 until setDuration is called.
     */
    private int duration;

    public Song() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other mixes up the fields.
     */
    protected Song(Parcel in) {
        id = in.readInt();
        title = in.readString();
        path = in.readString();
        courseId = in.readString();
        duration = in.readInt();
    }

    /**
     * Android rebuilds Songs from a Parcel through this field, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because a Song holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(courseId);
        dest.writeInt(duration);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
