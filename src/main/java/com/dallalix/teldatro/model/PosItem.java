/*
 * Wraps a list of PosModel entries as content, which is null until set.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class PosItem {
    private List<PosModel> content;

    public List<PosModel> getContent() {
        return content;
    }

    public void setContent(List<PosModel> content) {
        this.content = content;
    }
}
