package com.evtaza.hkclass.entrity;

/** One tile of the feedback photo grid: a picked picture's path, or the add button. */
public class PhotoEntity {
    private final String photoPath;
    private final boolean isButton;

    public PhotoEntity(String photoPath, boolean isButton) {
        this.photoPath = photoPath;
        this.isButton = isButton;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public boolean isButton() {
        return isButton;
    }
}
