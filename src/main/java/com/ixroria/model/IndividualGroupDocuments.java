/*
 * One group of byte-identical documents found by a scan. groupTag is the group's 1-based number,
 * groupExtension the ".ext" of its first copy (used by the filter), checkBox the group's "mark all
 * but the first" box. getIndividualGrpOfDupes hands out the stored list itself, so callers that
 * remove or sort its items change the group.
 */
package com.ixroria.model;

import java.util.List;

public class IndividualGroupDocuments {
    private boolean checkBox;
    private String groupExtension;
    private int groupTag;
    private List<DocumentItem> individualGrpOfDupes;

    public boolean isCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }

    public String getGroupExtension() {
        return groupExtension;
    }

    public void setGroupExtension(String groupExtension) {
        this.groupExtension = groupExtension;
    }

    public int getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(int groupTag) {
        this.groupTag = groupTag;
    }

    public List<DocumentItem> getIndividualGrpOfDupes() {
        return individualGrpOfDupes;
    }

    public void setIndividualGrpOfDupes(List<DocumentItem> individualGrpOfDupes) {
        this.individualGrpOfDupes = individualGrpOfDupes;
    }
}
