/*
 * One file of a duplicate group found by the photo scan. `image` is the absolute path,
 * `imageCheckBox` marks it for deletion, `position` is its 1-based place in the group at scan time and
 * `imageItemGrpTag` the 1-based number of its group; size is in bytes and the date in epoch milliseconds.
 * Serializable because the grid adapter puts it into the preview's Intent.
 */
package com.ixroria.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private String image;
    private boolean imageCheckBox;
    private int position;
    private int imageItemGrpTag;
    private long sizeOfTheFile;
    private String imageResolution;
    private long dateAndTime;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isImageCheckBox() {
        return imageCheckBox;
    }

    public void setImageCheckBox(boolean imageCheckBox) {
        this.imageCheckBox = imageCheckBox;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getImageItemGrpTag() {
        return imageItemGrpTag;
    }

    public void setImageItemGrpTag(int imageItemGrpTag) {
        this.imageItemGrpTag = imageItemGrpTag;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public void setSizeOfTheFile(long sizeOfTheFile) {
        this.sizeOfTheFile = sizeOfTheFile;
    }

    public String getImageResolution() {
        return imageResolution;
    }

    public void setImageResolution(String imageResolution) {
        this.imageResolution = imageResolution;
    }

    public long getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(long dateAndTime) {
        this.dateAndTime = dateAndTime;
    }
}
