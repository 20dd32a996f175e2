/*
 * Wraps a list of ListNumberGoodsEx records as content, held by reference and null until set.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class TicketJsonModel {
    private List<ListNumberGoodsEx> content;

    public List<ListNumberGoodsEx> getContent() {
        return content;
    }

    public void setContent(List<ListNumberGoodsEx> content) {
        this.content = content;
    }
}
