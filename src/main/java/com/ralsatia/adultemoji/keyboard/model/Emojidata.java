package com.ralsatia.adultemoji.keyboard.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One emoji of a category: imageUrl is the picture that is shared (a local file path for the
 * recent list), imagelarge the one the keyboard grid shows.
 */
public class Emojidata implements Parcelable {
    private String imageUrl;
    private String imagelarge;

    public Emojidata() {
    }

    protected Emojidata(Parcel in) {
        imageUrl = in.readString();
        imagelarge = in.readString();
    }

    public static final Creator<Emojidata> CREATOR = new Creator<Emojidata>() {
        @Override
        public Emojidata createFromParcel(Parcel in) {
            return new Emojidata(in);
        }

        @Override
        public Emojidata[] newArray(int size) {
            return new Emojidata[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagelarge() {
        return imagelarge;
    }

    public void setImagelarge(String imagelarge) {
        this.imagelarge = imagelarge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(imagelarge);
    }
}
