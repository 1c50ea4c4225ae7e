/*
 * One row of the filter screen: a ".ext" and whether it is ticked.
 */
package com.ixroria.model;

public class Extension {
    private String extension;
    private boolean checkbox;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isCheckbox() {
        return checkbox;
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox = checkbox;
    }
}
