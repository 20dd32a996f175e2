package com.dallalix.teldatro.model;

import java.util.List;

public class TxListInfo {
    private String code;
    private List<TxFile> fileSet;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<TxFile> getFileSet() {
        return fileSet;
    }

    public void setFileSet(List<TxFile> fileSet) {
        this.fileSet = fileSet;
    }
}
