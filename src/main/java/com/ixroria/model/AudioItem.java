/*
 * One file of a duplicate group found by the audio scan. `audio` is the absolute path,
 * `audioCheckBox` marks it for deletion, `position` is its 1-based place in the group at scan time and
 * `audioItemGrpTag` the 1-based number of its group; size is in bytes and the date in epoch milliseconds.
 */
package com.ixroria.model;

public class AudioItem {
    private String audio;
    private boolean audioCheckBox;
    private int position;
    private int audioItemGrpTag;
    private long sizeOfTheFile;
    private String audioDuration;
    private long dateAndTime;

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public boolean isAudioCheckBox() {
        return audioCheckBox;
    }

    public void setAudioCheckBox(boolean audioCheckBox) {
        this.audioCheckBox = audioCheckBox;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getAudioItemGrpTag() {
        return audioItemGrpTag;
    }

    public void setAudioItemGrpTag(int audioItemGrpTag) {
        this.audioItemGrpTag = audioItemGrpTag;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public void setSizeOfTheFile(long sizeOfTheFile) {
        this.sizeOfTheFile = sizeOfTheFile;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public long getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(long dateAndTime) {
        this.dateAndTime = dateAndTime;
    }
}
