/*
 * One file of a duplicate group found by the document scan. `document` is the absolute path,
 * `documentCheckBox` marks it for deletion, `position` is its 1-based place in the group at scan time and
 * `documentItemGrpTag` the 1-based number of its group; size is in bytes and the date in epoch milliseconds.
 */
package com.ixroria.model;

public class DocumentItem {
    private String document;
    private boolean documentCheckBox;
    private int position;
    private int documentItemGrpTag;
    private long sizeOfTheFile;
    private long dateAndTime;

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public boolean isDocumentCheckBox() {
        return documentCheckBox;
    }

    public void setDocumentCheckBox(boolean documentCheckBox) {
        this.documentCheckBox = documentCheckBox;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDocumentItemGrpTag() {
        return documentItemGrpTag;
    }

    public void setDocumentItemGrpTag(int documentItemGrpTag) {
        this.documentItemGrpTag = documentItemGrpTag;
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
