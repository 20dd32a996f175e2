/*
 * Wraps a list of PosModel under content; the list is null until set.
 */
package com.dallalix.teldatro.membership.model;

import com.dallalix.teldatro.model.PosModel;
import java.util.List;

public class PosModelJsonModel {
    private List<PosModel> content;

    public List<PosModel> getContent() {
        return content;
    }

    public void setContent(List<PosModel> content) {
        this.content = content;
    }
}
