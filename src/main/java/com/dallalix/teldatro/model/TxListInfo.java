/*
 * Wraps a list response of recordings as a result code next to the list of TxFile entries, with
 * fileSet staying null until set.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class TxListInfo {
    private int code;
    private List<TxFile> fileSet;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<TxFile> getFileSet() {
        return fileSet;
    }

    public void setFileSet(List<TxFile> fileSet) {
        this.fileSet = fileSet;
    }
}
