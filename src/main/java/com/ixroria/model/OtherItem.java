/*
 * One file of a duplicate group found by the other-files scan. `other` is the absolute path,
 * `otherCheckBox` marks it for deletion, `position` is its 1-based place in the group at scan time and
 * `otherItemGrpTag` the 1-based number of its group; size is in bytes and the date in epoch milliseconds.
 */
package com.ixroria.model;

public class OtherItem {
    private String other;
    private boolean otherCheckBox;
    private int position;
    private int otherItemGrpTag;
    private long sizeOfTheFile;
    private long dateAndTime;

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public boolean isOtherCheckBox() {
        return otherCheckBox;
    }

    public void setOtherCheckBox(boolean otherCheckBox) {
        this.otherCheckBox = otherCheckBox;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOtherItemGrpTag() {
        return otherItemGrpTag;
    }

    public void setOtherItemGrpTag(int otherItemGrpTag) {
        this.otherItemGrpTag = otherItemGrpTag;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public void setSizeOfTheFile(long sizeOfTheFile) {
        this.sizeOfTheFile = sizeOfTheFile;
    }

    public long getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(long dateAndTime) {
        this.dateAndTime = dateAndTime;
    }
}
