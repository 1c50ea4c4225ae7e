/*
 * A scanned file's path with the hex MD5 of its bytes (null when it could not be read) and its
 * ".ext"; the scans compare these records to find identical files.
 */
package com.ixroria.model;

public class Md5Model {
    private String md5Value;
    private String filePath;
    private String extension;

    public String getMd5Value() {
        return md5Value;
    }

    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
