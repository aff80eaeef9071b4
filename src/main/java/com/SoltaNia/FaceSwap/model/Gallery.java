/*
 * Carries one saved image between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order, and the platform rebuilds
 * instances through CREATOR.
 */
package com.SoltaNia.FaceSwap.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved image in My work: its file, when it was last changed, its size, and whether it is
 * selected.
 */
public class Gallery implements Parcelable {
    private final int id;
    private final long lastModified;
    private final String imgPath;
    private final int width;
    private final int height;
    public boolean isSelected;

    public Gallery(int id, long lastModified, String imgPath, int width, int height) {
        this.id = id;
        this.lastModified = lastModified;
        this.imgPath = imgPath;
        this.width = width;
        this.height = height;
    }

    private Gallery(Parcel in) {
        // Reads id, lastModified, imgPath, width and height in exactly the order writeToParcel
        // writes them; changing one side without the other shifts every later field.
        this(in.readInt(), in.readLong(), in.readString(), in.readInt(), in.readInt());
        isSelected = in.readByte() != 0;
    }

    public String getImgPath() {
        return imgPath;
    }

    public long getLastModified() {
        return lastModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(lastModified);
        dest.writeString(imgPath);
        dest.writeInt(width);
        dest.writeInt(height);
        // The boolean is sent as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };
}
