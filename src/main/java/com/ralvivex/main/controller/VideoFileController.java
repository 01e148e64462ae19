package com.ralvivex.main.controller;

import android.os.Parcel;
import android.os.Parcelable;

/** The downloads of a picture book's pages, handed to each page; it carries no state of its own. */
public class VideoFileController implements Parcelable {
    public VideoFileController() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<VideoFileController> CREATOR = new Creator<VideoFileController>() {
        @Override
        public VideoFileController createFromParcel(Parcel source) {
            return new VideoFileController();
        }

        @Override
        public VideoFileController[] newArray(int size) {
            return new VideoFileController[size];
        }
    };
}
